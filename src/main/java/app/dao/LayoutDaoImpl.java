/*
 * Implements LayoutDao over a RoomDatabase, mapping each Layout to one row of the Layout table.
 * Its listDetail list is stored as JSON text through ListJson. The constructor prepares adapters
 * for insert, delete by index and update by index, plus one shared statement that empties the
 * table. insert and clear run their statements inside a transaction on the shared database handle.
 * getAll builds a fresh Layout for each cursor row, decoding listDetail back through ListJson.
 */
package app.dao;

import alo360.vn.aloloader.data.models.entities.Layout;
import alo360.vn.aloloader.data.models.sequence.ListDetail;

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

@SuppressWarnings("unchecked")
public final class LayoutDaoImpl implements LayoutDao {

  /**
   * Database handle that every adapter and statement below is built against; the transactions in
   * insert and clear also run on it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfLayout;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfLayout;

  /**
   * Binds index twice, once for SET and once for WHERE, so an update finds the row by the index it
   * is writing.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfLayout;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public LayoutDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLayout = new EntityInsertionAdapter(__db) {
      @Override
      protected String createQuery() {
        // OR IGNORE makes SQLite skip a row that breaks a constraint instead of failing the whole
        // batch; that row's slot in the returned id array is -1.
        return "INSERT OR IGNORE INTO `Layout` (`index`,`rowName`,`columnName`,`value`,`listDetail`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Object value) {
        // Casts and forwards to the Layout overload, so an argument of another type throws
        // ClassCastException.
        bind(stmt, (Layout) value);
      }



      protected void bind(SupportSQLiteStatement stmt, Layout value) {
        // Parameter positions 1 to 5 follow the column list in createQuery; reordering one without
        // the other puts values in the wrong columns.
        stmt.bindLong(1, value.getIndex());
        if (value.getRowName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRowName());
        }
        if (value.getColumnName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getColumnName());
        }
        if (value.getValue() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getValue());
        }
        String _tmp;
        // toJson turns a null list into "[]", so a Layout with no details is stored as an empty
        // JSON array.
        _tmp = ListJson.toJson(value.getListDetail());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
      }
    };
    this.__deletionAdapterOfLayout = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `Layout` WHERE `index` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Object value) {
        bind(stmt, (Layout) value);
      }



      protected void bind(SupportSQLiteStatement stmt, Layout value) {
        stmt.bindLong(1, value.getIndex());
      }
    };
    this.__updateAdapterOfLayout = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE OR IGNORE `Layout` SET `index` = ?,`rowName` = ?,`columnName` = ?,`value` = ?,`listDetail` = ? WHERE `index` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Object value) {
        bind(stmt, (Layout) value);
      }



      protected void bind(SupportSQLiteStatement stmt, Layout value) {
        stmt.bindLong(1, value.getIndex());
        if (value.getRowName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRowName());
        }
        if (value.getColumnName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getColumnName());
        }
        if (value.getValue() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getValue());
        }
        String _tmp;
        _tmp = ListJson.toJson(value.getListDetail());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        // Same value as parameter 1, so the WHERE clause matches the row whose index is being
        // written.
        stmt.bindLong(6, value.getIndex());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every Layout row is deleted.
        final String _query = "DELETE FROM Layout";
        return _query;
      }
    };
  }

  /**
   * Returns the shared immutable empty list from Collections; adding to it throws
   * UnsupportedOperationException.
   */
  public static List emptyList() {
    return Collections.emptyList();
  }

  @Override
  public long[] insert(final Layout... layout) {
    // setTransactionSuccessful is reached only when insertAndReturnIdsArray returns without
    // throwing. endTransaction in finally runs either way, so a failed batch never reaches
    // setTransactionSuccessful.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One row id per argument, in argument order; a call with no arguments gives an empty array.
      final long[] _result = __insertionAdapterOfLayout.insertAndReturnIdsArray(layout);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The statement from acquire goes back through release in the outer finally, so it is returned
    // even when beginTransaction or executeUpdateDelete throws.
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
  public List<Layout> getAll() {
    // No ORDER BY, so the list comes back in whatever order SQLite returns the rows.
    final String _sql = "SELECT * FROM Layout";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so their order in the table doesn't matter; a missing
      // column throws IllegalArgumentException.
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfRowName = CursorUtil.getColumnIndexOrThrow(_cursor, "rowName");
      final int _cursorIndexOfColumnName = CursorUtil.getColumnIndexOrThrow(_cursor, "columnName");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfListDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "listDetail");
      // Capacity comes from the row count, and an empty table gives an empty list, not null.
      final List<Layout> _result = new ArrayList<Layout>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Layout _item;
        final int _tmpIndex;
        _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        final String _tmpRowName;
        if (_cursor.isNull(_cursorIndexOfRowName)) {
          _tmpRowName = null;
        } else {
          _tmpRowName = _cursor.getString(_cursorIndexOfRowName);
        }
        final String _tmpColumnName;
        if (_cursor.isNull(_cursorIndexOfColumnName)) {
          _tmpColumnName = null;
        } else {
          _tmpColumnName = _cursor.getString(_cursorIndexOfColumnName);
        }
        final String _tmpValue;
        if (_cursor.isNull(_cursorIndexOfValue)) {
          _tmpValue = null;
        } else {
          _tmpValue = _cursor.getString(_cursorIndexOfValue);
        }
        final ArrayList<ListDetail> _tmpListDetail;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfListDetail)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfListDetail);
        }
        // A NULL listDetail column becomes an empty ArrayList, and text that fails to parse does
        // too, because fromJson catches the exception.
        _tmpListDetail = ListJson.fromJson(_tmp);
        _item = new Layout(_tmpIndex,_tmpRowName,_tmpColumnName,_tmpValue,_tmpListDetail);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when a read or fromJson throws.
      _cursor.close();
      _statement.release();
    }
  }
}
