/*
 * Implements RubbishDao on a RoomDatabase by issuing SQL and mapping each cursor row to a
 * RubbishEntity. The constructor prepares three adapters that bind entity fields to the insert,
 * delete and update statements. Each write method runs its adapter inside one transaction, so a
 * batch either commits whole or not at all. Each read acquires a pooled RoomSQLiteQuery, binds its
 * arguments and reads columns by name. It then closes the cursor and releases the statement in
 * finally.
 */
package com.taltazo.rubbish_classification.database.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.taltazo.rubbish_classification.database.entity.RubbishEntity;

import java.util.ArrayList;
import java.util.List;

public class RubbishDao_Impl implements RubbishDao {
  private final RoomDatabase __db;
  private final EntityInsertionAdapter __insertionAdapterOfRubbishEntity;
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfRubbishEntity;
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfRubbishEntity;

  public RubbishDao_Impl(RoomDatabase db) {
    this.__db = db;
    this.__insertionAdapterOfRubbishEntity = new EntityInsertionAdapter<RubbishEntity>(db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns a fresh key to a new entity; a
        // nonzero id keeps its value, and OR REPLACE overwrites any row already holding it.
        return "INSERT OR REPLACE INTO `rubbish`(`id`,`name`,`alias`,`kind`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RubbishEntity value) {
        // Parameters are 1-based and follow the column order of the INSERT; each nullable string
        // field binds SQL NULL instead of passing null to bindString.
        stmt.bindLong(1, value.id);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.alias == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.alias);
        }
        if (value.kind == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.kind);
        }
      }
    };
    this.__deletionAdapterOfRubbishEntity = new EntityDeletionOrUpdateAdapter<RubbishEntity>(db) {
      @Override
      public String createQuery() {
        // Only the primary key is bound, so the other fields of the passed entities play no part
        // in choosing the rows to remove.
        return "DELETE FROM `rubbish` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RubbishEntity value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfRubbishEntity = new EntityDeletionOrUpdateAdapter<RubbishEntity>(db) {
      @Override
      public String createQuery() {
        // The fifth parameter repeats the entity's id in WHERE, so a row is matched by its current
        // id and the id in SET keeps that same value.
        return "UPDATE OR REPLACE `rubbish` SET `id` = ?,`name` = ?,`alias` = ?,`kind` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RubbishEntity value) {
        stmt.bindLong(1, value.id);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.alias == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.alias);
        }
        if (value.kind == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.kind);
        }
        // Binds the WHERE id, the key that selects which row is rewritten with the four values
        // bound above.
        stmt.bindLong(5, value.id);
      }
    };
  }

  @Override
  public void insert(RubbishEntity... entities) {
    // setTransactionSuccessful is reached only if every entity was inserted; if one throws,
    // endTransaction in finally rolls back the whole batch.
    __db.beginTransaction();
    try {
      __insertionAdapterOfRubbishEntity.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(RubbishEntity... entities) {
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per entity; an id with no matching row affects nothing
      // and raises no error.
      __deletionAdapterOfRubbishEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(RubbishEntity... entities) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple reports the rows changed; updating three entities of which two ids exist
      // gives 2.
      _total += __updateAdapterOfRubbishEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
      // The return value is computed before finally ends the transaction, which commits because it
      // was marked successful.
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<RubbishEntity> findAll() {
    final String _sql = "SELECT * FROM rubbish";
    // acquire takes a pooled query sized for 0 arguments; release in finally returns it to the
    // pool, so _statement must not be used after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up by name once, before the loop, and getColumnIndexOrThrow
      // throws if the result lacks a column.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfAlias = _cursor.getColumnIndexOrThrow("alias");
      final int _cursorIndexOfKind = _cursor.getColumnIndexOrThrow("kind");
      // getCount presizes the list; an empty table yields an empty list, not null.
      final List<RubbishEntity> _result = new ArrayList<RubbishEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RubbishEntity _item;
        _item = new RubbishEntity();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        // getString returns null for a NULL column, matching the nullable String fields.
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.alias = _cursor.getString(_cursorIndexOfAlias);
        _item.kind = _cursor.getString(_cursorIndexOfKind);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public RubbishEntity find(int id) {
    final String _sql = "SELECT * FROM rubbish WHERE id == ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfAlias = _cursor.getColumnIndexOrThrow("alias");
      final int _cursorIndexOfKind = _cursor.getColumnIndexOrThrow("kind");
      final RubbishEntity _result;
      // LIMIT 1 gives at most one row; when no id matches, the method returns null, so callers
      // must check.
      if(_cursor.moveToFirst()) {
        _result = new RubbishEntity();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.name = _cursor.getString(_cursorIndexOfName);
        _result.alias = _cursor.getString(_cursorIndexOfAlias);
        _result.kind = _cursor.getString(_cursorIndexOfKind);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RubbishEntity> find(int pageIndex, int pageSize) {
    final String _sql = "SELECT * FROM rubbish LIMIT ?, ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Example: pageIndex 20 and pageSize 10 skip 20 rows and return rows 21 to 30; with no ORDER
    // BY, the query does not fix the row order.
    _statement.bindLong(_argIndex, pageIndex);
    _argIndex = 2;
    _statement.bindLong(_argIndex, pageSize);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfAlias = _cursor.getColumnIndexOrThrow("alias");
      final int _cursorIndexOfKind = _cursor.getColumnIndexOrThrow("kind");
      final List<RubbishEntity> _result = new ArrayList<RubbishEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RubbishEntity _item;
        _item = new RubbishEntity();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.alias = _cursor.getString(_cursorIndexOfAlias);
        _item.kind = _cursor.getString(_cursorIndexOfKind);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public RubbishEntity find(String name) {
    final String _sql = "SELECT * FROM rubbish WHERE name == ? OR alias == ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The same name is bound to both placeholders; a null name makes both comparisons NULL in SQL,
    // so no row matches and null is returned.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    _argIndex = 2;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfAlias = _cursor.getColumnIndexOrThrow("alias");
      final int _cursorIndexOfKind = _cursor.getColumnIndexOrThrow("kind");
      final RubbishEntity _result;
      // When several rows match the name or alias, the query does not fix which one comes first.
      if(_cursor.moveToFirst()) {
        _result = new RubbishEntity();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.name = _cursor.getString(_cursorIndexOfName);
        _result.alias = _cursor.getString(_cursorIndexOfAlias);
        _result.kind = _cursor.getString(_cursorIndexOfKind);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public RubbishEntity findByName(String likeName) {
    // Each placeholder is wrapped in % wildcards, so likeName matches anywhere inside name or
    // alias. For example, "bat" matches "battery". SQLite LIKE ignores ASCII case by default. Any
    // % or _ inside likeName also acts as a wildcard.
    final String _sql = "SELECT * FROM rubbish WHERE name LIKE '%'||?||'%' OR alias LIKE '%'||?||'%' LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null likeName makes each concatenated pattern NULL, so nothing matches and the method
    // returns null.
    if (likeName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, likeName);
    }
    _argIndex = 2;
    if (likeName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, likeName);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfAlias = _cursor.getColumnIndexOrThrow("alias");
      final int _cursorIndexOfKind = _cursor.getColumnIndexOrThrow("kind");
      final RubbishEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new RubbishEntity();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.name = _cursor.getString(_cursorIndexOfName);
        _result.alias = _cursor.getString(_cursorIndexOfAlias);
        _result.kind = _cursor.getString(_cursorIndexOfKind);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
