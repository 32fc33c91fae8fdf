/*
 * Stores and reads Sequence rows in the Sequence table through the RoomDatabase passed in. Each
 * row has a sequenceID, a name, a type and a prioritize value, all bound as text. The constructor
 * builds an insert adapter, delete and update adapters that find a row by sequenceID alone, and
 * shared statements that delete rows. Writes run one transaction each. Reads acquire a pooled
 * query, map each cursor row into a Sequence, then close the cursor and release the query in a
 * finally block.
 */
package app.dao;

import alo360.vn.aloloader.data.models.entities.Sequence;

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
 * Holds only the database and helpers built against it, with no per-call state kept between
 * methods.
 */
public final class SequenceDaoImpl implements SequenceDao {
  private final RoomDatabase __db;

  /**
   * Binds the four columns in the order of the INSERT column list. Only insert uses it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfSequence;

  /**
   * Finds the row by sequenceID only, so the other three fields of the entity passed in are
   * ignored.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfSequence;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfSequence;

  /**
   * Shared compiled statement behind clear, handed out by acquire and returned with release.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByName;

  public SequenceDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSequence = new EntityInsertionAdapter(__db) {
      @Override
      protected String createQuery() {
        // OR IGNORE skips a sequence that conflicts with a stored one, and Room reports -1 as its
        // id instead of failing the batch.
        return "INSERT OR IGNORE INTO `Sequence` (`sequenceID`,`sequenceName`,`type`,`prioritize`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final Object item) {
        final Sequence entity = (Sequence) item;
        if (entity.getSequenceID() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getSequenceID());
        }
        if (entity.getSequenceName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getSequenceName());
        }
        if (entity.getType() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getType());
        }
        if (entity.getPrioritize() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getPrioritize());
        }
      }
    };
    this.__deletionAdapterOfSequence = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      protected String createQuery() {
        // A null sequenceID is bound as NULL and matches no row, because NULL = NULL is not true
        // in SQL.
        return "DELETE FROM `Sequence` WHERE `sequenceID` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final Object item) {
        final Sequence entity = (Sequence) item;
        if (entity.getSequenceID() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getSequenceID());
        }
      }
    };
    this.__updateAdapterOfSequence = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      protected String createQuery() {
        // sequenceID is both set and matched from the same entity value, so the key stays the same
        // and only the name, type and prioritize values change. OR IGNORE turns a constraint
        // conflict into zero changes.
        return "UPDATE OR IGNORE `Sequence` SET `sequenceID` = ?,`sequenceName` = ?,`type` = ?,`prioritize` = ? WHERE `sequenceID` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final Object item) {
        final Sequence entity = (Sequence) item;
        if (entity.getSequenceID() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getSequenceID());
        }
        if (entity.getSequenceName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getSequenceName());
        }
        if (entity.getType() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getType());
        }
        if (entity.getPrioritize() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getPrioritize());
        }
        // The fifth placeholder feeds the WHERE clause and repeats the value bound to the first.
        if (entity.getSequenceID() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSequenceID());
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The lowercase name sequence reaches the same table as the quoted Sequence above, because
        // SQLite ignores case in table names.
        final String _query = "DELETE FROM sequence";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM sequence WHERE sequenceID=?";
        return _query;
      }
    };
  }

  @Override
  public long[] insert(final Sequence... sequences) {
    // The insert sits in a try so that endTransaction runs whether or not insertAndReturnIdsArray
    // throws. setTransactionSuccessful is reached only when it returns normally.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfSequence.insertAndReturnIdsArray((Object[])sequences);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the outer try and handed back in its finally. The inner
    // finally has already run endTransaction by then, so the statement goes back on every path.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public Sequence findByName(final String seqId) {
    final String _sql = "SELECT * FROM sequence WHERE sequenceID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (seqId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, seqId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name before reading. If a column is missing, this throws
      // rather than mixing up fields.
      final int _cursorIndexOfSequenceID = CursorUtil.getColumnIndexOrThrow(_cursor, "sequenceID");
      final int _cursorIndexOfSequenceName = CursorUtil.getColumnIndexOrThrow(_cursor, "sequenceName");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPrioritize = CursorUtil.getColumnIndexOrThrow(_cursor, "prioritize");
      final Sequence _result;
      // Only the first row is read. An empty cursor leaves the result null.
      if (_cursor.moveToFirst()) {
        final String _tmpSequenceID;
        if (_cursor.isNull(_cursorIndexOfSequenceID)) {
          _tmpSequenceID = null;
        } else {
          _tmpSequenceID = _cursor.getString(_cursorIndexOfSequenceID);
        }
        final String _tmpSequenceName;
        if (_cursor.isNull(_cursorIndexOfSequenceName)) {
          _tmpSequenceName = null;
        } else {
          _tmpSequenceName = _cursor.getString(_cursorIndexOfSequenceName);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final String _tmpPrioritize;
        if (_cursor.isNull(_cursorIndexOfPrioritize)) {
          _tmpPrioritize = null;
        } else {
          _tmpPrioritize = _cursor.getString(_cursorIndexOfPrioritize);
        }
        // The constructor takes sequenceID, name, type and prioritize, the same order as the
        // columns.
        _result = new Sequence(_tmpSequenceID,_tmpSequenceName,_tmpType,_tmpPrioritize);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // This finally block closes the cursor and returns the pooled query on every path, including
      // when reading a column throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Sequence> getAll() {
    final String _sql = "SELECT * FROM sequence";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSequenceID = CursorUtil.getColumnIndexOrThrow(_cursor, "sequenceID");
      final int _cursorIndexOfSequenceName = CursorUtil.getColumnIndexOrThrow(_cursor, "sequenceName");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPrioritize = CursorUtil.getColumnIndexOrThrow(_cursor, "prioritize");
      // Presized to the row count before the loop fills it.
      final List<Sequence> _result = new ArrayList<Sequence>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpSequenceID;
        if (_cursor.isNull(_cursorIndexOfSequenceID)) {
          _tmpSequenceID = null;
        } else {
          _tmpSequenceID = _cursor.getString(_cursorIndexOfSequenceID);
        }
        final String _tmpSequenceName;
        if (_cursor.isNull(_cursorIndexOfSequenceName)) {
          _tmpSequenceName = null;
        } else {
          _tmpSequenceName = _cursor.getString(_cursorIndexOfSequenceName);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final String _tmpPrioritize;
        if (_cursor.isNull(_cursorIndexOfPrioritize)) {
          _tmpPrioritize = null;
        } else {
          _tmpPrioritize = _cursor.getString(_cursorIndexOfPrioritize);
        }
        final Sequence _item = new Sequence(_tmpSequenceID,_tmpSequenceName,_tmpType,_tmpPrioritize);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Sequence> findAllByName(final String seqId) {
    final String _sql = "SELECT * FROM sequence WHERE type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (seqId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, seqId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSequenceID = CursorUtil.getColumnIndexOrThrow(_cursor, "sequenceID");
      final int _cursorIndexOfSequenceName = CursorUtil.getColumnIndexOrThrow(_cursor, "sequenceName");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPrioritize = CursorUtil.getColumnIndexOrThrow(_cursor, "prioritize");
      // Presized to the cursor's row count. An unknown type leaves it empty.
      final List<Sequence> _result = new ArrayList<Sequence>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpSequenceID;
        if (_cursor.isNull(_cursorIndexOfSequenceID)) {
          _tmpSequenceID = null;
        } else {
          _tmpSequenceID = _cursor.getString(_cursorIndexOfSequenceID);
        }
        final String _tmpSequenceName;
        if (_cursor.isNull(_cursorIndexOfSequenceName)) {
          _tmpSequenceName = null;
        } else {
          _tmpSequenceName = _cursor.getString(_cursorIndexOfSequenceName);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final String _tmpPrioritize;
        if (_cursor.isNull(_cursorIndexOfPrioritize)) {
          _tmpPrioritize = null;
        } else {
          _tmpPrioritize = _cursor.getString(_cursorIndexOfPrioritize);
        }
        // Each row becomes a new Sequence built with the same argument order as in findByName.
        final Sequence _item = new Sequence(_tmpSequenceID,_tmpSequenceName,_tmpType,_tmpPrioritize);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Collections.emptyList returns a shared immutable list, so callers cannot add to it.
   */
  public static List<Class<?>> emptyList() {
    return Collections.emptyList();
  }
}
