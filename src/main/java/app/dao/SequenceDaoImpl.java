package app.dao;

import alo360.vn.aloloader.data.models.entities.Sequence;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import x0.q_2;
import x0.t_2;
import x0.w_2;

/**
 * Reads and writes Sequence rows. The SQL names the table both as `Sequence` and as sequence.
 * SQLite matches table names without regard to case, so both refer to one table.
 */
public final class SequenceDaoImpl implements SequenceDao {
  private final q_2 __db;

  private final x0.i_2 __insertionAdapterOfSequence;

  private final x0.h_2 __deletionAdapterOfSequence;

  private final x0.h_2 __updateAdapterOfSequence;

  private final w_2 __preparedStmtOfClear;

  private final w_2 __preparedStmtOfDeleteByName;

  public SequenceDaoImpl(final q_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfSequence = new x0.i_2(__db) {
      @Override
      protected String e() {
        // INSERT OR IGNORE skips a row that breaks a constraint instead of failing the batch.
        // Inserting a row that clashes with a stored one leaves the stored row as it was.
        return "INSERT OR IGNORE INTO `Sequence` (`sequenceID`,`sequenceName`,`type`,`prioritize`) VALUES (?,?,?,?)";
      }

      @Override
      protected void i(final a1.k_2 statement, final Object item) {
        // Bind indexes 1 to 4 follow the column list of the INSERT above. Reordering one side
        // without the other writes values into the wrong columns.
        final Sequence entity = (Sequence) item;
        if (entity.getSequenceID() == null) {
          statement.N(1);
        } else {
          statement.B(1, entity.getSequenceID());
        }
        if (entity.getSequenceName() == null) {
          statement.N(2);
        } else {
          statement.B(2, entity.getSequenceName());
        }
        if (entity.getType() == null) {
          statement.N(3);
        } else {
          statement.B(3, entity.getType());
        }
        if (entity.getPrioritize() == null) {
          statement.N(4);
        } else {
          statement.B(4, entity.getPrioritize());
        }
      }
    };
    this.__deletionAdapterOfSequence = new x0.h_2(__db) {
      @Override
      protected String e() {
        // A null sequenceID is bound as NULL, and "= NULL" is never true in SQL, so such an entity
        // deletes nothing.
        return "DELETE FROM `Sequence` WHERE `sequenceID` = ?";
      }

      @Override
      protected void i(final a1.k_2 statement, final Object item) {
        final Sequence entity = (Sequence) item;
        if (entity.getSequenceID() == null) {
          statement.N(1);
        } else {
          statement.B(1, entity.getSequenceID());
        }
      }
    };
    this.__updateAdapterOfSequence = new x0.h_2(__db) {
      @Override
      protected String e() {
        // The fifth placeholder, in the WHERE, takes the same sequenceID as the first one in the
        // SET. This can change the other columns but never move a row to a new key.
        return "UPDATE OR IGNORE `Sequence` SET `sequenceID` = ?,`sequenceName` = ?,`type` = ?,`prioritize` = ? WHERE `sequenceID` = ?";
      }

      @Override
      protected void i(final a1.k_2 statement, final Object item) {
        final Sequence entity = (Sequence) item;
        if (entity.getSequenceID() == null) {
          statement.N(1);
        } else {
          statement.B(1, entity.getSequenceID());
        }
        if (entity.getSequenceName() == null) {
          statement.N(2);
        } else {
          statement.B(2, entity.getSequenceName());
        }
        if (entity.getType() == null) {
          statement.N(3);
        } else {
          statement.B(3, entity.getType());
        }
        if (entity.getPrioritize() == null) {
          statement.N(4);
        } else {
          statement.B(4, entity.getPrioritize());
        }
        // A null ID here makes the WHERE match no row, so the update changes nothing.
        if (entity.getSequenceID() == null) {
          statement.N(5);
        } else {
          statement.B(5, entity.getSequenceID());
        }
      }
    };
    this.__preparedStmtOfClear = new w_2(__db) {
      @Override
      public String e() {
        final String _query = "DELETE FROM sequence";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByName = new w_2(__db) {
      @Override
      public String e() {
        final String _query = "DELETE FROM sequence WHERE sequenceID=?";
        return _query;
      }
    };
  }

  @Override
  public long[] insert(final Sequence... sequences) {
    // The insert sits in a try so that i() runs whether or not j() throws. z() is reached only
    // when j() returns normally.
    __db.d();
    __db.e();
    try {
      long[] _result = __insertionAdapterOfSequence.j((Object[])sequences);
      __db.z();
      return _result;
    } finally {
      __db.i();
    }
  }

  @Override
  public void clear() {
    __db.d();
    // The statement is taken before the outer try and handed back in its finally. The inner
    // finally has already run i() by then, so the statement goes back on every path.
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

  /**
   * The lookup matches on sequenceID. A null seqId is bound as NULL, matches no row, and the
   * method returns null.
   */
  @Override
  public Sequence findByName(final String seqId) {
    final String _sql = "SELECT * FROM sequence WHERE sequenceID = ?";
    final t_2 _statement = t_2.p(_sql, 1);
    if (seqId == null) {
      _statement.N(1);
    } else {
      _statement.B(1, seqId);
    }
    __db.d();
    final Cursor _cursor = y0.b_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSequenceID = y0.a_2.e(_cursor, "sequenceID");
      final int _cursorIndexOfSequenceName = y0.a_2.e(_cursor, "sequenceName");
      final int _cursorIndexOfType = y0.a_2.e(_cursor, "type");
      final int _cursorIndexOfPrioritize = y0.a_2.e(_cursor, "prioritize");
      final Sequence _result;
      // Only the first matching row is read. null is returned when there is none.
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
        _result = new Sequence(_tmpSequenceID,_tmpSequenceName,_tmpType,_tmpPrioritize);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the statement are released in finally, so both are freed even when reading
      // a row throws.
      _cursor.close();
      _statement.M();
    }
  }

  /**
   * There is no ORDER BY, so rows come back in whatever order SQLite yields. Callers cannot rely
   * on it.
   */
  @Override
  public List<Sequence> getAll() {
    final String _sql = "SELECT * FROM sequence";
    final t_2 _statement = t_2.p(_sql, 0);
    __db.d();
    final Cursor _cursor = y0.b_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSequenceID = y0.a_2.e(_cursor, "sequenceID");
      final int _cursorIndexOfSequenceName = y0.a_2.e(_cursor, "sequenceName");
      final int _cursorIndexOfType = y0.a_2.e(_cursor, "type");
      final int _cursorIndexOfPrioritize = y0.a_2.e(_cursor, "prioritize");
      // getCount() only presizes the list. The loop adds one element per row, and an empty table
      // gives an empty list, never null.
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
      _statement.M();
    }
  }

  /**
   * The parameter is compared with the type column, not with sequenceID. A null argument matches
   * nothing and yields an empty list.
   */
  @Override
  public List<Sequence> findAllByName(final String seqId) {
    final String _sql = "SELECT * FROM sequence WHERE type = ?";
    final t_2 _statement = t_2.p(_sql, 1);
    if (seqId == null) {
      _statement.N(1);
    } else {
      _statement.B(1, seqId);
    }
    __db.d();
    final Cursor _cursor = y0.b_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSequenceID = y0.a_2.e(_cursor, "sequenceID");
      final int _cursorIndexOfSequenceName = y0.a_2.e(_cursor, "sequenceName");
      final int _cursorIndexOfType = y0.a_2.e(_cursor, "type");
      final int _cursorIndexOfPrioritize = y0.a_2.e(_cursor, "prioritize");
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
      _statement.M();
    }
  }

  public static List<Class<?>> emptyList() {
    return Collections.emptyList();
  }
}
