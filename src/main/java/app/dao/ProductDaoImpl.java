/*
 * Implements ProductDao over a RoomDatabase, mapping the ten fields of each Product to columns of
 * the Product table. The update and delete statements select rows by the string id. The
 * constructor prepares insert, delete-by-id and update-by-id adapters plus one shared statement
 * that empties the table. insert and clear run inside a transaction on the shared handle.
 * findByTypeId binds the requested type id into a pooled query and turns at most one matching row
 * into a Product.
 */
package app.dao;

import alo360.vn.aloloader.data.models.entities.Product;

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
public final class ProductDaoImpl implements ProductDao {

  /**
   * Shared database handle; the adapters, the clear statement and the transactions in insert and
   * clear all use it.
   */
  private final RoomDatabase __db;

  /**
   * Backs insert with INSERT OR IGNORE across all ten columns.
   */
  private final EntityInsertionAdapter __insertionAdapterOfProduct;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfProduct;

  /**
   * Binds id both into SET and into WHERE.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfProduct;

  /**
   * One compiled DELETE statement, reused across clear calls through acquire and release.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  public ProductDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProduct = new EntityInsertionAdapter(__db) {
      @Override
      protected String createQuery() {
        // A row that conflicts with a constraint is skipped rather than replacing the stored
        // product, and its slot in the returned array is -1.
        return "INSERT OR IGNORE INTO `Product` (`id`,`productName`,`detail`,`pathImage`,`price`,`discount`,`priceAfter`,`groupName`,`productConfig`,`typeId`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Object value) {
        // Casts to Product and calls the typed overload; an argument of a different type throws
        // ClassCastException.
        bind(stmt, (Product) value);
      }



      protected void bind(SupportSQLiteStatement stmt, Product value) {
        // Binding positions 1 to 10 must match the column list in createQuery; the string id
        // becomes SQL NULL when absent.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getProductName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProductName());
        }
        if (value.getDetail() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDetail());
        }
        if (value.getPathImage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPathImage());
        }
        // price and priceAfter go through bindDouble and discount through bindLong, matching the
        // getDouble and getInt reads in findByTypeId.
        stmt.bindDouble(5, value.getPrice());
        stmt.bindLong(6, value.getDiscount());
        stmt.bindDouble(7, value.getPriceAfter());
        if (value.getGroupName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getGroupName());
        }
        if (value.getProductConfig() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getProductConfig());
        }
        // typeId is the column findByTypeId searches; a product stored with a null typeId is never
        // found by it, since typeId = NULL is not true in SQL.
        if (value.getTypeId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTypeId());
        }
      }
    };
    this.__deletionAdapterOfProduct = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      protected String createQuery() {
        // A Product with a null id binds NULL here, and `id` = NULL matches no row, so nothing is
        // deleted.
        return "DELETE FROM `Product` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Object value) {
        bind(stmt, (Product) value);
      }



      protected void bind(SupportSQLiteStatement stmt, Product value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfProduct = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      protected String createQuery() {
        // Eleven parameters: ten for SET, then id again for WHERE.
        return "UPDATE OR IGNORE `Product` SET `id` = ?,`productName` = ?,`detail` = ?,`pathImage` = ?,`price` = ?,`discount` = ?,`priceAfter` = ?,`groupName` = ?,`productConfig` = ?,`typeId` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Object value) {
        bind(stmt, (Product) value);
      }



      protected void bind(SupportSQLiteStatement stmt, Product value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getProductName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProductName());
        }
        if (value.getDetail() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDetail());
        }
        if (value.getPathImage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPathImage());
        }
        stmt.bindDouble(5, value.getPrice());
        stmt.bindLong(6, value.getDiscount());
        stmt.bindDouble(7, value.getPriceAfter());
        if (value.getGroupName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getGroupName());
        }
        if (value.getProductConfig() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getProductConfig());
        }
        if (value.getTypeId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTypeId());
        }
        // Parameter 11 repeats the id from parameter 1, so the row keeps its id; with a null id
        // the WHERE matches nothing and no row changes.
        if (value.getId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getId());
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The lower-case name still reaches the Product table because SQLite table names are
        // case-insensitive; with no WHERE clause all rows go.
        final String _query = "DELETE FROM product";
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
  public long[] insert(final Product... products) {
    // setTransactionSuccessful is reached only if insertAndReturnIdsArray completes. endTransaction
    // in finally runs whether or not it did.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One id per argument, in argument order; zero arguments give an empty array, and a skipped
      // row gives -1.
      final long[] _result = __insertionAdapterOfProduct.insertAndReturnIdsArray(products);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The statement from acquire returns through release in the outer finally, even when the inner
    // block throws.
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
  public Product findByTypeId(String typeId) {
    // LIMIT 1 with no ORDER BY means that when several products share a type id, SQLite decides
    // which one comes back.
    final String _sql = "SELECT * FROM product WHERE typeId = ? LIMIT 1";
    // One bind slot, filled just below before the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null typeId binds NULL; typeId = NULL is never true, so in that case the method returns
    // null even if products with a null typeId exist.
    if (typeId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, typeId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved by name, so the table's column order doesn't matter; a missing column
      // throws IllegalArgumentException.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "productName");
      final int _cursorIndexOfDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "detail");
      final int _cursorIndexOfPathImage = CursorUtil.getColumnIndexOrThrow(_cursor, "pathImage");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
      final int _cursorIndexOfPriceAfter = CursorUtil.getColumnIndexOrThrow(_cursor, "priceAfter");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
      final int _cursorIndexOfProductConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "productConfig");
      final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
      final Product _result;
      // An empty result skips all mapping and returns null.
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
        // Arguments are passed with priceAfter before discount and typeId before productConfig,
        // which differs from the column order in the insert query; keep this order matched to the
        // Product constructor when changing either.
        _result = new Product(_tmpId,_tmpProductName,_tmpDetail,_tmpPathImage,_tmpPrice,_tmpPriceAfter,_tmpDiscount,_tmpGroupName,_tmpTypeId,_tmpProductConfig);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Cursor closed and pooled query released whether mapping succeeds or throws.
      _cursor.close();
      _statement.release();
    }
  }
}
