/*
 * Implements ProductTypeDao over a RoomDatabase, storing each ProductType as an id and a type name
 * in the ProductType table. The constructor prepares insert, delete-by-id and update-by-id
 * adapters and one shared statement that empties the table. insert and clear wrap their work in a
 * transaction on the shared handle. getAll turns every row into a new ProductType in cursor order.
 */
package app.dao;

import alo360.vn.aloloader.data.models.entities.ProductType;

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
public final class ProductTypeDaoImpl implements ProductTypeDao {

  /**
   * Shared handle for the adapters, the clear statement and the transactions in insert and clear.
   */
  private final RoomDatabase __db;

  /**
   * Backs insert; binds id and typeName, each as NULL when absent.
   */
  private final EntityInsertionAdapter __insertionAdapterOfProductType;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfProductType;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfProductType;

  /**
   * DELETE with no WHERE clause, compiled once and reused through acquire and release.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  public ProductTypeDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProductType = new EntityInsertionAdapter(__db) {
      @Override
      protected String createQuery() {
        // A row that conflicts with a constraint is skipped, yielding -1 in the returned id array
        // instead of an exception.
        return "INSERT OR IGNORE INTO `ProductType` (`id`,`typeName`) VALUES (?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Object value) {
        // Casts and forwards to the typed overload; an argument that is not a ProductType throws
        // ClassCastException.
        bind(stmt, (ProductType) value);
      }



      protected void bind(SupportSQLiteStatement stmt, ProductType value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getTypeName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTypeName());
        }
      }
    };
    this.__deletionAdapterOfProductType = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `ProductType` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Object value) {
        bind(stmt, (ProductType) value);
      }



      protected void bind(SupportSQLiteStatement stmt, ProductType value) {
        // A null id binds NULL, and `id` = NULL matches no row, so nothing is deleted.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfProductType = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE OR IGNORE `ProductType` SET `id` = ?,`typeName` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Object value) {
        bind(stmt, (ProductType) value);
      }



      protected void bind(SupportSQLiteStatement stmt, ProductType value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getTypeName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTypeName());
        }
        // Parameter 3 repeats the id for the WHERE clause, so an update keeps the row's id; a null
        // id updates nothing.
        if (value.getId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getId());
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite matches table names case-insensitively, so this reaches the ProductType table and
        // removes every row.
        final String _query = "DELETE FROM producttype";
        return _query;
      }
    };
  }

  /**
   * Returns the shared immutable empty list from Collections.
   */
  public static List emptyList() {
    return Collections.emptyList();
  }

  @Override
  public long[] insert(final ProductType... productTypes) {
    // setTransactionSuccessful is reached only when insertAndReturnIdsArray returns normally.
    // endTransaction in finally always runs.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One id per argument, in argument order; -1 marks a row skipped by the ignore clause.
      final long[] _result = __insertionAdapterOfProductType.insertAndReturnIdsArray(productTypes);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // release in the outer finally pairs with acquire, so the statement is returned even if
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
  public List<ProductType> getAll() {
    // No ORDER BY, so the list follows whatever row order SQLite returns.
    final String _sql = "SELECT * FROM producttype";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "typeName");
      // Capacity comes from the row count; an empty table gives an empty list rather than null.
      final List<ProductType> _result = new ArrayList<ProductType>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ProductType _item;
        final String _tmpId;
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
        // Arguments go to the constructor as id, then typeName.
        _item = new ProductType(_tmpId,_tmpTypeName);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor closed and pooled query released even when a column read throws.
      _cursor.close();
      _statement.release();
    }
  }
}
