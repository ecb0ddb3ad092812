/*
 * Implements the CMS database for Room. createOpenHelper builds the SQLite helper whose callbacks
 * create, open and check the search_log table. createInvalidationTracker lets observers learn of
 * changes to that table, and clearAllTables empties it. Room calls the two create methods itself
 * while building the database, and callers reach the table through the DAO that searchLogDbDao
 * hands out.
 */
package com.galmelix.client.cms.bean.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.galmelix.client.cms.bean.db.search.SearchLogDbDao;
import com.galmelix.client.cms.bean.db.search.SearchLogDbDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * The CMS database with its one table, search_log. The DAO is created on first request and shared.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CmsDatabase_Impl extends CmsDatabase {
  // Volatile so that a DAO set by one thread is seen fully built by other threads on the unlocked
  // read in searchLogDbDao.
  private volatile SearchLogDbDao _searchLogDbDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 1. The identity hash written into room_master_table must equal the first
    // hash below, because Room checks it on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // AUTOINCREMENT keeps ids from being reused after rows are deleted; the other three
        // columns reject null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `search_log` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cms_uid` TEXT NOT NULL, `content` TEXT NOT NULL, `timestamp` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one row, id 42, so a repeated create overwrites the hash
        // instead of adding a second row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5a7d3c1e9b2f4d6a8c0e1f3a5b7d9c2e')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `search_log`");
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
        // Stored first so the database is usable by the time tracker setup and the user callbacks
        // run.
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
        final HashMap<String, TableInfo.Column> _columnsSearchLog = new HashMap<String, TableInfo.Column>(4);
        // The last argument is the primary key position: 1 puts id first in the key, while 0 keeps
        // a column out of it.
        _columnsSearchLog.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsSearchLog.put("cms_uid", new TableInfo.Column("cms_uid", "TEXT", true, 0));
        _columnsSearchLog.put("content", new TableInfo.Column("content", "TEXT", true, 0));
        _columnsSearchLog.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchLog = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchLog = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearchLog = new TableInfo("search_log", _columnsSearchLog, _foreignKeysSearchLog, _indicesSearchLog);
        final TableInfo _existingSearchLog = TableInfo.read(_db, "search_log");
        // Runs after a migration. Any difference, such as content becoming nullable or timestamp
        // missing, stops the open with both table descriptions in the message.
        if (! _infoSearchLog.equals(_existingSearchLog)) {
          throw new IllegalStateException("Migration didn't properly handle search_log(com.galmelix.client.cms.bean.db.search.SearchLogDbo).\n"
                  + " Expected:\n" + _infoSearchLog + "\n"
                  + " Found:\n" + _existingSearchLog);
        }
      }
    }, "5a7d3c1e9b2f4d6a8c0e1f3a5b7d9c2e", "b1c3e5a7d9f2b4c6e8a0d2f4b6c8e0a1");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, java.util.Set<String>> _viewTables = new HashMap<String, java.util.Set<String>>(0);
    // search_log is the only table watched; with no views or shadow tables, both maps stay empty.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "search_log");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, since the delete, checkpoint and vacuum can take long.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `search_log`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The FULL checkpoint moves the write-ahead log into the main file before VACUUM. VACUUM is
      // skipped while an outer transaction is still open, because SQLite refuses it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public SearchLogDbDao searchLogDbDao() {
    // Double-checked locking: the first read takes no lock, and the check is repeated under the
    // lock so two threads never create two DAOs.
    if (_searchLogDbDao != null) {
      return _searchLogDbDao;
    } else {
      synchronized(this) {
        if(_searchLogDbDao == null) {
          _searchLogDbDao = new SearchLogDbDao_Impl(this);
        }
        return _searchLogDbDao;
      }
    }
  }
}
