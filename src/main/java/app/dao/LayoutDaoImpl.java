package app.dao;

import alo360.vn.aloloader.data.models.entities.Layout;
import alo360.vn.aloloader.data.models.sequence.ListDetail;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import x0.q_2;
import x0.t_2;
import x0.w_2;

/**
 * Maps the Layout table. The listDetail column holds the list as JSON text written and read
 * through ListJson.
 */
@SuppressWarnings("unchecked")
public final class LayoutDaoImpl implements LayoutDao {

  private final q_2 __db;

  private final x0.i_2 __insertionAdapterOfLayout;

  private final x0.h_2 __deletionAdapterOfLayout;

  private final x0.h_2 __updateAdapterOfLayout;

  private final w_2 __preparedStmtOfClear;

  public LayoutDaoImpl(q_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfLayout = new x0.i_2(__db) {
      @Override
      protected String e() {
        // OR IGNORE skips a row that breaks a key or unique constraint instead of overwriting the
        // stored row, so replacing stored rows needs clear() first.
        return "INSERT OR IGNORE INTO `Layout` (`index`,`rowName`,`columnName`,`value`,`listDetail`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void i(a1.k_2 stmt, Object value) {
        bind(stmt, (Layout) value);
      }



      protected void bind(a1.k_2 stmt, Layout value) {
        // Positions 1 to 5 must follow the column list in the SQL above. index is an int, so it
        // has no null branch.
        stmt.m0(1, value.getIndex());
        if (value.getRowName() == null) {
          stmt.N(2);
        } else {
          stmt.B(2, value.getRowName());
        }
        if (value.getColumnName() == null) {
          stmt.N(3);
        } else {
          stmt.B(3, value.getColumnName());
        }
        if (value.getValue() == null) {
          stmt.N(4);
        } else {
          stmt.B(4, value.getValue());
        }
        String _tmp;
        // ListJson turns a null list into "[]", so column 5 gets JSON text even when the entity
        // has no list.
        _tmp = ListJson.toJson(value.getListDetail());
        if (_tmp == null) {
          stmt.N(5);
        } else {
          stmt.B(5, _tmp);
        }
      }
    };
    this.__deletionAdapterOfLayout = new x0.h_2(__db) {
      @Override
      protected String e() {
        return "DELETE FROM `Layout` WHERE `index` = ?";
      }

      @Override
      protected void i(a1.k_2 stmt, Object value) {
        bind(stmt, (Layout) value);
      }



      protected void bind(a1.k_2 stmt, Layout value) {
        stmt.m0(1, value.getIndex());
      }
    };
    this.__updateAdapterOfLayout = new x0.h_2(__db) {
      @Override
      protected String e() {
        return "UPDATE OR IGNORE `Layout` SET `index` = ?,`rowName` = ?,`columnName` = ?,`value` = ?,`listDetail` = ? WHERE `index` = ?";
      }

      @Override
      protected void i(a1.k_2 stmt, Object value) {
        bind(stmt, (Layout) value);
      }



      protected void bind(a1.k_2 stmt, Layout value) {
        stmt.m0(1, value.getIndex());
        if (value.getRowName() == null) {
          stmt.N(2);
        } else {
          stmt.B(2, value.getRowName());
        }
        if (value.getColumnName() == null) {
          stmt.N(3);
        } else {
          stmt.B(3, value.getColumnName());
        }
        if (value.getValue() == null) {
          stmt.N(4);
        } else {
          stmt.B(4, value.getValue());
        }
        String _tmp;
        _tmp = ListJson.toJson(value.getListDetail());
        if (_tmp == null) {
          stmt.N(5);
        } else {
          stmt.B(5, _tmp);
        }
        stmt.m0(6, value.getIndex());
      }
    };
    this.__preparedStmtOfClear = new w_2(__db) {
      @Override
      public String e() {
        final String _query = "DELETE FROM Layout";
        return _query;
      }
    };
  }

  public static List getEmptyList() {
    return Collections.emptyList();
  }

  @Override
  public long[] insert(final Layout... layout) {
    // z() is reached only when j() returns without throwing. i() in finally runs either way, so a
    // failed batch never reaches z().
    __db.d();
    __db.e();
    try {
      final long[] _result = __insertionAdapterOfLayout.j(layout);
      __db.z();
      return _result;
    } finally {
      __db.i();
    }
  }

  @Override
  public void clear() {
    __db.d();
    // The statement from b() goes back through h() in the outer finally, so it is returned even
    // when e() or H() throws.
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
  public List<Layout> getAll() {
    final String _sql = "SELECT * FROM Layout";
    final t_2 _statement = t_2.p(_sql, 0);
    __db.d();
    final Cursor _cursor = y0.b_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIndex = y0.a_2.e(_cursor, "index");
      final int _cursorIndexOfRowName = y0.a_2.e(_cursor, "rowName");
      final int _cursorIndexOfColumnName = y0.a_2.e(_cursor, "columnName");
      final int _cursorIndexOfValue = y0.a_2.e(_cursor, "value");
      final int _cursorIndexOfListDetail = y0.a_2.e(_cursor, "listDetail");
      // Sized to the row count up front so the list does not regrow while filling.
      final List<Layout> _result = new ArrayList<Layout>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Layout _item;
        final int _tmpIndex;
        _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        final String _tmpRowName;
        // Text columns keep SQL NULL as Java null instead of reading it as a string.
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
        // A NULL or unparsable listDetail becomes an empty list here instead of an exception.
        _tmpListDetail = ListJson.fromJson(_tmp);
        _item = new Layout(_tmpIndex,_tmpRowName,_tmpColumnName,_tmpValue,_tmpListDetail);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing in finally covers a mapping failure part way through the rows.
      _cursor.close();
      _statement.M();
    }
  }
}
