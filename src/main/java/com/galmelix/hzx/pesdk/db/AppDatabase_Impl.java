/*
 * Concrete AppDatabase that builds the SQLite open helper, registers the three tables for change
 * tracking, wipes them on request and hands out DAOs created on first use. RoomOpenHelper drives
 * the delegate: createAllTables runs on a fresh file, validateMigration runs after a migration to
 * compare the live schema with the expected one, and onOpen runs on every open. The identity hash
 * stored in room_master_table is compared with the one given to RoomOpenHelper, so the schema here
 * and that hash must change together.
 */
package com.galmelix.hzx.pesdk.db;

import android.os.Build;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.galmelix.hzx.pesdk.db.dao.FilterDao;
import com.galmelix.hzx.pesdk.db.dao.FilterDao_Impl;
import com.galmelix.hzx.pesdk.db.dao.FilterGroupDao;
import com.galmelix.hzx.pesdk.db.dao.FilterGroupDao_Impl;
import com.galmelix.hzx.pesdk.db.dao.OverlayDao;
import com.galmelix.hzx.pesdk.db.dao.OverlayDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Each DAO field is volatile, so the unlocked first read in its getter sees a fully built object
   * that another thread published.
   */
  private volatile FilterGroupDao _filterGroupDao;

  private volatile FilterDao _filterDao;

  private volatile OverlayDao _overlayDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is built for schema version 2, the target of MIGRATION_1_2. The two trailing
    // hashes are the identity hash also written below and a legacy hash, which RoomOpenHelper
    // checks against the stored value.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `filter_group` (`group_id` INTEGER NOT NULL, `group_name` TEXT, `viewType` INTEGER NOT NULL, `baseTag` TEXT, PRIMARY KEY(`group_id`))");
        // This unique index is part of the expected schema, so any migration must recreate it or
        // validateMigration rejects the table.
        _db.execSQL("CREATE UNIQUE INDEX `index_filter_group_group_id` ON `filter_group` (`group_id`)");
        // Each filter row points at a filter_group row through filter_group_id. With foreign keys
        // on, inserting a row whose group id does not exist fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `filter` (`filter_id` INTEGER NOT NULL, `filter_group_id` INTEGER NOT NULL, `filter_name` TEXT, `thumbnail` BLOB, `lut` BLOB, `mixied` REAL NOT NULL, `smoothing` REAL NOT NULL, `overlayId` INTEGER NOT NULL, `overlayIntension` REAL NOT NULL, `viewType` INTEGER NOT NULL, `baseTag` TEXT, PRIMARY KEY(`filter_id`), FOREIGN KEY(`filter_group_id`) REFERENCES `filter_group`(`group_id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE  INDEX `index_filter_filter_group_id` ON `filter` (`filter_group_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `overlay` (`overId` INTEGER NOT NULL, `id` INTEGER NOT NULL, `lut` BLOB, `name` TEXT, `viewType` INTEGER NOT NULL, `baseTag` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the schema identity hash that is read back and compared when the file is
        // opened.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"d45802d1e4e21aea9f81798b33035a72\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `filter_group`");
        _db.execSQL("DROP TABLE IF EXISTS `filter`");
        _db.execSQL("DROP TABLE IF EXISTS `overlay`");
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
        mDatabase = _db;
        // SQLite leaves foreign key enforcement off on each new connection, so it is switched on
        // at every open. Without this, the filter-to-group reference is not checked.
        _db.execSQL("PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each expected column gives its name, type, not-null flag and primary key position (1 for
        // the key, 0 otherwise). The whole TableInfo, including foreign keys and indices, must
        // equal what TableInfo.read finds on disk, or opening fails with both layouts in the
        // message.
        final HashMap<String, TableInfo.Column> _columnsFilterGroup = new HashMap<String, TableInfo.Column>(4);
        _columnsFilterGroup.put("group_id", new TableInfo.Column("group_id", "INTEGER", true, 1));
        _columnsFilterGroup.put("group_name", new TableInfo.Column("group_name", "TEXT", false, 0));
        _columnsFilterGroup.put("viewType", new TableInfo.Column("viewType", "INTEGER", true, 0));
        _columnsFilterGroup.put("baseTag", new TableInfo.Column("baseTag", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFilterGroup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFilterGroup = new HashSet<TableInfo.Index>(1);
        _indicesFilterGroup.add(new TableInfo.Index("index_filter_group_group_id", true, Arrays.asList("group_id")));
        final TableInfo _infoFilterGroup = new TableInfo("filter_group", _columnsFilterGroup, _foreignKeysFilterGroup, _indicesFilterGroup);
        final TableInfo _existingFilterGroup = TableInfo.read(_db, "filter_group");
        if (! _infoFilterGroup.equals(_existingFilterGroup)) {
          throw new IllegalStateException("Migration didn't properly handle filter_group(com.galmelix.hzx.pesdk.ui.procedure.bean.FilterGroupBean).\n"
                  + " Expected:\n" + _infoFilterGroup + "\n"
                  + " Found:\n" + _existingFilterGroup);
        }
        // These eleven columns, the foreign key and the non-unique index mirror the filter table
        // created above. Changing either side without the other fails this check.
        final HashMap<String, TableInfo.Column> _columnsFilter = new HashMap<String, TableInfo.Column>(11);
        _columnsFilter.put("filter_id", new TableInfo.Column("filter_id", "INTEGER", true, 1));
        _columnsFilter.put("filter_group_id", new TableInfo.Column("filter_group_id", "INTEGER", true, 0));
        _columnsFilter.put("filter_name", new TableInfo.Column("filter_name", "TEXT", false, 0));
        _columnsFilter.put("thumbnail", new TableInfo.Column("thumbnail", "BLOB", false, 0));
        _columnsFilter.put("lut", new TableInfo.Column("lut", "BLOB", false, 0));
        _columnsFilter.put("mixied", new TableInfo.Column("mixied", "REAL", true, 0));
        _columnsFilter.put("smoothing", new TableInfo.Column("smoothing", "REAL", true, 0));
        _columnsFilter.put("overlayId", new TableInfo.Column("overlayId", "INTEGER", true, 0));
        _columnsFilter.put("overlayIntension", new TableInfo.Column("overlayIntension", "REAL", true, 0));
        _columnsFilter.put("viewType", new TableInfo.Column("viewType", "INTEGER", true, 0));
        _columnsFilter.put("baseTag", new TableInfo.Column("baseTag", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFilter = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysFilter.add(new TableInfo.ForeignKey("filter_group", "NO ACTION", "NO ACTION", Arrays.asList("filter_group_id"), Arrays.asList("group_id")));
        final HashSet<TableInfo.Index> _indicesFilter = new HashSet<TableInfo.Index>(1);
        _indicesFilter.add(new TableInfo.Index("index_filter_filter_group_id", false, Arrays.asList("filter_group_id")));
        final TableInfo _infoFilter = new TableInfo("filter", _columnsFilter, _foreignKeysFilter, _indicesFilter);
        final TableInfo _existingFilter = TableInfo.read(_db, "filter");
        if (! _infoFilter.equals(_existingFilter)) {
          throw new IllegalStateException("Migration didn't properly handle filter(com.galmelix.hzx.pesdk.ui.procedure.bean.FilterBean).\n"
                  + " Expected:\n" + _infoFilter + "\n"
                  + " Found:\n" + _existingFilter);
        }
        final HashMap<String, TableInfo.Column> _columnsOverlay = new HashMap<String, TableInfo.Column>(6);
        _columnsOverlay.put("overId", new TableInfo.Column("overId", "INTEGER", true, 0));
        _columnsOverlay.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsOverlay.put("lut", new TableInfo.Column("lut", "BLOB", false, 0));
        _columnsOverlay.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsOverlay.put("viewType", new TableInfo.Column("viewType", "INTEGER", true, 0));
        _columnsOverlay.put("baseTag", new TableInfo.Column("baseTag", "TEXT", false, 0));
        // The overlay table has no foreign keys and no indices, so both sets stay empty.
        final HashSet<TableInfo.ForeignKey> _foreignKeysOverlay = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOverlay = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOverlay = new TableInfo("overlay", _columnsOverlay, _foreignKeysOverlay, _indicesOverlay);
        final TableInfo _existingOverlay = TableInfo.read(_db, "overlay");
        if (! _infoOverlay.equals(_existingOverlay)) {
          throw new IllegalStateException("Migration didn't properly handle overlay(com.galmelix.hzx.pesdk.ui.procedure.bean.OverLayLut).\n"
                  + " Expected:\n" + _infoOverlay + "\n"
                  + " Found:\n" + _existingOverlay);
        }
      }
    }, "d45802d1e4e21aea9f81798b33035a72", "ca5d8c0b4a6047bd064966fe36cad386");
    // The helper is made by the configured factory, using the builder's file name and the callback
    // above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "filter_group","filter","overlay");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // Deferral moves foreign key checks to commit, when all three tables are empty, so no
        // delete trips a constraint.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // filter is emptied before filter_group, an order that keeps references valid even without
      // deferral.
      _db.execSQL("DELETE FROM `filter`");
      _db.execSQL("DELETE FROM `filter_group`");
      _db.execSQL("DELETE FROM `overlay`");
      super.setTransactionSuccessful();
    } finally {
      // If a delete throws, success was never marked, so ending the transaction rolls it back.
      // Enforcement is restored either way.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // A full WAL checkpoint moves logged pages into the main file, and VACUUM then shrinks it.
      // VACUUM cannot run inside a transaction, hence the check.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public FilterGroupDao FilterGroupDao() {
    // This is double-checked creation. The volatile read skips the lock once the DAO exists, and
    // the second check inside the lock stops two threads from each building one. All three getters
    // lock on the same database object.
    if (_filterGroupDao != null) {
      return _filterGroupDao;
    } else {
      synchronized(this) {
        if(_filterGroupDao == null) {
          _filterGroupDao = new FilterGroupDao_Impl(this);
        }
        return _filterGroupDao;
      }
    }
  }

  @Override
  public FilterDao filterDao() {
    if (_filterDao != null) {
      return _filterDao;
    } else {
      synchronized(this) {
        if(_filterDao == null) {
          _filterDao = new FilterDao_Impl(this);
        }
        return _filterDao;
      }
    }
  }

  @Override
  public OverlayDao overlayDao() {
    if (_overlayDao != null) {
      return _overlayDao;
    } else {
      synchronized(this) {
        if(_overlayDao == null) {
          _overlayDao = new OverlayDao_Impl(this);
        }
        return _overlayDao;
      }
    }
  }
}
