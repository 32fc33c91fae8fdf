/*
 * Implements the Room database declared by DatabaseHelper, covering six tables at schema version
 * 5. createOpenHelper sets up a delegate that Room calls to create, drop, open and validate the
 * schema, then builds the SQLite helper through the configuration's factory. Each DAO getter
 * builds its implementation on first use and reuses it afterwards. clearAllTables empties every
 * table in one transaction, and createInvalidationTracker names the same tables so observers hear
 * of changes. The same six table names appear in createAllTables, dropAllTables, onValidateSchema,
 * clearAllTables and createInvalidationTracker, and all of these must stay in step when a table
 * changes.
 */
package alo360.vn.aloloader.data.local.daos;

import androidx.room.InvalidationTracker;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.dao.FileDao;
import app.dao.FileDaoImpl;
import app.dao.LayoutDao;
import app.dao.LayoutDaoImpl;
import app.dao.MarqueeDao;
import app.dao.MarqueeDaoImpl;
import app.dao.ProductDao;
import app.dao.ProductDaoImpl;
import app.dao.ProductTypeDao;
import app.dao.ProductTypeDaoImpl;
import app.dao.SequenceDao;
import app.dao.SequenceDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DatabaseHelper_Impl extends DatabaseHelper {
  // The DAO fields are volatile. A thread that sees a non-null value in the unsynchronized first
  // check of a getter therefore also sees a fully constructed DAO object.
  private volatile LayoutDao _layoutDao;

  private volatile MarqueeDao _marqueeDao;

  private volatile SequenceDao _sequenceDao;

  private volatile ProductDao _productDao;

  private volatile ProductTypeDao _productTypeDao;

  private volatile FileDao _fileDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 5 is the schema version. When the version stored on disk differs and no migration
    // applies, the destructive fallback chosen in DatabaseHelper makes Room call dropAllTables and
    // then createAllTables.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // The column name index is an SQL keyword, so the backtick quoting around it is required.
        // Without the quoting, this CREATE statement would fail.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Layout` (`index` INTEGER NOT NULL, `rowName` TEXT, `columnName` TEXT, `value` TEXT, `listDetail` TEXT, PRIMARY KEY(`index`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Marquee` (`id` INTEGER NOT NULL, `marqueeColor` TEXT, `marqueeBackgroundColor` TEXT, `marqueeFontSize` TEXT, `marqueeDirection` TEXT, `marqueeScrollAmount` INTEGER NOT NULL, `marqueeBlink` INTEGER NOT NULL, `marqueeDisplay` TEXT, `marqueeContent` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Sequence` (`sequenceID` TEXT NOT NULL, `sequenceName` TEXT, `type` TEXT, `prioritize` TEXT, PRIMARY KEY(`sequenceID`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Product` (`id` TEXT NOT NULL, `productName` TEXT, `detail` TEXT, `pathImage` TEXT, `price` REAL NOT NULL, `discount` INTEGER NOT NULL, `priceAfter` REAL NOT NULL, `groupName` TEXT, `productConfig` TEXT, `typeId` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `ProductType` (`id` TEXT NOT NULL, `typeName` TEXT, PRIMARY KEY(`id`))");
        // Files uses a composite key of id and sequenceID, so one id may appear once per sequence.
        // For example, rows (7, "A") and (7, "B") can both exist, but a second (7, "A") breaks the
        // key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Files` (`id` INTEGER NOT NULL, `fileName` TEXT, `sequenceID` TEXT NOT NULL, `localPath` TEXT, `ages` TEXT, `genderID` TEXT, `fileType` INTEGER NOT NULL, `timePlay` INTEGER NOT NULL, `startTime` TEXT, `endTime` TEXT, `fileLink` TEXT, `sortID` INTEGER NOT NULL, `loops` INTEGER NOT NULL, `fileSize` INTEGER NOT NULL, PRIMARY KEY(`id`, `sequenceID`))");
        // room_master_table keeps the identity hash in a single row with id 42. On later opens,
        // Room compares that row with the first fixed string passed after the delegate; a mismatch
        // means the file on disk holds a different schema.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '384c59916a0310c73859af16c2e5f82e')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // The drop order does not matter here because no table declares a foreign key, as the
        // empty foreign-key sets in onValidateSchema confirm.
        db.execSQL("DROP TABLE IF EXISTS `Layout`");
        db.execSQL("DROP TABLE IF EXISTS `Marquee`");
        db.execSQL("DROP TABLE IF EXISTS `Sequence`");
        db.execSQL("DROP TABLE IF EXISTS `Product`");
        db.execSQL("DROP TABLE IF EXISTS `ProductType`");
        db.execSQL("DROP TABLE IF EXISTS `Files`");
        final List _callbacks = DatabaseHelper_Impl.this.mCallbacks;
        if (_callbacks != null) {
          final Iterator _iterator = _callbacks.iterator();
          if (_iterator.hasNext()) {
            _iterator.next();
            // Registered callbacks are not supported; fail if any is present
            throw null;
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        final List _callbacks = DatabaseHelper_Impl.this.mCallbacks;
        if (_callbacks != null) {
          final Iterator _iterator = _callbacks.iterator();
          if (_iterator.hasNext()) {
            _iterator.next();
            // Registered callbacks are not supported; fail if any is present
            throw null;
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The database handle is stored and the invalidation tracker is set up before the callback
        // list is checked. Change tracking is therefore in place for every successful open.
        DatabaseHelper_Impl.this.mDatabase = db;
        DatabaseHelper_Impl.this.internalInitInvalidationTracker(db);
        final List _callbacks = DatabaseHelper_Impl.this.mCallbacks;
        if (_callbacks != null) {
          final Iterator _iterator = _callbacks.iterator();
          if (_iterator.hasNext()) {
            _iterator.next();
            // Registered callbacks are not supported; fail if any is present
            throw null;
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // This removes Room's FTS content-sync triggers before a migration starts. None of the six
        // tables here is declared as an FTS table.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Nothing needs to run after a migration, because there are no triggers or extra objects to
      // rebuild.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Each Column takes a name, an SQL type, a not-null flag, a primary-key position, a
        // default value and a created-from marker. Position 0 means the column is outside the key;
        // a key column is numbered from 1.
        final HashMap<String, TableInfo.Column> _columnsLayout = new HashMap<String, TableInfo.Column>(5);
        _columnsLayout.put("index", new TableInfo.Column("index", "INTEGER", true, 1, null, 1));
        _columnsLayout.put("rowName", new TableInfo.Column("rowName", "TEXT", false, 0, null, 1));
        _columnsLayout.put("columnName", new TableInfo.Column("columnName", "TEXT", false, 0, null, 1));
        _columnsLayout.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, 1));
        _columnsLayout.put("listDetail", new TableInfo.Column("listDetail", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysLayout = new HashSet(0);
        final HashSet _indicesLayout = new HashSet(0);
        final TableInfo _infoLayout = new TableInfo("Layout", _columnsLayout, _foreignKeysLayout, _indicesLayout);
        // TableInfo.read describes the table as it currently exists in the open file. equals then
        // compares it with the expected description built above, including columns, foreign keys
        // and indices.
        final TableInfo _existingLayout = TableInfo.read(db, "Layout");
        // The first table that does not match ends validation with a failure, and the tables after
        // it are not checked. The message places the expected and found descriptions side by side,
        // which helps locate the drifted column.
        if (! _infoLayout.equals(_existingLayout)) {
          return new RoomOpenHelper.ValidationResult(false, "Layout(alo360.vn.aloloader.data.models.entities.Layout).\n"
                  + " Expected:\n" + _infoLayout + "\n"
                  + " Found:\n" + _existingLayout);
        }
        final HashMap<String, TableInfo.Column> _columnsMarquee = new HashMap<String, TableInfo.Column>(9);
        _columnsMarquee.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsMarquee.put("marqueeColor", new TableInfo.Column("marqueeColor", "TEXT", false, 0, null, 1));
        _columnsMarquee.put("marqueeBackgroundColor", new TableInfo.Column("marqueeBackgroundColor", "TEXT", false, 0, null, 1));
        _columnsMarquee.put("marqueeFontSize", new TableInfo.Column("marqueeFontSize", "TEXT", false, 0, null, 1));
        _columnsMarquee.put("marqueeDirection", new TableInfo.Column("marqueeDirection", "TEXT", false, 0, null, 1));
        // Apart from id, marqueeScrollAmount and marqueeBlink are the only NOT NULL columns in
        // Marquee. This matches the CREATE statement for that table.
        _columnsMarquee.put("marqueeScrollAmount", new TableInfo.Column("marqueeScrollAmount", "INTEGER", true, 0, null, 1));
        _columnsMarquee.put("marqueeBlink", new TableInfo.Column("marqueeBlink", "INTEGER", true, 0, null, 1));
        _columnsMarquee.put("marqueeDisplay", new TableInfo.Column("marqueeDisplay", "TEXT", false, 0, null, 1));
        _columnsMarquee.put("marqueeContent", new TableInfo.Column("marqueeContent", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysMarquee = new HashSet(0);
        final HashSet _indicesMarquee = new HashSet(0);
        final TableInfo _infoMarquee = new TableInfo("Marquee", _columnsMarquee, _foreignKeysMarquee, _indicesMarquee);
        final TableInfo _existingMarquee = TableInfo.read(db, "Marquee");
        if (! _infoMarquee.equals(_existingMarquee)) {
          return new RoomOpenHelper.ValidationResult(false, "Marquee(alo360.vn.aloloader.data.models.entities.DataMarquee).\n"
                  + " Expected:\n" + _infoMarquee + "\n"
                  + " Found:\n" + _existingMarquee);
        }
        final HashMap<String, TableInfo.Column> _columnsSequence = new HashMap<String, TableInfo.Column>(4);
        // sequenceID is a TEXT primary key at position 1. It is the only key column of Sequence.
        _columnsSequence.put("sequenceID", new TableInfo.Column("sequenceID", "TEXT", true, 1, null, 1));
        _columnsSequence.put("sequenceName", new TableInfo.Column("sequenceName", "TEXT", false, 0, null, 1));
        _columnsSequence.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        _columnsSequence.put("prioritize", new TableInfo.Column("prioritize", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysSequence = new HashSet(0);
        final HashSet _indicesSequence = new HashSet(0);
        final TableInfo _infoSequence = new TableInfo("Sequence", _columnsSequence, _foreignKeysSequence, _indicesSequence);
        final TableInfo _existingSequence = TableInfo.read(db, "Sequence");
        if (! _infoSequence.equals(_existingSequence)) {
          return new RoomOpenHelper.ValidationResult(false, "Sequence(alo360.vn.aloloader.data.models.entities.Sequence).\n"
                  + " Expected:\n" + _infoSequence + "\n"
                  + " Found:\n" + _existingSequence);
        }
        final HashMap<String, TableInfo.Column> _columnsProduct = new HashMap<String, TableInfo.Column>(10);
        // Product keys on a TEXT id. price and priceAfter are declared REAL NOT NULL, as in
        // createAllTables.
        _columnsProduct.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsProduct.put("productName", new TableInfo.Column("productName", "TEXT", false, 0, null, 1));
        _columnsProduct.put("detail", new TableInfo.Column("detail", "TEXT", false, 0, null, 1));
        _columnsProduct.put("pathImage", new TableInfo.Column("pathImage", "TEXT", false, 0, null, 1));
        _columnsProduct.put("price", new TableInfo.Column("price", "REAL", true, 0, null, 1));
        _columnsProduct.put("discount", new TableInfo.Column("discount", "INTEGER", true, 0, null, 1));
        _columnsProduct.put("priceAfter", new TableInfo.Column("priceAfter", "REAL", true, 0, null, 1));
        _columnsProduct.put("groupName", new TableInfo.Column("groupName", "TEXT", false, 0, null, 1));
        _columnsProduct.put("productConfig", new TableInfo.Column("productConfig", "TEXT", false, 0, null, 1));
        _columnsProduct.put("typeId", new TableInfo.Column("typeId", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysProduct = new HashSet(0);
        final HashSet _indicesProduct = new HashSet(0);
        final TableInfo _infoProduct = new TableInfo("Product", _columnsProduct, _foreignKeysProduct, _indicesProduct);
        final TableInfo _existingProduct = TableInfo.read(db, "Product");
        if (! _infoProduct.equals(_existingProduct)) {
          return new RoomOpenHelper.ValidationResult(false, "Product(alo360.vn.aloloader.data.models.entities.Product).\n"
                  + " Expected:\n" + _infoProduct + "\n"
                  + " Found:\n" + _existingProduct);
        }
        final HashMap<String, TableInfo.Column> _columnsProductType = new HashMap<String, TableInfo.Column>(2);
        // ProductType has just two columns, with id as its single TEXT key.
        _columnsProductType.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsProductType.put("typeName", new TableInfo.Column("typeName", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysProductType = new HashSet(0);
        final HashSet _indicesProductType = new HashSet(0);
        final TableInfo _infoProductType = new TableInfo("ProductType", _columnsProductType, _foreignKeysProductType, _indicesProductType);
        final TableInfo _existingProductType = TableInfo.read(db, "ProductType");
        if (! _infoProductType.equals(_existingProductType)) {
          return new RoomOpenHelper.ValidationResult(false, "ProductType(alo360.vn.aloloader.data.models.entities.ProductType).\n"
                  + " Expected:\n" + _infoProductType + "\n"
                  + " Found:\n" + _existingProductType);
        }
        final HashMap<String, TableInfo.Column> _columnsFiles = new HashMap<String, TableInfo.Column>(14);
        // id is at key position 1 and sequenceID, set further down, is at position 2. Together
        // they mirror PRIMARY KEY(`id`, `sequenceID`) in the CREATE statement; swapping the
        // positions would make validation fail.
        _columnsFiles.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsFiles.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, 1));
        _columnsFiles.put("sequenceID", new TableInfo.Column("sequenceID", "TEXT", true, 2, null, 1));
        _columnsFiles.put("localPath", new TableInfo.Column("localPath", "TEXT", false, 0, null, 1));
        _columnsFiles.put("ages", new TableInfo.Column("ages", "TEXT", false, 0, null, 1));
        _columnsFiles.put("genderID", new TableInfo.Column("genderID", "TEXT", false, 0, null, 1));
        _columnsFiles.put("fileType", new TableInfo.Column("fileType", "INTEGER", true, 0, null, 1));
        _columnsFiles.put("timePlay", new TableInfo.Column("timePlay", "INTEGER", true, 0, null, 1));
        _columnsFiles.put("startTime", new TableInfo.Column("startTime", "TEXT", false, 0, null, 1));
        _columnsFiles.put("endTime", new TableInfo.Column("endTime", "TEXT", false, 0, null, 1));
        _columnsFiles.put("fileLink", new TableInfo.Column("fileLink", "TEXT", false, 0, null, 1));
        _columnsFiles.put("sortID", new TableInfo.Column("sortID", "INTEGER", true, 0, null, 1));
        _columnsFiles.put("loops", new TableInfo.Column("loops", "INTEGER", true, 0, null, 1));
        _columnsFiles.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysFiles = new HashSet(0);
        final HashSet _indicesFiles = new HashSet(0);
        final TableInfo _infoFiles = new TableInfo("Files", _columnsFiles, _foreignKeysFiles, _indicesFiles);
        final TableInfo _existingFiles = TableInfo.read(db, "Files");
        if (! _infoFiles.equals(_existingFiles)) {
          return new RoomOpenHelper.ValidationResult(false, "Files(alo360.vn.aloloader.data.models.entities.SequenceFile).\n"
                  + " Expected:\n" + _infoFiles + "\n"
                  + " Found:\n" + _existingFiles);
        }
        // Reached only when all six tables match their expected descriptions. A null message then
        // signals success.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "384c59916a0310c73859af16c2e5f82e", "6dbd6b9771627f68192c0820de474d4a");
    // The hash strings passed after the callback are fixed. The only per-open inputs taken from
    // configuration are configuration.context and configuration.name.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The concrete helper comes from whatever factory the configuration carries. This class does
    // not pick the SQLite implementation itself.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // An empty list means there are no automatic migrations. Any version change without a manual
  // migration falls back to the destructive path.
  @Override
  public List getAutoMigrations(Map autoMigrationSpecsMap) {
    return new ArrayList<>();
  }

  @Override
  public Set getRequiredAutoMigrationSpecs() {
    // This empty set is consistent with the empty list of automatic migrations above.
    final Set _autoMigrationSpecsSet = new HashSet();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // The map is keyed by each of the six DAO interfaces. Each value comes from the static
    // emptyList of the matching implementation class.
    final HashMap<Class<?>, List<Class<?>>> _daoDependencies = new HashMap<Class<?>, List<Class<?>>>();
    _daoDependencies.put(LayoutDao.class, LayoutDaoImpl.emptyList());
    _daoDependencies.put(MarqueeDao.class, MarqueeDaoImpl.emptyList());
    _daoDependencies.put(SequenceDao.class, SequenceDaoImpl.emptyList());
    _daoDependencies.put(ProductDao.class, ProductDaoImpl.emptyList());
    _daoDependencies.put(ProductTypeDao.class, ProductTypeDaoImpl.emptyList());
    _daoDependencies.put(FileDao.class, FileDaoImpl.emptyList());
    return _daoDependencies;
  }

  // The getter uses double-checked locking. The unsynchronized read serves every call after the
  // first, and the lock is taken only while the field is still null.
  @Override
  public LayoutDao layoutDao() {
    if (_layoutDao != null) {
      return _layoutDao;
    } else {
      // The second null check inside the lock matters because two threads can both pass the first
      // check. Only the first thread to enter the lock builds the DAO, and the second thread
      // returns that same object.
      synchronized(this) {
        if(_layoutDao == null) {
          _layoutDao = new LayoutDaoImpl(this);
        }
        return _layoutDao;
      }
    }
  }

  @Override
  public MarqueeDao marqueeDao() {
    if (_marqueeDao != null) {
      return _marqueeDao;
    } else {
      // Same pattern as layoutDao: the lock is on this database object, shared by all six getters.
      synchronized(this) {
        if(_marqueeDao == null) {
          _marqueeDao = new MarqueeDaoImpl(this);
        }
        return _marqueeDao;
      }
    }
  }

  @Override
  public ProductDao productDao() {
    if (_productDao != null) {
      return _productDao;
    } else {
      // Same pattern as layoutDao: at most one ProductDaoImpl is built per database object.
      synchronized(this) {
        if(_productDao == null) {
          _productDao = new ProductDaoImpl(this);
        }
        return _productDao;
      }
    }
  }

  @Override
  public ProductTypeDao productTypeDao() {
    if (_productTypeDao != null) {
      return _productTypeDao;
    } else {
      // Same pattern as layoutDao: at most one ProductTypeDaoImpl is built per database object.
      synchronized(this) {
        if(_productTypeDao == null) {
          _productTypeDao = new ProductTypeDaoImpl(this);
        }
        return _productTypeDao;
      }
    }
  }

  @Override
  public SequenceDao sequenceDao() {
    if (_sequenceDao != null) {
      return _sequenceDao;
    } else {
      // Same pattern as layoutDao: at most one SequenceDaoImpl is built per database object.
      synchronized(this) {
        if(_sequenceDao == null) {
          _sequenceDao = new SequenceDaoImpl(this);
        }
        return _sequenceDao;
      }
    }
  }

  @Override
  public FileDao fileDao() {
    if (_fileDao != null) {
      return _fileDao;
    } else {
      // Same pattern as layoutDao: at most one FileDaoImpl is built per database object.
      synchronized(this) {
        if(_fileDao == null) {
          _fileDao = new FileDaoImpl(this);
        }
        return _fileDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // This is Room's main-thread guard. It takes into account the allowMainThreadQueries setting
    // applied by the builder in DatabaseHelper.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All six DELETE statements run in one transaction. Either every table is emptied, or, if
      // one statement throws, setTransactionSuccessful is skipped and endTransaction rolls all of
      // them back.
      super.beginTransaction();
      for (String _table : new String[] {"Layout", "Marquee", "Sequence", "Product", "ProductType", "Files"}) {
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint copies the write-ahead log back into the main file. VACUUM then shrinks
      // that file, but it cannot run inside a transaction, so it is skipped while a transaction
      // opened by the caller is still active.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so both maps are empty. Only the six table names listed
    // below are tracked for changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Layout","Marquee","Sequence","Product","ProductType","Files");
  }
}
