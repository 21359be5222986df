/*
 * Implements the Room database. It creates and validates the rubbish table through a
 * RoomOpenHelper, tracks that table for change notifications, clears it on request and hands out
 * one lazily built RubbishDao_Impl. Room calls createOpenHelper and createInvalidationTracker
 * while it initializes the database object. The helper's delegate then creates the tables on first
 * open, checks the schema on disk and forwards create and open events to any registered callbacks.
 */
package com.taltazo.rubbish_classification.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.taltazo.rubbish_classification.database.dao.RubbishDao;
import com.taltazo.rubbish_classification.database.dao.RubbishDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

public class AppDataBase_Impl extends AppDataBase {
  private volatile RubbishDao _rubbishDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is built for schema version 1. The first hash string is the one createAllTables
    // stores in room_master_table, so RoomOpenHelper can compare it on open and reject a file
    // whose stored hash differs; the second string is a further value it also accepts.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is AUTOINCREMENT, so rows inserted without an id get fresh keys; name, alias and kind
        // may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `rubbish` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `alias` TEXT, `kind` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"2fb12af9571bc99afa1950ee0c3c7df0\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `rubbish`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database handle is stored before the invalidation tracker is initialized and before
        // the callbacks run, so all of them see an open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Expected layout of rubbish, matching createAllTables: id is the non-null, first
        // primary-key column, the three text columns are nullable, and there are no foreign keys
        // or indices.
        final HashMap<String, TableInfo.Column> _columnsRubbish = new HashMap<String, TableInfo.Column>(4);
        _columnsRubbish.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsRubbish.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsRubbish.put("alias", new TableInfo.Column("alias", "TEXT", false, 0));
        _columnsRubbish.put("kind", new TableInfo.Column("kind", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRubbish = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRubbish = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRubbish = new TableInfo("rubbish", _columnsRubbish, _foreignKeysRubbish, _indicesRubbish);
        final TableInfo _existingRubbish = TableInfo.read(_db, "rubbish");
        // Any difference from the table on disk, such as a missing kind column, fails the open
        // with an IllegalStateException that prints both layouts.
        if (! _infoRubbish.equals(_existingRubbish)) {
          throw new IllegalStateException("Migration didn't properly handle rubbish(com.taltazo.rubbish_classification.database.entity.RubbishEntity).\n"
                  + " Expected:\n" + _infoRubbish + "\n"
                  + " Found:\n" + _existingRubbish);
        }
      }
    }, "2fb12af9571bc99afa1950ee0c3c7df0", "6c27bb280732b8ae5e4d01bd54c48912");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The open helper comes from the factory in the configuration, named after the database file
    // and wired to the callback above.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only the rubbish table is observed, so invalidations fire only for writes to it.
    return new InvalidationTracker(this, "rubbish");
  }

  @Override
  public void clearAllTables() {
    // Rejects calls on the main thread unless main-thread queries were allowed when the database
    // was built.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `rubbish`");
      super.setTransactionSuccessful();
    } finally {
      // The checkpoint and VACUUM run after the transaction ends. VACUUM is skipped while an outer
      // transaction is still open, because SQLite refuses to run it inside a transaction.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public RubbishDao getRubbishDao() {
    // Double-checked locking: once the DAO exists, the volatile read skips the lock, and the
    // second check inside the lock keeps two threads from building separate instances.
    if (_rubbishDao != null) {
      return _rubbishDao;
    } else {
      synchronized(this) {
        if(_rubbishDao == null) {
          _rubbishDao = new RubbishDao_Impl(this);
        }
        return _rubbishDao;
      }
    }
  }
}
