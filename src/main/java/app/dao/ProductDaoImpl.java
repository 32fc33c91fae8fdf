package app.dao;

import alo360.vn.aloloader.data.models.entities.Product;

import android.database.Cursor;

import java.util.Collections;
import java.util.List;

import x0.q_2;
import x0.t_2;
import x0.w_2;

/**
 * Maps the Product table. id and typeId are text and are bound as NULL when missing.
 */
@SuppressWarnings("unchecked")
public final class ProductDaoImpl implements ProductDao {

  private final q_2 __db;

  private final x0.i_2 __insertionAdapterOfProduct;

  private final x0.h_2 __deletionAdapterOfProduct;

  private final x0.h_2 __updateAdapterOfProduct;

  private final w_2 __preparedStmtOfClear;

  public ProductDaoImpl(q_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfProduct = new x0.i_2(__db) {
      @Override
      protected String e() {
        // OR IGNORE skips a product that breaks a key or unique constraint instead of overwriting
        // the stored one, so updated data needs clear() first.
        return "INSERT OR IGNORE INTO `Product` (`id`,`productName`,`detail`,`pathImage`,`price`,`discount`,`priceAfter`,`groupName`,`productConfig`,`typeId`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void i(a1.k_2 stmt, Object value) {
        bind(stmt, (Product) value);
      }



      protected void bind(a1.k_2 stmt, Product value) {
        if (value.getId() == null) {
          stmt.N(1);
        } else {
          stmt.B(1, value.getId());
        }
        if (value.getProductName() == null) {
          stmt.N(2);
        } else {
          stmt.B(2, value.getProductName());
        }
        if (value.getDetail() == null) {
          stmt.N(3);
        } else {
          stmt.B(3, value.getDetail());
        }
        if (value.getPathImage() == null) {
          stmt.N(4);
        } else {
          stmt.B(4, value.getPathImage());
        }
        // price and priceAfter go through R and discount through m0, matching the getDouble and
        // getInt reads in findByTypeId.
        stmt.R(5, value.getPrice());
        stmt.m0(6, value.getDiscount());
        stmt.R(7, value.getPriceAfter());
        if (value.getGroupName() == null) {
          stmt.N(8);
        } else {
          stmt.B(8, value.getGroupName());
        }
        if (value.getProductConfig() == null) {
          stmt.N(9);
        } else {
          stmt.B(9, value.getProductConfig());
        }
        if (value.getTypeId() == null) {
          stmt.N(10);
        } else {
          stmt.B(10, value.getTypeId());
        }
      }
    };
    this.__deletionAdapterOfProduct = new x0.h_2(__db) {
      @Override
      protected String e() {
        return "DELETE FROM `Product` WHERE `id` = ?";
      }

      @Override
      protected void i(a1.k_2 stmt, Object value) {
        bind(stmt, (Product) value);
      }



      protected void bind(a1.k_2 stmt, Product value) {
        if (value.getId() == null) {
          stmt.N(1);
        } else {
          stmt.B(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfProduct = new x0.h_2(__db) {
      @Override
      protected String e() {
        return "UPDATE OR IGNORE `Product` SET `id` = ?,`productName` = ?,`detail` = ?,`pathImage` = ?,`price` = ?,`discount` = ?,`priceAfter` = ?,`groupName` = ?,`productConfig` = ?,`typeId` = ? WHERE `id` = ?";
      }

      @Override
      protected void i(a1.k_2 stmt, Object value) {
        bind(stmt, (Product) value);
      }



      protected void bind(a1.k_2 stmt, Product value) {
        if (value.getId() == null) {
          stmt.N(1);
        } else {
          stmt.B(1, value.getId());
        }
        if (value.getProductName() == null) {
          stmt.N(2);
        } else {
          stmt.B(2, value.getProductName());
        }
        if (value.getDetail() == null) {
          stmt.N(3);
        } else {
          stmt.B(3, value.getDetail());
        }
        if (value.getPathImage() == null) {
          stmt.N(4);
        } else {
          stmt.B(4, value.getPathImage());
        }
        stmt.R(5, value.getPrice());
        stmt.m0(6, value.getDiscount());
        stmt.R(7, value.getPriceAfter());
        if (value.getGroupName() == null) {
          stmt.N(8);
        } else {
          stmt.B(8, value.getGroupName());
        }
        if (value.getProductConfig() == null) {
          stmt.N(9);
        } else {
          stmt.B(9, value.getProductConfig());
        }
        if (value.getTypeId() == null) {
          stmt.N(10);
        } else {
          stmt.B(10, value.getTypeId());
        }
        if (value.getId() == null) {
          stmt.N(11);
        } else {
          stmt.B(11, value.getId());
        }
      }
    };
    this.__preparedStmtOfClear = new w_2(__db) {
      @Override
      public String e() {
        // SQLite table names are case-insensitive, so "product" and `Product` name the same table.
        final String _query = "DELETE FROM product";
        return _query;
      }
    };
  }

  public static List getEmptyList() {
    return Collections.emptyList();
  }

  @Override
  public long[] insert(final Product... products) {
    // z() is reached only if j() completes. i() in finally runs whether or not it did.
    __db.d();
    __db.e();
    try {
      final long[] _result = __insertionAdapterOfProduct.j(products);
      __db.z();
      return _result;
    } finally {
      __db.i();
    }
  }

  @Override
  public void clear() {
    __db.d();
    // The statement from b() returns through h() in the outer finally, even when the inner block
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
  public Product findByTypeId(String typeId) {
    // LIMIT 1 without ORDER BY means that when several products share a typeId, which one comes
    // back is not fixed.
    final String _sql = "SELECT * FROM product WHERE typeId = ? LIMIT 1";
    final t_2 _statement = t_2.p(_sql, 1);
    // A null typeId binds NULL, and "typeId = NULL" is never true in SQL, so null input always
    // yields null.
    if (typeId == null) {
      _statement.N(1);
    } else {
      _statement.B(1, typeId);
    }
    __db.d();
    final Cursor _cursor = y0.b_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = y0.a_2.e(_cursor, "id");
      final int _cursorIndexOfProductName = y0.a_2.e(_cursor, "productName");
      final int _cursorIndexOfDetail = y0.a_2.e(_cursor, "detail");
      final int _cursorIndexOfPathImage = y0.a_2.e(_cursor, "pathImage");
      final int _cursorIndexOfPrice = y0.a_2.e(_cursor, "price");
      final int _cursorIndexOfDiscount = y0.a_2.e(_cursor, "discount");
      final int _cursorIndexOfPriceAfter = y0.a_2.e(_cursor, "priceAfter");
      final int _cursorIndexOfGroupName = y0.a_2.e(_cursor, "groupName");
      final int _cursorIndexOfProductConfig = y0.a_2.e(_cursor, "productConfig");
      final int _cursorIndexOfTypeId = y0.a_2.e(_cursor, "typeId");
      final Product _result;
      // Only the first row is mapped. No match gives null rather than an exception.
      if (_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpProductName;
        if (_cursor.isNull(_cursorIndexOfProductName)) {
          _tmpProductName = null;
        } else {
          _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
        }
        final String _tmpDetail;
        if (_cursor.isNull(_cursorIndexOfDetail)) {
          _tmpDetail = null;
        } else {
          _tmpDetail = _cursor.getString(_cursorIndexOfDetail);
        }
        final String _tmpPathImage;
        if (_cursor.isNull(_cursorIndexOfPathImage)) {
          _tmpPathImage = null;
        } else {
          _tmpPathImage = _cursor.getString(_cursorIndexOfPathImage);
        }
        final double _tmpPrice;
        _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
        final int _tmpDiscount;
        _tmpDiscount = _cursor.getInt(_cursorIndexOfDiscount);
        final double _tmpPriceAfter;
        _tmpPriceAfter = _cursor.getDouble(_cursorIndexOfPriceAfter);
        final String _tmpGroupName;
        if (_cursor.isNull(_cursorIndexOfGroupName)) {
          _tmpGroupName = null;
        } else {
          _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
        }
        final String _tmpProductConfig;
        if (_cursor.isNull(_cursorIndexOfProductConfig)) {
          _tmpProductConfig = null;
        } else {
          _tmpProductConfig = _cursor.getString(_cursorIndexOfProductConfig);
        }
        final String _tmpTypeId;
        if (_cursor.isNull(_cursorIndexOfTypeId)) {
          _tmpTypeId = null;
        } else {
          _tmpTypeId = _cursor.getString(_cursorIndexOfTypeId);
        }
        // The argument order here differs from the column order: priceAfter comes before discount,
        // and typeId before productConfig. Reordering either side needs checking against the
        // Product constructor.
        _result = new Product(_tmpId,_tmpProductName,_tmpDetail,_tmpPathImage,_tmpPrice,_tmpPriceAfter,_tmpDiscount,_tmpGroupName,_tmpTypeId,_tmpProductConfig);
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
