package app.dao;

import alo360.vn.aloloader.data.models.entities.ProductType;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import x0.q_2;
import x0.t_2;
import x0.w_2;

/**
 * Maps the ProductType table of text id and typeName pairs.
 */
@SuppressWarnings("unchecked")
public final class ProductTypeDaoImpl implements ProductTypeDao {

  private final q_2 __db;

  private final x0.i_2 __insertionAdapterOfProductType;

  private final x0.h_2 __deletionAdapterOfProductType;

  private final x0.h_2 __updateAdapterOfProductType;

  private final w_2 __preparedStmtOfClear;

  public ProductTypeDaoImpl(q_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfProductType = new x0.i_2(__db) {
      @Override
      protected String e() {
        // OR IGNORE skips a type that breaks a key or unique constraint rather than overwriting
        // it, so changed names need clear() first.
        return "INSERT OR IGNORE INTO `ProductType` (`id`,`typeName`) VALUES (?,?)";
      }

      @Override
      protected void i(a1.k_2 stmt, Object value) {
        bind(stmt, (ProductType) value);
      }



      protected void bind(a1.k_2 stmt, ProductType value) {
        // A null id is bound as NULL rather than as text.
        if (value.getId() == null) {
          stmt.N(1);
        } else {
          stmt.B(1, value.getId());
        }
        if (value.getTypeName() == null) {
          stmt.N(2);
        } else {
          stmt.B(2, value.getTypeName());
        }
      }
    };
    this.__deletionAdapterOfProductType = new x0.h_2(__db) {
      @Override
      protected String e() {
        return "DELETE FROM `ProductType` WHERE `id` = ?";
      }

      @Override
      protected void i(a1.k_2 stmt, Object value) {
        bind(stmt, (ProductType) value);
      }



      protected void bind(a1.k_2 stmt, ProductType value) {
        if (value.getId() == null) {
          stmt.N(1);
        } else {
          stmt.B(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfProductType = new x0.h_2(__db) {
      @Override
      protected String e() {
        return "UPDATE OR IGNORE `ProductType` SET `id` = ?,`typeName` = ? WHERE `id` = ?";
      }

      @Override
      protected void i(a1.k_2 stmt, Object value) {
        bind(stmt, (ProductType) value);
      }



      protected void bind(a1.k_2 stmt, ProductType value) {
        if (value.getId() == null) {
          stmt.N(1);
        } else {
          stmt.B(1, value.getId());
        }
        if (value.getTypeName() == null) {
          stmt.N(2);
        } else {
          stmt.B(2, value.getTypeName());
        }
        if (value.getId() == null) {
          stmt.N(3);
        } else {
          stmt.B(3, value.getId());
        }
      }
    };
    this.__preparedStmtOfClear = new w_2(__db) {
      @Override
      public String e() {
        // SQLite table names are case-insensitive, so "producttype" and `ProductType` name the
        // same table.
        final String _query = "DELETE FROM producttype";
        return _query;
      }
    };
  }

  public static List getEmptyList() {
    return Collections.emptyList();
  }

  @Override
  public long[] insert(final ProductType... productTypes) {
    // z() is reached only when j() returns normally. i() in finally always runs.
    __db.d();
    __db.e();
    try {
      final long[] _result = __insertionAdapterOfProductType.j(productTypes);
      __db.z();
      return _result;
    } finally {
      __db.i();
    }
  }

  @Override
  public void clear() {
    __db.d();
    // h() in the outer finally pairs with b(), so the statement is returned even if e() or H()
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
  public List<ProductType> getAll() {
    final String _sql = "SELECT * FROM producttype";
    final t_2 _statement = t_2.p(_sql, 0);
    __db.d();
    final Cursor _cursor = y0.b_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = y0.a_2.e(_cursor, "id");
      final int _cursorIndexOfTypeName = y0.a_2.e(_cursor, "typeName");
      // Pre-sized to the cursor's row count so the list does not regrow.
      final List<ProductType> _result = new ArrayList<ProductType>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ProductType _item;
        final String _tmpId;
        // SQL NULL stays Java null for both text columns.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpTypeName;
        if (_cursor.isNull(_cursorIndexOfTypeName)) {
          _tmpTypeName = null;
        } else {
          _tmpTypeName = _cursor.getString(_cursorIndexOfTypeName);
        }
        _item = new ProductType(_tmpId,_tmpTypeName);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing in finally covers a failure part way through the rows.
      _cursor.close();
      _statement.M();
    }
  }
}
