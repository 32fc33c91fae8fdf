package alo360.vn.aloloader.data.local.daos;

import a1.g_2;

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

import x0.f_2;
import x0.s_2;

/**
 * Concrete database with six tables. Each table is described twice, once as SQL in the create step
 * and once as column data in the validation step, and the two must stay in step.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DatabaseHelper_Impl extends DatabaseHelper {
  // The DAO fields are volatile so the unlocked read in each getter sees a fully built object.
  // Each DAO is created at most once, under the lock on this database object.
  private volatile LayoutDao _layoutDao;

  private volatile MarqueeDao _marqueeDao;

  private volatile SequenceDao _sequenceDao;

  private volatile ProductDao _productDao;

  private volatile ProductTypeDao _productTypeDao;

  private volatile FileDao _fileDao;

  @Override
  protected a1.h_2 h(f_2 configuration) {
    final s_2 _openCallback = new s_2(configuration, new s_2.b_2(5) {
      // Creates every table with IF NOT EXISTS, so running this on a file that already has some of
      // the tables does not fail on those tables.
      @Override
      public void a(g_2 db) {
        // The column name index is backquoted because INDEX is an SQL keyword and would not parse
        // bare.
        db.A("CREATE TABLE IF NOT EXISTS `Layout` (`index` INTEGER NOT NULL, `rowName` TEXT, `columnName` TEXT, `value` TEXT, `listDetail` TEXT, PRIMARY KEY(`index`))");
        db.A("CREATE TABLE IF NOT EXISTS `Marquee` (`id` INTEGER NOT NULL, `marqueeColor` TEXT, `marqueeBackgroundColor` TEXT, `marqueeFontSize` TEXT, `marqueeDirection` TEXT, `marqueeScrollAmount` INTEGER NOT NULL, `marqueeBlink` INTEGER NOT NULL, `marqueeDisplay` TEXT, `marqueeContent` TEXT, PRIMARY KEY(`id`))");
        db.A("CREATE TABLE IF NOT EXISTS `Sequence` (`sequenceID` TEXT NOT NULL, `sequenceName` TEXT, `type` TEXT, `prioritize` TEXT, PRIMARY KEY(`sequenceID`))");
        db.A("CREATE TABLE IF NOT EXISTS `Product` (`id` TEXT NOT NULL, `productName` TEXT, `detail` TEXT, `pathImage` TEXT, `price` REAL NOT NULL, `discount` INTEGER NOT NULL, `priceAfter` REAL NOT NULL, `groupName` TEXT, `productConfig` TEXT, `typeId` TEXT, PRIMARY KEY(`id`))");
        db.A("CREATE TABLE IF NOT EXISTS `ProductType` (`id` TEXT NOT NULL, `typeName` TEXT, PRIMARY KEY(`id`))");
        // The key is (id, sequenceID), so the same id may appear once per sequence, but a repeated
        // pair replaces or conflicts with the earlier row.
        db.A("CREATE TABLE IF NOT EXISTS `Files` (`id` INTEGER NOT NULL, `fileName` TEXT, `sequenceID` TEXT NOT NULL, `localPath` TEXT, `ages` TEXT, `genderID` TEXT, `fileType` INTEGER NOT NULL, `timePlay` INTEGER NOT NULL, `startTime` TEXT, `endTime` TEXT, `fileLink` TEXT, `sortID` INTEGER NOT NULL, `loops` INTEGER NOT NULL, `fileSize` INTEGER NOT NULL, PRIMARY KEY(`id`, `sequenceID`))");
        db.A("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash string is also the first hash passed to the callback constructor below. A
        // schema change that updates one should update both.
        db.A("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '384c59916a0310c73859af16c2e5f82e')");
      }

      @Override
      public void b(g_2 db) {
        db.A("DROP TABLE IF EXISTS `Layout`");
        db.A("DROP TABLE IF EXISTS `Marquee`");
        db.A("DROP TABLE IF EXISTS `Sequence`");
        db.A("DROP TABLE IF EXISTS `Product`");
        db.A("DROP TABLE IF EXISTS `ProductType`");
        db.A("DROP TABLE IF EXISTS `Files`");
        final List _callbacks = DatabaseHelper_Impl.this.h;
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
      public void c(g_2 db) {
        final List _callbacks = DatabaseHelper_Impl.this.h;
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
      public void d(g_2 db) {
        DatabaseHelper_Impl.this.a = db;
        DatabaseHelper_Impl.this.u(db);
        final List _callbacks = DatabaseHelper_Impl.this.h;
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
      public void f(g_2 db) {
        y0.b_2.a(db);
      }

      @Override
      public void e(g_2 db) {
      }

      @Override
      public s_2.c_2 g(g_2 db) {
        final HashMap<String, y0.d_2.a_2> _columnsLayout = new HashMap<String, y0.d_2.a_2>(5);
        // The flag and number in each entry mirror the SQL. The flag is true exactly where the
        // column is NOT NULL, and the number gives the column's place in the primary key, or 0 if
        // it is not part of it.
        _columnsLayout.put("index", new y0.d_2.a_2("index", "INTEGER", true, 1, null, 1));
        _columnsLayout.put("rowName", new y0.d_2.a_2("rowName", "TEXT", false, 0, null, 1));
        _columnsLayout.put("columnName", new y0.d_2.a_2("columnName", "TEXT", false, 0, null, 1));
        _columnsLayout.put("value", new y0.d_2.a_2("value", "TEXT", false, 0, null, 1));
        _columnsLayout.put("listDetail", new y0.d_2.a_2("listDetail", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysLayout = new HashSet(0);
        final HashSet _indicesLayout = new HashSet(0);
        final y0.d_2 _infoLayout = new y0.d_2("Layout", _columnsLayout, _foreignKeysLayout, _indicesLayout);
        final y0.d_2 _existingLayout = y0.d_2.a(db, "Layout");
        // The first mismatching table ends the check. Its message names the table and its entity
        // class and shows the expected and found layouts, so later tables are not reported.
        if (! _infoLayout.equals(_existingLayout)) {
          return new s_2.c_2(false, "Layout(alo360.vn.aloloader.data.models.entities.Layout).\n"
                  + " Expected:\n" + _infoLayout + "\n"
                  + " Found:\n" + _existingLayout);
        }
        final HashMap<String, y0.d_2.a_2> _columnsMarquee = new HashMap<String, y0.d_2.a_2>(9);
        _columnsMarquee.put("id", new y0.d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsMarquee.put("marqueeColor", new y0.d_2.a_2("marqueeColor", "TEXT", false, 0, null, 1));
        _columnsMarquee.put("marqueeBackgroundColor", new y0.d_2.a_2("marqueeBackgroundColor", "TEXT", false, 0, null, 1));
        _columnsMarquee.put("marqueeFontSize", new y0.d_2.a_2("marqueeFontSize", "TEXT", false, 0, null, 1));
        _columnsMarquee.put("marqueeDirection", new y0.d_2.a_2("marqueeDirection", "TEXT", false, 0, null, 1));
        _columnsMarquee.put("marqueeScrollAmount", new y0.d_2.a_2("marqueeScrollAmount", "INTEGER", true, 0, null, 1));
        _columnsMarquee.put("marqueeBlink", new y0.d_2.a_2("marqueeBlink", "INTEGER", true, 0, null, 1));
        _columnsMarquee.put("marqueeDisplay", new y0.d_2.a_2("marqueeDisplay", "TEXT", false, 0, null, 1));
        _columnsMarquee.put("marqueeContent", new y0.d_2.a_2("marqueeContent", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysMarquee = new HashSet(0);
        final HashSet _indicesMarquee = new HashSet(0);
        final y0.d_2 _infoMarquee = new y0.d_2("Marquee", _columnsMarquee, _foreignKeysMarquee, _indicesMarquee);
        final y0.d_2 _existingMarquee = y0.d_2.a(db, "Marquee");
        if (! _infoMarquee.equals(_existingMarquee)) {
          return new s_2.c_2(false, "Marquee(alo360.vn.aloloader.data.models.entities.DataMarquee).\n"
                  + " Expected:\n" + _infoMarquee + "\n"
                  + " Found:\n" + _existingMarquee);
        }
        final HashMap<String, y0.d_2.a_2> _columnsSequence = new HashMap<String, y0.d_2.a_2>(4);
        _columnsSequence.put("sequenceID", new y0.d_2.a_2("sequenceID", "TEXT", true, 1, null, 1));
        _columnsSequence.put("sequenceName", new y0.d_2.a_2("sequenceName", "TEXT", false, 0, null, 1));
        _columnsSequence.put("type", new y0.d_2.a_2("type", "TEXT", false, 0, null, 1));
        _columnsSequence.put("prioritize", new y0.d_2.a_2("prioritize", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysSequence = new HashSet(0);
        final HashSet _indicesSequence = new HashSet(0);
        final y0.d_2 _infoSequence = new y0.d_2("Sequence", _columnsSequence, _foreignKeysSequence, _indicesSequence);
        final y0.d_2 _existingSequence = y0.d_2.a(db, "Sequence");
        if (! _infoSequence.equals(_existingSequence)) {
          return new s_2.c_2(false, "Sequence(alo360.vn.aloloader.data.models.entities.Sequence).\n"
                  + " Expected:\n" + _infoSequence + "\n"
                  + " Found:\n" + _existingSequence);
        }
        final HashMap<String, y0.d_2.a_2> _columnsProduct = new HashMap<String, y0.d_2.a_2>(10);
        _columnsProduct.put("id", new y0.d_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsProduct.put("productName", new y0.d_2.a_2("productName", "TEXT", false, 0, null, 1));
        _columnsProduct.put("detail", new y0.d_2.a_2("detail", "TEXT", false, 0, null, 1));
        _columnsProduct.put("pathImage", new y0.d_2.a_2("pathImage", "TEXT", false, 0, null, 1));
        _columnsProduct.put("price", new y0.d_2.a_2("price", "REAL", true, 0, null, 1));
        _columnsProduct.put("discount", new y0.d_2.a_2("discount", "INTEGER", true, 0, null, 1));
        _columnsProduct.put("priceAfter", new y0.d_2.a_2("priceAfter", "REAL", true, 0, null, 1));
        _columnsProduct.put("groupName", new y0.d_2.a_2("groupName", "TEXT", false, 0, null, 1));
        _columnsProduct.put("productConfig", new y0.d_2.a_2("productConfig", "TEXT", false, 0, null, 1));
        _columnsProduct.put("typeId", new y0.d_2.a_2("typeId", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysProduct = new HashSet(0);
        final HashSet _indicesProduct = new HashSet(0);
        final y0.d_2 _infoProduct = new y0.d_2("Product", _columnsProduct, _foreignKeysProduct, _indicesProduct);
        final y0.d_2 _existingProduct = y0.d_2.a(db, "Product");
        if (! _infoProduct.equals(_existingProduct)) {
          return new s_2.c_2(false, "Product(alo360.vn.aloloader.data.models.entities.Product).\n"
                  + " Expected:\n" + _infoProduct + "\n"
                  + " Found:\n" + _existingProduct);
        }
        final HashMap<String, y0.d_2.a_2> _columnsProductType = new HashMap<String, y0.d_2.a_2>(2);
        _columnsProductType.put("id", new y0.d_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsProductType.put("typeName", new y0.d_2.a_2("typeName", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysProductType = new HashSet(0);
        final HashSet _indicesProductType = new HashSet(0);
        final y0.d_2 _infoProductType = new y0.d_2("ProductType", _columnsProductType, _foreignKeysProductType, _indicesProductType);
        final y0.d_2 _existingProductType = y0.d_2.a(db, "ProductType");
        if (! _infoProductType.equals(_existingProductType)) {
          return new s_2.c_2(false, "ProductType(alo360.vn.aloloader.data.models.entities.ProductType).\n"
                  + " Expected:\n" + _infoProductType + "\n"
                  + " Found:\n" + _existingProductType);
        }
        final HashMap<String, y0.d_2.a_2> _columnsFiles = new HashMap<String, y0.d_2.a_2>(14);
        _columnsFiles.put("id", new y0.d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsFiles.put("fileName", new y0.d_2.a_2("fileName", "TEXT", false, 0, null, 1));
        // Position 2 matches PRIMARY KEY(`id`, `sequenceID`): id is first and sequenceID second.
        // Swapping them in either place makes validation fail.
        _columnsFiles.put("sequenceID", new y0.d_2.a_2("sequenceID", "TEXT", true, 2, null, 1));
        _columnsFiles.put("localPath", new y0.d_2.a_2("localPath", "TEXT", false, 0, null, 1));
        _columnsFiles.put("ages", new y0.d_2.a_2("ages", "TEXT", false, 0, null, 1));
        _columnsFiles.put("genderID", new y0.d_2.a_2("genderID", "TEXT", false, 0, null, 1));
        _columnsFiles.put("fileType", new y0.d_2.a_2("fileType", "INTEGER", true, 0, null, 1));
        _columnsFiles.put("timePlay", new y0.d_2.a_2("timePlay", "INTEGER", true, 0, null, 1));
        _columnsFiles.put("startTime", new y0.d_2.a_2("startTime", "TEXT", false, 0, null, 1));
        _columnsFiles.put("endTime", new y0.d_2.a_2("endTime", "TEXT", false, 0, null, 1));
        _columnsFiles.put("fileLink", new y0.d_2.a_2("fileLink", "TEXT", false, 0, null, 1));
        _columnsFiles.put("sortID", new y0.d_2.a_2("sortID", "INTEGER", true, 0, null, 1));
        _columnsFiles.put("loops", new y0.d_2.a_2("loops", "INTEGER", true, 0, null, 1));
        _columnsFiles.put("fileSize", new y0.d_2.a_2("fileSize", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysFiles = new HashSet(0);
        final HashSet _indicesFiles = new HashSet(0);
        final y0.d_2 _infoFiles = new y0.d_2("Files", _columnsFiles, _foreignKeysFiles, _indicesFiles);
        final y0.d_2 _existingFiles = y0.d_2.a(db, "Files");
        if (! _infoFiles.equals(_existingFiles)) {
          return new s_2.c_2(false, "Files(alo360.vn.aloloader.data.models.entities.SequenceFile).\n"
                  + " Expected:\n" + _infoFiles + "\n"
                  + " Found:\n" + _existingFiles);
        }
        // Success is reported only when all six tables matched, and it carries no message.
        return new s_2.c_2(true, null);
      }
    }, "384c59916a0310c73859af16c2e5f82e", "6dbd6b9771627f68192c0820de474d4a");
    // The hash strings passed after the callback are fixed. The only per-open inputs taken from
    // configuration are configuration.a and configuration.b.
    final a1.h_2.b_2 _sqliteConfig = a1.h_2.b_2.a(configuration.a)
        .c(configuration.b)
        .b(_openCallback)
        .a();
    final a1.h_2 _helper = configuration.c.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public List j(Map autoMigrationSpecsMap) {
    return new ArrayList<>();
  }

  @Override
  public Set o() {
    final Set _autoMigrationSpecsSet = new HashSet();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> p() {
    // Every DAO maps to an empty list, so no DAO is declared to depend on another class.
    final HashMap<Class<?>, List<Class<?>>> _daoDependencies = new HashMap<Class<?>, List<Class<?>>>();
    _daoDependencies.put(LayoutDao.class, LayoutDaoImpl.emptyList());
    _daoDependencies.put(MarqueeDao.class, MarqueeDaoImpl.emptyList());
    _daoDependencies.put(SequenceDao.class, SequenceDaoImpl.emptyList());
    _daoDependencies.put(ProductDao.class, ProductDaoImpl.emptyList());
    _daoDependencies.put(ProductTypeDao.class, ProductTypeDaoImpl.emptyList());
    _daoDependencies.put(FileDao.class, FileDaoImpl.emptyList());
    return _daoDependencies;
  }

  // Double-checked creation. The fast path skips locking once the field is set, and the second
  // null check under the lock stops two threads from each building a LayoutDaoImpl. The other
  // getters follow the same pattern.
  @Override
  public LayoutDao layoutDao() {
    if (_layoutDao != null) {
      return _layoutDao;
    } else {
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
      synchronized(this) {
        if(_fileDao == null) {
          _fileDao = new FileDaoImpl(this);
        }
        return _fileDao;
      }
    }
  }

  @Override
  protected androidx.room.c_2 g() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new androidx.room.c_2(this, _shadowTablesMap, _viewTables, "Layout","Marquee","Sequence","Product","ProductType","Files");
  }
}
