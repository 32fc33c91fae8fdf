/*
 * Stores and reads SequenceFile rows in the Files table through the RoomDatabase passed to the
 * constructor. The constructor builds the SQL helpers once: an insert adapter, delete and update
 * adapters that find a row by its id and sequenceID together, and shared statements for emptying
 * the table and rewriting one column. Each write opens and ends its own transaction on that same
 * database. Each read acquires a pooled query, walks a cursor, turns every row into a
 * SequenceFile, and then closes the cursor and releases the query. The SQL spells the table both
 * Files and files, and SQLite treats these as the same table.
 */
package app.dao;

import alo360.vn.aloloader.data.models.entities.SequenceFile;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Besides the database, the only state is the helper objects, all final and all built against that
 * one database, so an instance stays tied to the database it was created with.
 */
public final class FileDaoImpl implements FileDao {
  /**
   * Every adapter and shared statement below was created against this database, and each method
   * begins and ends its transactions on it.
   */
  private final RoomDatabase __db;

  /**
   * Binds all fourteen columns of a SequenceFile. Only insert uses it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfSequenceFile;

  /**
   * Finds the row to remove by id and sequenceID together. The delete method uses it.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfSequenceFile;

  /**
   * Rewrites every column of the row found by id and sequenceID. The update method uses it.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfSequenceFile;

  /**
   * Reused across deleteAll calls through acquire and release, so the compiled statement is not
   * rebuilt on every call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByID;

  /**
   * updateLocalPath uses this statement. acquire returns the cached compiled statement when it is
   * free, and release frees it again.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateLocalPath;

  /**
   * Only builds the helper objects here. Their SQL text is supplied through createQuery, which
   * Room calls when a statement is first compiled on acquire.
   */
  public FileDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSequenceFile = new EntityInsertionAdapter(__db) {
      @Override
      protected String createQuery() {
        // With INSERT OR IGNORE, a row that breaks a uniqueness or other constraint is skipped and
        // the rest of the batch still goes in. The fourteen placeholders follow the order of the
        // column list, and bind below must fill them in that same order.
        return "INSERT OR IGNORE INTO `Files` (`id`,`fileName`,`sequenceID`,`localPath`,`ages`,`genderID`,`fileType`,`timePlay`,`startTime`,`endTime`,`fileLink`,`sortID`,`loops`,`fileSize`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final Object item) {
        final SequenceFile entity = (SequenceFile) item;
        statement.bindLong(1, entity.getId());
        if (entity.getFileName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getFileName());
        }
        if (entity.getSequenceID() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getSequenceID());
        }
        if (entity.getLocalPath() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getLocalPath());
        }
        if (entity.getAges() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getAges());
        }
        if (entity.getGenderID() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getGenderID());
        }
        // The numeric columns, fileType, timePlay, sortID, loops and fileSize, have no null branch
        // and always receive a number.
        statement.bindLong(7, entity.getFileType());
        statement.bindLong(8, entity.getTimePlay());
        if (entity.getStartTime() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getStartTime());
        }
        if (entity.getEndTime() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getEndTime());
        }
        if (entity.getFileLink() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getFileLink());
        }
        statement.bindLong(12, entity.getSortID());
        statement.bindLong(13, entity.getLoops());
        statement.bindLong(14, entity.getFileSize());
      }
    };
    this.__deletionAdapterOfSequenceFile = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      protected String createQuery() {
        // Only the key pair is bound. If sequenceID is null, the comparison sequenceID = NULL is
        // never true in SQL, so nothing is deleted for that entity.
        return "DELETE FROM `Files` WHERE `id` = ? AND `sequenceID` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final Object item) {
        final SequenceFile entity = (SequenceFile) item;
        statement.bindLong(1, entity.getId());
        if (entity.getSequenceID() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getSequenceID());
        }
      }
    };
    this.__updateAdapterOfSequenceFile = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      protected String createQuery() {
        // The key pair appears in SET and in WHERE and is bound from the same entity both times,
        // so the row keeps its key and only the other twelve columns change. OR IGNORE makes a row
        // whose update would break a constraint count as zero changes instead of aborting the
        // batch.
        return "UPDATE OR IGNORE `Files` SET `id` = ?,`fileName` = ?,`sequenceID` = ?,`localPath` = ?,`ages` = ?,`genderID` = ?,`fileType` = ?,`timePlay` = ?,`startTime` = ?,`endTime` = ?,`fileLink` = ?,`sortID` = ?,`loops` = ?,`fileSize` = ? WHERE `id` = ? AND `sequenceID` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final Object item) {
        final SequenceFile entity = (SequenceFile) item;
        // The first fourteen placeholders are the SET values and follow the same order as the
        // insert binding.
        statement.bindLong(1, entity.getId());
        if (entity.getFileName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getFileName());
        }
        if (entity.getSequenceID() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getSequenceID());
        }
        if (entity.getLocalPath() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getLocalPath());
        }
        if (entity.getAges() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getAges());
        }
        if (entity.getGenderID() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getGenderID());
        }
        statement.bindLong(7, entity.getFileType());
        statement.bindLong(8, entity.getTimePlay());
        if (entity.getStartTime() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getStartTime());
        }
        if (entity.getEndTime() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getEndTime());
        }
        if (entity.getFileLink() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getFileLink());
        }
        statement.bindLong(12, entity.getSortID());
        statement.bindLong(13, entity.getLoops());
        statement.bindLong(14, entity.getFileSize());
        // These last two placeholders fill the WHERE clause. They repeat the id and sequenceID
        // that were bound first and third.
        statement.bindLong(15, entity.getId());
        if (entity.getSequenceID() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getSequenceID());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row in the table is removed.
        final String _query = "DELETE FROM files";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByID = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM files WHERE id = ? AND  sequenceID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLocalPath = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The match is on id alone, so every row with this id receives the new path, whatever its
        // sequence. Placeholder one takes the path and placeholder two takes the id, the reverse
        // of the method's argument order.
        final String _query = "UPDATE files SET localPath = ? WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public long[] insert(final SequenceFile... file) {
    // This Room check throws if a suspending transaction is in progress, rather than running this
    // blocking call inside it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The call sits inside try so that endTransaction runs even when insertAndReturnIdsArray
      // throws. setTransactionSuccessful is reached only after it returns for the whole array.
      long[] _result = __insertionAdapterOfSequenceFile.insertAndReturnIdsArray((Object[])file);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final SequenceFile... file) {
    // _total starts at zero and takes the single value handleMultiple returns for the whole array.
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfSequenceFile.handleMultiple((Object[])file);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final SequenceFile... file) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfSequenceFile.handleMultiple((Object[])file);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the outer try and given back in its finally. The inner finally
    // has already run endTransaction by then, so the statement returns on every path.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<SequenceFile> getAll() {
    // ORDER BY sortID ASC sets the list order. Rows that share a sortID come back in an order
    // SQLite does not fix.
    final String _sql = "SELECT * FROM files ORDER BY sortID ASC";
    // The second argument is the number of bind parameters, here zero. The pooled query must go
    // back through release, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Passing false tells DBUtil not to copy the cursor, and null means no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. If a column is missing this
      // throws, instead of silently reading a different field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfSequenceID = CursorUtil.getColumnIndexOrThrow(_cursor, "sequenceID");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfAges = CursorUtil.getColumnIndexOrThrow(_cursor, "ages");
      final int _cursorIndexOfGenderID = CursorUtil.getColumnIndexOrThrow(_cursor, "genderID");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfTimePlay = CursorUtil.getColumnIndexOrThrow(_cursor, "timePlay");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfFileLink = CursorUtil.getColumnIndexOrThrow(_cursor, "fileLink");
      final int _cursorIndexOfSortID = CursorUtil.getColumnIndexOrThrow(_cursor, "sortID");
      final int _cursorIndexOfLoops = CursorUtil.getColumnIndexOrThrow(_cursor, "loops");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      // The list is presized to the row count. An empty table gives an empty list, never null.
      final List<SequenceFile> _result = new ArrayList<SequenceFile>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SequenceFile _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpFileName;
        // Each text column is checked with isNull first, so SQL NULL maps to a Java null.
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        final String _tmpSequenceID;
        if (_cursor.isNull(_cursorIndexOfSequenceID)) {
          _tmpSequenceID = null;
        } else {
          _tmpSequenceID = _cursor.getString(_cursorIndexOfSequenceID);
        }
        final String _tmpLocalPath;
        if (_cursor.isNull(_cursorIndexOfLocalPath)) {
          _tmpLocalPath = null;
        } else {
          _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
        }
        final String _tmpAges;
        if (_cursor.isNull(_cursorIndexOfAges)) {
          _tmpAges = null;
        } else {
          _tmpAges = _cursor.getString(_cursorIndexOfAges);
        }
        final String _tmpGenderID;
        if (_cursor.isNull(_cursorIndexOfGenderID)) {
          _tmpGenderID = null;
        } else {
          _tmpGenderID = _cursor.getString(_cursorIndexOfGenderID);
        }
        final int _tmpFileType;
        _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
        final int _tmpTimePlay;
        _tmpTimePlay = _cursor.getInt(_cursorIndexOfTimePlay);
        final String _tmpStartTime;
        if (_cursor.isNull(_cursorIndexOfStartTime)) {
          _tmpStartTime = null;
        } else {
          _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
        }
        final String _tmpEndTime;
        if (_cursor.isNull(_cursorIndexOfEndTime)) {
          _tmpEndTime = null;
        } else {
          _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
        }
        final String _tmpFileLink;
        if (_cursor.isNull(_cursorIndexOfFileLink)) {
          _tmpFileLink = null;
        } else {
          _tmpFileLink = _cursor.getString(_cursorIndexOfFileLink);
        }
        final int _tmpSortID;
        _tmpSortID = _cursor.getInt(_cursorIndexOfSortID);
        final int _tmpLoops;
        _tmpLoops = _cursor.getInt(_cursorIndexOfLoops);
        final long _tmpFileSize;
        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        // The constructor takes its arguments in a different order from the columns: sequenceID
        // comes second and localPath eleventh. A new field must be added in the constructor's
        // order, not the SELECT's.
        _item = new SequenceFile(_tmpId,_tmpSequenceID,_tmpFileName,_tmpAges,_tmpGenderID,_tmpFileType,_tmpTimePlay,_tmpStartTime,_tmpEndTime,_tmpFileLink,_tmpLocalPath,_tmpSortID,_tmpLoops,_tmpFileSize);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released. The finally block runs on every path,
      // including when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public SequenceFile getFile(final int id, final String seqId) {
    final String _sql = "SELECT * FROM files WHERE id = ? AND  sequenceID = ?";
    // Two bind parameters are declared, matching the two placeholders filled just below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, id);
    if (seqId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, seqId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfSequenceID = CursorUtil.getColumnIndexOrThrow(_cursor, "sequenceID");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfAges = CursorUtil.getColumnIndexOrThrow(_cursor, "ages");
      final int _cursorIndexOfGenderID = CursorUtil.getColumnIndexOrThrow(_cursor, "genderID");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfTimePlay = CursorUtil.getColumnIndexOrThrow(_cursor, "timePlay");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfFileLink = CursorUtil.getColumnIndexOrThrow(_cursor, "fileLink");
      final int _cursorIndexOfSortID = CursorUtil.getColumnIndexOrThrow(_cursor, "sortID");
      final int _cursorIndexOfLoops = CursorUtil.getColumnIndexOrThrow(_cursor, "loops");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final SequenceFile _result;
      // moveToFirst returns false on an empty result, which leads to the null branch. If several
      // rows matched, only the first is read.
      if (_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        final String _tmpSequenceID;
        if (_cursor.isNull(_cursorIndexOfSequenceID)) {
          _tmpSequenceID = null;
        } else {
          _tmpSequenceID = _cursor.getString(_cursorIndexOfSequenceID);
        }
        final String _tmpLocalPath;
        if (_cursor.isNull(_cursorIndexOfLocalPath)) {
          _tmpLocalPath = null;
        } else {
          _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
        }
        final String _tmpAges;
        if (_cursor.isNull(_cursorIndexOfAges)) {
          _tmpAges = null;
        } else {
          _tmpAges = _cursor.getString(_cursorIndexOfAges);
        }
        final String _tmpGenderID;
        if (_cursor.isNull(_cursorIndexOfGenderID)) {
          _tmpGenderID = null;
        } else {
          _tmpGenderID = _cursor.getString(_cursorIndexOfGenderID);
        }
        final int _tmpFileType;
        _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
        final int _tmpTimePlay;
        _tmpTimePlay = _cursor.getInt(_cursorIndexOfTimePlay);
        final String _tmpStartTime;
        if (_cursor.isNull(_cursorIndexOfStartTime)) {
          _tmpStartTime = null;
        } else {
          _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
        }
        final String _tmpEndTime;
        if (_cursor.isNull(_cursorIndexOfEndTime)) {
          _tmpEndTime = null;
        } else {
          _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
        }
        final String _tmpFileLink;
        if (_cursor.isNull(_cursorIndexOfFileLink)) {
          _tmpFileLink = null;
        } else {
          _tmpFileLink = _cursor.getString(_cursorIndexOfFileLink);
        }
        final int _tmpSortID;
        _tmpSortID = _cursor.getInt(_cursorIndexOfSortID);
        final int _tmpLoops;
        _tmpLoops = _cursor.getInt(_cursorIndexOfLoops);
        final long _tmpFileSize;
        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        // The arguments use the same constructor order as in getAll, where localPath comes after
        // fileLink.
        _result = new SequenceFile(_tmpId,_tmpSequenceID,_tmpFileName,_tmpAges,_tmpGenderID,_tmpFileType,_tmpTimePlay,_tmpStartTime,_tmpEndTime,_tmpFileLink,_tmpLocalPath,_tmpSortID,_tmpLoops,_tmpFileSize);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SequenceFile> getFilesBySequence(final String seqId) {
    final String _sql = "SELECT * FROM files WHERE sequenceID = ? ORDER BY sortID ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (seqId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, seqId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfSequenceID = CursorUtil.getColumnIndexOrThrow(_cursor, "sequenceID");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfAges = CursorUtil.getColumnIndexOrThrow(_cursor, "ages");
      final int _cursorIndexOfGenderID = CursorUtil.getColumnIndexOrThrow(_cursor, "genderID");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfTimePlay = CursorUtil.getColumnIndexOrThrow(_cursor, "timePlay");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfFileLink = CursorUtil.getColumnIndexOrThrow(_cursor, "fileLink");
      final int _cursorIndexOfSortID = CursorUtil.getColumnIndexOrThrow(_cursor, "sortID");
      final int _cursorIndexOfLoops = CursorUtil.getColumnIndexOrThrow(_cursor, "loops");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      // Presized to the cursor's row count. When no file belongs to the sequence, the caller gets
      // an empty list.
      final List<SequenceFile> _result = new ArrayList<SequenceFile>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SequenceFile _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        final String _tmpSequenceID;
        if (_cursor.isNull(_cursorIndexOfSequenceID)) {
          _tmpSequenceID = null;
        } else {
          _tmpSequenceID = _cursor.getString(_cursorIndexOfSequenceID);
        }
        final String _tmpLocalPath;
        if (_cursor.isNull(_cursorIndexOfLocalPath)) {
          _tmpLocalPath = null;
        } else {
          _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
        }
        final String _tmpAges;
        if (_cursor.isNull(_cursorIndexOfAges)) {
          _tmpAges = null;
        } else {
          _tmpAges = _cursor.getString(_cursorIndexOfAges);
        }
        final String _tmpGenderID;
        if (_cursor.isNull(_cursorIndexOfGenderID)) {
          _tmpGenderID = null;
        } else {
          _tmpGenderID = _cursor.getString(_cursorIndexOfGenderID);
        }
        final int _tmpFileType;
        _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
        final int _tmpTimePlay;
        _tmpTimePlay = _cursor.getInt(_cursorIndexOfTimePlay);
        final String _tmpStartTime;
        if (_cursor.isNull(_cursorIndexOfStartTime)) {
          _tmpStartTime = null;
        } else {
          _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
        }
        final String _tmpEndTime;
        if (_cursor.isNull(_cursorIndexOfEndTime)) {
          _tmpEndTime = null;
        } else {
          _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
        }
        final String _tmpFileLink;
        if (_cursor.isNull(_cursorIndexOfFileLink)) {
          _tmpFileLink = null;
        } else {
          _tmpFileLink = _cursor.getString(_cursorIndexOfFileLink);
        }
        final int _tmpSortID;
        _tmpSortID = _cursor.getInt(_cursorIndexOfSortID);
        final int _tmpLoops;
        _tmpLoops = _cursor.getInt(_cursorIndexOfLoops);
        final long _tmpFileSize;
        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        _item = new SequenceFile(_tmpId,_tmpSequenceID,_tmpFileName,_tmpAges,_tmpGenderID,_tmpFileType,_tmpTimePlay,_tmpStartTime,_tmpEndTime,_tmpFileLink,_tmpLocalPath,_tmpSortID,_tmpLoops,_tmpFileSize);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateLocalPath(final int id, final String localPath) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLocalPath.acquire();
    if (localPath == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, localPath);
    }
    // The id goes to the second placeholder because it belongs to the WHERE clause, which follows
    // the SET value.
    _stmt.bindLong(2, id);
    // endTransaction runs in the inner finally before the statement is handed back in the outer
    // one.
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateLocalPath.release(_stmt);
    }
  }

  /**
   * Collections.emptyList returns a shared immutable list, so callers cannot add to it.
   */
  public static List<Class<?>> emptyList() {
    return Collections.emptyList();
  }
}
