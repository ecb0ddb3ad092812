/*
 * Implements the Room database for the two sticker tables. createOpenHelper wraps a RoomOpenHelper
 * delegate that creates or drops the tables, forwards open and create events to registered
 * callbacks, and checks the real schema against the expected one after a migration. The delegate
 * also stores the schema identity hash that Room checks on open. createInvalidationTracker watches
 * both tables so observers learn about changes. clearAllTables empties them, and each DAO getter
 * builds its DAO once under a lock and then returns the same instance.
 */
package com.galmelix.hzx.pesdk.ui.chartlet.roomdatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Database holding the Pic and PicCollection tables. Each DAO is created on first request and then
 * shared.
 */
@SuppressWarnings("unchecked")
public final class PicDatabase_Impl extends PicDatabase {
  /**
   * volatile lets the unlocked first read in getPicDao see a fully constructed DAO that another
   * thread published.
   */
  private volatile PicDao _picDao;

  private volatile PicCollectionDao _picCollectionDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 1. The first hash must equal the value written into room_master_table below.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is assigned by SQLite AUTOINCREMENT. collectionName and pic have no NOT NULL, which
        // matches the nullable columns expected in validateMigration.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Pic` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `collectionName` TEXT, `pic` BLOB)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PicCollection` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT)");
        // room_master_table holds a single row with id 42 that stores the identity hash. Room
        // reads it on open to detect a schema that does not match this code.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"3f6c2a9e1d7b4c58a0e2f4b6d8c1a3e5\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the two entity tables, and room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `Pic`");
        _db.execSQL("DROP TABLE IF EXISTS `PicCollection`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when the builder added no callbacks, so the loop is guarded.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set before the invalidation tracker is initialised, because the
        // tracker uses this open database.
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
        // Each TableInfo.Column is given a name, an SQL type, a not-null flag and a primary-key
        // position. Only id is NOT NULL and sits at key position 1, and the other columns are
        // nullable and outside the key.
        final HashMap<String, TableInfo.Column> _columnsPic = new HashMap<String, TableInfo.Column>(3);
        _columnsPic.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsPic.put("collectionName", new TableInfo.Column("collectionName", "TEXT", false, 0));
        _columnsPic.put("pic", new TableInfo.Column("pic", "BLOB", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPic = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPic = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPic = new TableInfo("Pic", _columnsPic, _foreignKeysPic, _indicesPic);
        final TableInfo _existingPic = TableInfo.read(_db, "Pic");
        // Any difference in columns, foreign keys or indices fails the open, and the error lists
        // both the expected and the found schema. Changing an entity therefore needs matching
        // edits both to the CREATE statements and to these expectations.
        if (! _infoPic.equals(_existingPic)) {
          throw new IllegalStateException("Migration didn't properly handle Pic(com.galmelix.hzx.pesdk.ui.chartlet.roomdatabase.PicBean).\n"
                  + " Expected:\n" + _infoPic + "\n"
                  + " Found:\n" + _existingPic);
        }
        final HashMap<String, TableInfo.Column> _columnsPicCollection = new HashMap<String, TableInfo.Column>(2);
        _columnsPicCollection.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsPicCollection.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPicCollection = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPicCollection = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPicCollection = new TableInfo("PicCollection", _columnsPicCollection, _foreignKeysPicCollection, _indicesPicCollection);
        final TableInfo _existingPicCollection = TableInfo.read(_db, "PicCollection");
        if (! _infoPicCollection.equals(_existingPicCollection)) {
          throw new IllegalStateException("Migration didn't properly handle PicCollection(com.galmelix.hzx.pesdk.ui.chartlet.roomdatabase.PicCollectionBean).\n"
                  + " Expected:\n" + _infoPicCollection + "\n"
                  + " Found:\n" + _existingPicCollection);
        }
      }
    }, "3f6c2a9e1d7b4c58a0e2f4b6d8c1a3e5", "8b1d4f7a2c5e9b0d3f6a8c1e4b7d0f2a");
    // A null configuration name gives an in-memory database, and otherwise this names the database
    // file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // These names must match the table names in the CREATE statements, or changes to a table would
    // go unnoticed by observers.
    return new InvalidationTracker(this, "Pic","PicCollection");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries,
    // because deleting can take long.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes run in one transaction, so either both tables are emptied or neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Pic`");
      _db.execSQL("DELETE FROM `PicCollection`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint and then VACUUM give back disk space.
      // SQLite refuses VACUUM inside a transaction, which is why an outer transaction causes it to
      // be skipped.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public PicDao getPicDao() {
    // The fast path reads the volatile field without locking. The check is repeated inside the
    // lock so that two racing threads still create only one DAO.
    if (_picDao != null) {
      return _picDao;
    } else {
      synchronized(this) {
        if(_picDao == null) {
          _picDao = new PicDao_Impl(this);
        }
        return _picDao;
      }
    }
  }

  @Override
  public PicCollectionDao getPicCollectionDao() {
    if (_picCollectionDao != null) {
      return _picCollectionDao;
    } else {
      synchronized(this) {
        if(_picCollectionDao == null) {
          _picCollectionDao = new PicCollectionDao_Impl(this);
        }
        return _picCollectionDao;
      }
    }
  }
}
