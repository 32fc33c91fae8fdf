/*
 * Implements MarqueeDao over a RoomDatabase, mapping the nine fields of each DataMarquee to
 * columns of the Marquee table. The constructor prepares adapters for insert, delete by id and
 * update by id, plus one shared statement that empties the table. insert and clear wrap their
 * statements in a transaction on the shared database handle. getMarquee reads only the row whose
 * id is 0 and fills a new DataMarquee through its setters. The blink flag is stored as the integer
 * 1 or 0 and read back as true for any non-zero value.
 */
package app.dao;

import alo360.vn.aloloader.data.models.entities.DataMarquee;

import android.database.Cursor;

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
public final class MarqueeDaoImpl implements MarqueeDao {

  /**
   * Handle that every adapter and statement here is created against; insert and clear also begin
   * and end their transactions on it.
   */
  private final RoomDatabase __db;

  /**
   * Backs insert; binds all nine columns in the order of the column list in its query.
   */
  private final EntityInsertionAdapter __insertionAdapterOfDataMarquee;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfDataMarquee;

  /**
   * Binds id a second time as parameter 10 for the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfDataMarquee;

  /**
   * One compiled DELETE statement, reused across clear calls through acquire and release.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  public MarqueeDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDataMarquee = new EntityInsertionAdapter(__db) {
      @Override
      protected String createQuery() {
        // With OR IGNORE, a row that violates a constraint is skipped rather than replacing the
        // stored row, and its returned id is -1.
        return "INSERT OR IGNORE INTO `Marquee` (`id`,`marqueeColor`,`marqueeBackgroundColor`,`marqueeFontSize`,`marqueeDirection`,`marqueeScrollAmount`,`marqueeBlink`,`marqueeDisplay`,`marqueeContent`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Object value) {
        // Casts to DataMarquee and forwards to the typed overload; an argument of another type
        // throws ClassCastException.
        bind(stmt, (DataMarquee) value);
      }



      protected void bind(SupportSQLiteStatement stmt, DataMarquee value) {
        // id and scroll amount are bound with bindLong and have no null check, unlike the string
        // fields, which become SQL NULL when absent.
        stmt.bindLong(1, value.getId());
        if (value.getMarqueeColor() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMarqueeColor());
        }
        if (value.getMarqueeBackgroundColor() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMarqueeBackgroundColor());
        }
        if (value.getMarqueeFontSize() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMarqueeFontSize());
        }
        if (value.getMarqueeDirection() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMarqueeDirection());
        }
        stmt.bindLong(6, value.getMarqueeScrollAmount());
        final int _tmp;
        // SQLite has no separate boolean type, so blink is written as 1 for true and 0 for false;
        // getMarquee reverses this with a non-zero test.
        _tmp = value.isMarqueeBlink() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        if (value.getMarqueeDisplay() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMarqueeDisplay());
        }
        if (value.getMarqueeContent() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getMarqueeContent());
        }
      }
    };
    this.__deletionAdapterOfDataMarquee = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      protected String createQuery() {
        // Deletes by id alone; the other fields of the given DataMarquee are not read.
        return "DELETE FROM `Marquee` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Object value) {
        bind(stmt, (DataMarquee) value);
      }



      protected void bind(SupportSQLiteStatement stmt, DataMarquee value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfDataMarquee = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      protected String createQuery() {
        // Parameter 1 sets id and parameter 10 selects the row; both come from getId, so the row
        // keeps its id.
        return "UPDATE OR IGNORE `Marquee` SET `id` = ?,`marqueeColor` = ?,`marqueeBackgroundColor` = ?,`marqueeFontSize` = ?,`marqueeDirection` = ?,`marqueeScrollAmount` = ?,`marqueeBlink` = ?,`marqueeDisplay` = ?,`marqueeContent` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Object value) {
        bind(stmt, (DataMarquee) value);
      }



      protected void bind(SupportSQLiteStatement stmt, DataMarquee value) {
        stmt.bindLong(1, value.getId());
        if (value.getMarqueeColor() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMarqueeColor());
        }
        if (value.getMarqueeBackgroundColor() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMarqueeBackgroundColor());
        }
        if (value.getMarqueeFontSize() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMarqueeFontSize());
        }
        if (value.getMarqueeDirection() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMarqueeDirection());
        }
        stmt.bindLong(6, value.getMarqueeScrollAmount());
        final int _tmp;
        _tmp = value.isMarqueeBlink() ? 1 : 0;
        // Same 1 or 0 encoding of blink as the insert adapter, so rows written either way read
        // back alike.
        stmt.bindLong(7, _tmp);
        if (value.getMarqueeDisplay() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMarqueeDisplay());
        }
        if (value.getMarqueeContent() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getMarqueeContent());
        }
        stmt.bindLong(10, value.getId());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite matches table names case-insensitively, so this lower-case name reaches the
        // Marquee table; with no WHERE clause every row is removed.
        final String _query = "DELETE FROM marquee";
        return _query;
      }
    };
  }

  /**
   * Returns the shared immutable empty list from Collections; it cannot be added to.
   */
  public static List emptyList() {
    return Collections.emptyList();
  }

  @Override
  public long[] insert(final DataMarquee... dataMarquee) {
    // setTransactionSuccessful follows insertAndReturnIdsArray only when no exception is thrown.
    // endTransaction in finally runs on both paths.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One entry per argument, in argument order; a row skipped by the ignore clause contributes
      // -1.
      final long[] _result = __insertionAdapterOfDataMarquee.insertAndReturnIdsArray(dataMarquee);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // release in the outer finally pairs with acquire, so the statement is handed back even if
    // beginTransaction or executeUpdateDelete throws.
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
  public DataMarquee getMarquee() {
    // Only the row with id 0 is fetched; rows with any other id are never returned by this method.
    final String _sql = "SELECT * FROM marquee WHERE id = 0";
    // No bind arguments, because id 0 is fixed in the SQL text.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved by name once, before any row is read; a missing column throws
      // IllegalArgumentException.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMarqueeColor = CursorUtil.getColumnIndexOrThrow(_cursor, "marqueeColor");
      final int _cursorIndexOfMarqueeBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "marqueeBackgroundColor");
      final int _cursorIndexOfMarqueeFontSize = CursorUtil.getColumnIndexOrThrow(_cursor, "marqueeFontSize");
      final int _cursorIndexOfMarqueeDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "marqueeDirection");
      final int _cursorIndexOfMarqueeScrollAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "marqueeScrollAmount");
      final int _cursorIndexOfMarqueeBlink = CursorUtil.getColumnIndexOrThrow(_cursor, "marqueeBlink");
      final int _cursorIndexOfMarqueeDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "marqueeDisplay");
      final int _cursorIndexOfMarqueeContent = CursorUtil.getColumnIndexOrThrow(_cursor, "marqueeContent");
      final DataMarquee _result;
      // moveToFirst is false on an empty result, which makes the method return null; if several
      // rows had id 0, only the first would be read.
      if (_cursor.moveToFirst()) {
        // DataMarquee is built empty and then filled through one setter per column, not through a
        // constructor.
        _result = new DataMarquee();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpMarqueeColor;
        // Each string column is checked with isNull first, so SQL NULL arrives as a Java null.
        if (_cursor.isNull(_cursorIndexOfMarqueeColor)) {
          _tmpMarqueeColor = null;
        } else {
          _tmpMarqueeColor = _cursor.getString(_cursorIndexOfMarqueeColor);
        }
        _result.setMarqueeColor(_tmpMarqueeColor);
        final String _tmpMarqueeBackgroundColor;
        if (_cursor.isNull(_cursorIndexOfMarqueeBackgroundColor)) {
          _tmpMarqueeBackgroundColor = null;
        } else {
          _tmpMarqueeBackgroundColor = _cursor.getString(_cursorIndexOfMarqueeBackgroundColor);
        }
        _result.setMarqueeBackgroundColor(_tmpMarqueeBackgroundColor);
        final String _tmpMarqueeFontSize;
        if (_cursor.isNull(_cursorIndexOfMarqueeFontSize)) {
          _tmpMarqueeFontSize = null;
        } else {
          _tmpMarqueeFontSize = _cursor.getString(_cursorIndexOfMarqueeFontSize);
        }
        _result.setMarqueeFontSize(_tmpMarqueeFontSize);
        final String _tmpMarqueeDirection;
        if (_cursor.isNull(_cursorIndexOfMarqueeDirection)) {
          _tmpMarqueeDirection = null;
        } else {
          _tmpMarqueeDirection = _cursor.getString(_cursorIndexOfMarqueeDirection);
        }
        _result.setMarqueeDirection(_tmpMarqueeDirection);
        final int _tmpMarqueeScrollAmount;
        _tmpMarqueeScrollAmount = _cursor.getInt(_cursorIndexOfMarqueeScrollAmount);
        _result.setMarqueeScrollAmount(_tmpMarqueeScrollAmount);
        final boolean _tmpMarqueeBlink;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMarqueeBlink);
        // Any non-zero stored value reads as true: 1 gives true, 0 gives false, and 2 would also
        // give true.
        _tmpMarqueeBlink = _tmp != 0;
        _result.setMarqueeBlink(_tmpMarqueeBlink);
        final String _tmpMarqueeDisplay;
        if (_cursor.isNull(_cursorIndexOfMarqueeDisplay)) {
          _tmpMarqueeDisplay = null;
        } else {
          _tmpMarqueeDisplay = _cursor.getString(_cursorIndexOfMarqueeDisplay);
        }
        _result.setMarqueeDisplay(_tmpMarqueeDisplay);
        final String _tmpMarqueeContent;
        if (_cursor.isNull(_cursorIndexOfMarqueeContent)) {
          _tmpMarqueeContent = null;
        } else {
          _tmpMarqueeContent = _cursor.getString(_cursorIndexOfMarqueeContent);
        }
        _result.setMarqueeContent(_tmpMarqueeContent);
      } else {
        // With no row for id 0 the result is null, so callers have to handle a missing marquee.
        _result = null;
      }
      return _result;
    } finally {
      // Cursor closed and pooled query released even if a column read throws.
      _cursor.close();
      _statement.release();
    }
  }
}
