package app.dao;

import alo360.vn.aloloader.data.models.entities.DataMarquee;

import android.database.Cursor;

import java.util.Collections;
import java.util.List;

import x0.q_2;
import x0.t_2;
import x0.w_2;

/**
 * Maps the Marquee table. marqueeBlink is kept as an integer flag, and only the row with id 0 is
 * ever read back.
 */
@SuppressWarnings("unchecked")
public final class MarqueeDaoImpl implements MarqueeDao {

  private final q_2 __db;

  private final x0.i_2 __insertionAdapterOfDataMarquee;

  private final x0.h_2 __deletionAdapterOfDataMarquee;

  private final x0.h_2 __updateAdapterOfDataMarquee;

  private final w_2 __preparedStmtOfClear;

  public MarqueeDaoImpl(q_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfDataMarquee = new x0.i_2(__db) {
      @Override
      protected String e() {
        // OR IGNORE skips a row that breaks a key or unique constraint instead of overwriting the
        // stored marquee, so a new one needs clear() first.
        return "INSERT OR IGNORE INTO `Marquee` (`id`,`marqueeColor`,`marqueeBackgroundColor`,`marqueeFontSize`,`marqueeDirection`,`marqueeScrollAmount`,`marqueeBlink`,`marqueeDisplay`,`marqueeContent`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void i(a1.k_2 stmt, Object value) {
        bind(stmt, (DataMarquee) value);
      }



      protected void bind(a1.k_2 stmt, DataMarquee value) {
        // Positions 1 to 9 follow the column list in the SQL above. id and marqueeScrollAmount are
        // ints and have no null branch.
        stmt.m0(1, value.getId());
        if (value.getMarqueeColor() == null) {
          stmt.N(2);
        } else {
          stmt.B(2, value.getMarqueeColor());
        }
        if (value.getMarqueeBackgroundColor() == null) {
          stmt.N(3);
        } else {
          stmt.B(3, value.getMarqueeBackgroundColor());
        }
        if (value.getMarqueeFontSize() == null) {
          stmt.N(4);
        } else {
          stmt.B(4, value.getMarqueeFontSize());
        }
        if (value.getMarqueeDirection() == null) {
          stmt.N(5);
        } else {
          stmt.B(5, value.getMarqueeDirection());
        }
        stmt.m0(6, value.getMarqueeScrollAmount());
        final int _tmp;
        // true is stored as 1 and false as 0, matching the non-zero test in getMarquee.
        _tmp = value.isMarqueeBlink() ? 1 : 0;
        stmt.m0(7, _tmp);
        if (value.getMarqueeDisplay() == null) {
          stmt.N(8);
        } else {
          stmt.B(8, value.getMarqueeDisplay());
        }
        if (value.getMarqueeContent() == null) {
          stmt.N(9);
        } else {
          stmt.B(9, value.getMarqueeContent());
        }
      }
    };
    this.__deletionAdapterOfDataMarquee = new x0.h_2(__db) {
      @Override
      protected String e() {
        return "DELETE FROM `Marquee` WHERE `id` = ?";
      }

      @Override
      protected void i(a1.k_2 stmt, Object value) {
        bind(stmt, (DataMarquee) value);
      }



      protected void bind(a1.k_2 stmt, DataMarquee value) {
        stmt.m0(1, value.getId());
      }
    };
    this.__updateAdapterOfDataMarquee = new x0.h_2(__db) {
      @Override
      protected String e() {
        return "UPDATE OR IGNORE `Marquee` SET `id` = ?,`marqueeColor` = ?,`marqueeBackgroundColor` = ?,`marqueeFontSize` = ?,`marqueeDirection` = ?,`marqueeScrollAmount` = ?,`marqueeBlink` = ?,`marqueeDisplay` = ?,`marqueeContent` = ? WHERE `id` = ?";
      }

      @Override
      protected void i(a1.k_2 stmt, Object value) {
        bind(stmt, (DataMarquee) value);
      }



      protected void bind(a1.k_2 stmt, DataMarquee value) {
        stmt.m0(1, value.getId());
        if (value.getMarqueeColor() == null) {
          stmt.N(2);
        } else {
          stmt.B(2, value.getMarqueeColor());
        }
        if (value.getMarqueeBackgroundColor() == null) {
          stmt.N(3);
        } else {
          stmt.B(3, value.getMarqueeBackgroundColor());
        }
        if (value.getMarqueeFontSize() == null) {
          stmt.N(4);
        } else {
          stmt.B(4, value.getMarqueeFontSize());
        }
        if (value.getMarqueeDirection() == null) {
          stmt.N(5);
        } else {
          stmt.B(5, value.getMarqueeDirection());
        }
        stmt.m0(6, value.getMarqueeScrollAmount());
        final int _tmp;
        _tmp = value.isMarqueeBlink() ? 1 : 0;
        stmt.m0(7, _tmp);
        if (value.getMarqueeDisplay() == null) {
          stmt.N(8);
        } else {
          stmt.B(8, value.getMarqueeDisplay());
        }
        if (value.getMarqueeContent() == null) {
          stmt.N(9);
        } else {
          stmt.B(9, value.getMarqueeContent());
        }
        stmt.m0(10, value.getId());
      }
    };
    this.__preparedStmtOfClear = new w_2(__db) {
      @Override
      public String e() {
        // SQLite table names are case-insensitive, so "marquee" here and `Marquee` in the insert
        // name the same table.
        final String _query = "DELETE FROM marquee";
        return _query;
      }
    };
  }

  public static List getEmptyList() {
    return Collections.emptyList();
  }

  @Override
  public long[] insert(final DataMarquee... dataMarquee) {
    // z() follows j() only when no exception is thrown. i() in finally runs on both paths.
    __db.d();
    __db.e();
    try {
      final long[] _result = __insertionAdapterOfDataMarquee.j(dataMarquee);
      __db.z();
      return _result;
    } finally {
      __db.i();
    }
  }

  @Override
  public void clear() {
    __db.d();
    // h() in the outer finally pairs with b(), so the statement is handed back even if e() or H()
    // throws.
    final a1.k_2 _stmt = __preparedStmtOfClear.b();
    try {
      __db.e();
      try {
        _stmt.H();
        __db.z();
      } finally {
        __db.i();
      }
    } finally {
      __preparedStmtOfClear.h(_stmt);
    }
  }

  @Override
  public DataMarquee getMarquee() {
    // Only id 0 is read. A marquee inserted under any other id is never returned by this method.
    final String _sql = "SELECT * FROM marquee WHERE id = 0";
    final t_2 _statement = t_2.p(_sql, 0);
    __db.d();
    final Cursor _cursor = y0.b_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = y0.a_2.e(_cursor, "id");
      final int _cursorIndexOfMarqueeColor = y0.a_2.e(_cursor, "marqueeColor");
      final int _cursorIndexOfMarqueeBackgroundColor = y0.a_2.e(_cursor, "marqueeBackgroundColor");
      final int _cursorIndexOfMarqueeFontSize = y0.a_2.e(_cursor, "marqueeFontSize");
      final int _cursorIndexOfMarqueeDirection = y0.a_2.e(_cursor, "marqueeDirection");
      final int _cursorIndexOfMarqueeScrollAmount = y0.a_2.e(_cursor, "marqueeScrollAmount");
      final int _cursorIndexOfMarqueeBlink = y0.a_2.e(_cursor, "marqueeBlink");
      final int _cursorIndexOfMarqueeDisplay = y0.a_2.e(_cursor, "marqueeDisplay");
      final int _cursorIndexOfMarqueeContent = y0.a_2.e(_cursor, "marqueeContent");
      final DataMarquee _result;
      // No row with id 0 gives null, so callers must handle a missing marquee.
      if (_cursor.moveToFirst()) {
        _result = new DataMarquee();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpMarqueeColor;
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
        // Any non-zero value reads as true. For example, a stored 2 gives true and 0 gives false.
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
        _result = null;
      }
      return _result;
    } finally {
      // Closing in finally covers a failure while mapping the row.
      _cursor.close();
      _statement.M();
    }
  }
}
