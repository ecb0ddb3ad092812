/*
 * Implements the background database on top of Room's open helper: it creates, drops and checks
 * three tables (background groups, template background details and free background details) and
 * hands out one lazily built DAO per table. createOpenHelper wraps a RoomOpenHelper delegate in a
 * SupportSQLiteOpenHelper, so the delegate's create, open and validation hooks run when the helper
 * opens the file. The open hook stores the connection and starts the invalidation tracker, which
 * watches the same three tables named in createInvalidationTracker. clearAllTables and all three
 * DAOs work through this same instance.
 */
package com.galmelix.hzx.pesdk.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.galmelix.hzx.pesdk.db.dao.FreeBackgroundDetailsDao;
import com.galmelix.hzx.pesdk.db.dao.FreeBackgroundDetailsDao_Impl;
import com.galmelix.hzx.pesdk.db.dao.TemplateBackgroundDetailsDao;
import com.galmelix.hzx.pesdk.db.dao.TemplateBackgroundDetailsDao_Impl;
import com.galmelix.hzx.pesdk.db.dao.TemplateBackgroundGroupDao;
import com.galmelix.hzx.pesdk.db.dao.TemplateBackgroundGroupDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public final class BackgroundDatabase_Impl extends BackgroundDatabase {
  /**
   * Each DAO field is volatile so that the unlocked null check in its getter sees a fully built
   * instance published by another thread.
   */
  private volatile TemplateBackgroundGroupDao _templateBackgroundGroupDao;

  private volatile TemplateBackgroundDetailsDao _templateBackgroundDetailsDao;

  private volatile FreeBackgroundDetailsDao _freeBackgroundDetailsDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's 1 is the schema version. Of the two strings passed after the delegate, the
    // first equals the value createAllTables stores in room_master_table, and RoomOpenHelper
    // compares against that stored value when it opens an existing file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Rows are keyed by background_group_id, the only NOT NULL column here, so name, paths and
        // order_number may all be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `template_background_group` (`name` TEXT, `sd_path` TEXT, `background_group_id` TEXT NOT NULL, `order_number` TEXT, `thumb_path` TEXT, PRIMARY KEY(`background_group_id`))");
        // The key is origin_net_path, not background_details_id, so several rows may share a
        // details id or group id as long as their net paths differ. A second row with an existing
        // net path collides with the stored one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `template_background_details` (`name` TEXT NOT NULL, `background_details_id` TEXT NOT NULL, `background_group_id` TEXT NOT NULL, `origin_net_path` TEXT NOT NULL, `sd_path` TEXT, `sd_thumb_path` TEXT, `thumb_path` TEXT, `size_path` TEXT, `sd_sizing_path` TEXT, PRIMARY KEY(`origin_net_path`))");
        // free_net_path is the key, and free_type is the only INTEGER column. Apart from the key,
        // free_type is the only column that may not be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `free_background_details` (`free_id` TEXT, `free_name` TEXT, `free_net_path` TEXT NOT NULL, `free_thumb_net_path` TEXT, `free_thumb_sd_path` TEXT, `free_display_net_path` TEXT, `free_type` INTEGER NOT NULL, PRIMARY KEY(`free_net_path`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 with INSERT OR REPLACE keeps exactly one identity row, however often
        // this runs.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"830bdc66b51ff305a15487b012b71337\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the three data tables are dropped. room_master_table stays, and createAllTables
        // later overwrites its single row.
        _db.execSQL("DROP TABLE IF EXISTS `template_background_group`");
        _db.execSQL("DROP TABLE IF EXISTS `template_background_details`");
        _db.execSQL("DROP TABLE IF EXISTS `free_background_details`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks may be null, hence the guard. The callbacks see the newly created file in
        // list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored on this instance before the tracker is set up and before any
        // callback runs, so code reached from either already finds it.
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
        // Each expected column is given as name, SQL type, not-null flag and primary-key position,
        // where 0 means the column is not part of the key. For example, background_group_id is
        // TEXT, not null, key position 1. Each map's initial size equals its table's column count.
        final HashMap<String, TableInfo.Column> _columnsTemplateBackgroundGroup = new HashMap<String, TableInfo.Column>(5);
        _columnsTemplateBackgroundGroup.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsTemplateBackgroundGroup.put("sd_path", new TableInfo.Column("sd_path", "TEXT", false, 0));
        _columnsTemplateBackgroundGroup.put("background_group_id", new TableInfo.Column("background_group_id", "TEXT", true, 1));
        _columnsTemplateBackgroundGroup.put("order_number", new TableInfo.Column("order_number", "TEXT", false, 0));
        _columnsTemplateBackgroundGroup.put("thumb_path", new TableInfo.Column("thumb_path", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTemplateBackgroundGroup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTemplateBackgroundGroup = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTemplateBackgroundGroup = new TableInfo("template_background_group", _columnsTemplateBackgroundGroup, _foreignKeysTemplateBackgroundGroup, _indicesTemplateBackgroundGroup);
        // TableInfo.read loads the table's actual shape from the open file. Any difference in
        // columns, foreign keys or indices from the expected TableInfo aborts opening, with both
        // descriptions in the message.
        final TableInfo _existingTemplateBackgroundGroup = TableInfo.read(_db, "template_background_group");
        if (! _infoTemplateBackgroundGroup.equals(_existingTemplateBackgroundGroup)) {
          throw new IllegalStateException("Migration didn't properly handle template_background_group(com.galmelix.hzx.pesdk.bean.STBackgroundBean).\n"
                  + " Expected:\n" + _infoTemplateBackgroundGroup + "\n"
                  + " Found:\n" + _existingTemplateBackgroundGroup);
        }
        // Of these nine columns, name, background_details_id, background_group_id and
        // origin_net_path are not null, and only origin_net_path carries key position 1.
        final HashMap<String, TableInfo.Column> _columnsTemplateBackgroundDetails = new HashMap<String, TableInfo.Column>(9);
        _columnsTemplateBackgroundDetails.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsTemplateBackgroundDetails.put("background_details_id", new TableInfo.Column("background_details_id", "TEXT", true, 0));
        _columnsTemplateBackgroundDetails.put("background_group_id", new TableInfo.Column("background_group_id", "TEXT", true, 0));
        _columnsTemplateBackgroundDetails.put("origin_net_path", new TableInfo.Column("origin_net_path", "TEXT", true, 1));
        _columnsTemplateBackgroundDetails.put("sd_path", new TableInfo.Column("sd_path", "TEXT", false, 0));
        _columnsTemplateBackgroundDetails.put("sd_thumb_path", new TableInfo.Column("sd_thumb_path", "TEXT", false, 0));
        _columnsTemplateBackgroundDetails.put("thumb_path", new TableInfo.Column("thumb_path", "TEXT", false, 0));
        _columnsTemplateBackgroundDetails.put("size_path", new TableInfo.Column("size_path", "TEXT", false, 0));
        _columnsTemplateBackgroundDetails.put("sd_sizing_path", new TableInfo.Column("sd_sizing_path", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTemplateBackgroundDetails = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTemplateBackgroundDetails = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTemplateBackgroundDetails = new TableInfo("template_background_details", _columnsTemplateBackgroundDetails, _foreignKeysTemplateBackgroundDetails, _indicesTemplateBackgroundDetails);
        final TableInfo _existingTemplateBackgroundDetails = TableInfo.read(_db, "template_background_details");
        if (! _infoTemplateBackgroundDetails.equals(_existingTemplateBackgroundDetails)) {
          throw new IllegalStateException("Migration didn't properly handle template_background_details(com.galmelix.hzx.pesdk.bean.STNetworkBackgroundBean).\n"
                  + " Expected:\n" + _infoTemplateBackgroundDetails + "\n"
                  + " Found:\n" + _existingTemplateBackgroundDetails);
        }
        final HashMap<String, TableInfo.Column> _columnsFreeBackgroundDetails = new HashMap<String, TableInfo.Column>(7);
        _columnsFreeBackgroundDetails.put("free_id", new TableInfo.Column("free_id", "TEXT", false, 0));
        _columnsFreeBackgroundDetails.put("free_name", new TableInfo.Column("free_name", "TEXT", false, 0));
        _columnsFreeBackgroundDetails.put("free_net_path", new TableInfo.Column("free_net_path", "TEXT", true, 1));
        _columnsFreeBackgroundDetails.put("free_thumb_net_path", new TableInfo.Column("free_thumb_net_path", "TEXT", false, 0));
        _columnsFreeBackgroundDetails.put("free_thumb_sd_path", new TableInfo.Column("free_thumb_sd_path", "TEXT", false, 0));
        _columnsFreeBackgroundDetails.put("free_display_net_path", new TableInfo.Column("free_display_net_path", "TEXT", false, 0));
        // free_type must read back as INTEGER and not null, so a stored table where it allowed
        // nulls fails validation.
        _columnsFreeBackgroundDetails.put("free_type", new TableInfo.Column("free_type", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFreeBackgroundDetails = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFreeBackgroundDetails = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFreeBackgroundDetails = new TableInfo("free_background_details", _columnsFreeBackgroundDetails, _foreignKeysFreeBackgroundDetails, _indicesFreeBackgroundDetails);
        final TableInfo _existingFreeBackgroundDetails = TableInfo.read(_db, "free_background_details");
        if (! _infoFreeBackgroundDetails.equals(_existingFreeBackgroundDetails)) {
          throw new IllegalStateException("Migration didn't properly handle free_background_details(com.galmelix.hzx.pesdk.bean.FreeBackgroundBean).\n"
                  + " Expected:\n" + _infoFreeBackgroundDetails + "\n"
                  + " Found:\n" + _existingFreeBackgroundDetails);
        }
      }
    }, "830bdc66b51ff305a15487b012b71337", "284cfea4beaff861ece525a8cd9bc8db");
    // The helper is named after the configured database name and receives the callback built
    // above. The configured factory decides which SQLite helper implementation is returned.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Writes to these three tables are what the tracker reports to observers.
    return new InvalidationTracker(this, "template_background_group","template_background_details","free_background_details");
  }

  @Override
  public void clearAllTables() {
    // Room's main-thread guard runs before the writable database is opened.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes share one transaction. If any delete throws, setTransactionSuccessful is
      // skipped and endTransaction rolls all of them back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `template_background_group`");
      _db.execSQL("DELETE FROM `template_background_details`");
      _db.execSQL("DELETE FROM `free_background_details`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes the changes back into the main
      // database file before VACUUM runs.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped when the caller still holds
      // an outer transaction on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public TemplateBackgroundGroupDao templateBackgroundGroupDao() {
    // Double-checked lazy creation. The fast path skips locking once the DAO exists, and the
    // second check inside the lock stops two threads from each building one, so all callers share
    // a single DAO bound to this database.
    if (_templateBackgroundGroupDao != null) {
      return _templateBackgroundGroupDao;
    } else {
      synchronized(this) {
        if(_templateBackgroundGroupDao == null) {
          _templateBackgroundGroupDao = new TemplateBackgroundGroupDao_Impl(this);
        }
        return _templateBackgroundGroupDao;
      }
    }
  }

  @Override
  public TemplateBackgroundDetailsDao templateBackgroundDetailsDao() {
    // Same double-checked creation as templateBackgroundGroupDao, locking on this database object.
    if (_templateBackgroundDetailsDao != null) {
      return _templateBackgroundDetailsDao;
    } else {
      synchronized(this) {
        if(_templateBackgroundDetailsDao == null) {
          _templateBackgroundDetailsDao = new TemplateBackgroundDetailsDao_Impl(this);
        }
        return _templateBackgroundDetailsDao;
      }
    }
  }

  @Override
  public FreeBackgroundDetailsDao freeBackgroundDetailsDao() {
    // Same double-checked creation, so a single FreeBackgroundDetailsDao_Impl exists per database
    // instance.
    if (_freeBackgroundDetailsDao != null) {
      return _freeBackgroundDetailsDao;
    } else {
      synchronized(this) {
        if(_freeBackgroundDetailsDao == null) {
          _freeBackgroundDetailsDao = new FreeBackgroundDetailsDao_Impl(this);
        }
        return _freeBackgroundDetailsDao;
      }
    }
  }
}
