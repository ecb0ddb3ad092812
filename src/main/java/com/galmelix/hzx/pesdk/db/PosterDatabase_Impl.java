/*
 * Implements the poster database on Room's open helper, with two tables: poster foreground details
 * and poster point details. createOpenHelper wraps a RoomOpenHelper delegate whose hooks create,
 * drop and check those tables, and whose open hook stores the connection and starts the
 * invalidation tracker over the same two tables. clearAllTables empties both tables in one
 * transaction, and posterForegroundDao hands out a single lazily created DAO bound to this
 * instance.
 */
package com.galmelix.hzx.pesdk.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.galmelix.hzx.pesdk.db.dao.PosterForegroundDao;
import com.galmelix.hzx.pesdk.db.dao.PosterForegroundDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public final class PosterDatabase_Impl extends PosterDatabase {
  /**
   * Volatile so that the unlocked null check in posterForegroundDao sees a fully built DAO.
   */
  private volatile PosterForegroundDao _posterForegroundDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's 1 is the schema version. The first string after the delegate equals the value
    // createAllTables stores in room_master_table, which RoomOpenHelper checks when reopening an
    // existing file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Eleven columns keyed by poster_origin_path. poster_width and poster_height are REAL NOT
        // NULL, and every other column apart from the key may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `poster_foreground_details` (`poster_id` TEXT, `poster_orderNo` TEXT, `poster_name` TEXT, `poster_width` REAL NOT NULL, `poster_height` REAL NOT NULL, `poster_type` TEXT, `poster_origin_path` TEXT NOT NULL, `poster_thumbnail_path` TEXT, `poster_thumb_native_uri` TEXT, `poster_display_path` TEXT, `poster_display_native_uri` TEXT, PRIMARY KEY(`poster_origin_path`))");
        // Keyed by point_id. posterId is a plain nullable TEXT column with no foreign key or
        // index, so nothing in the schema ties a point to a poster row. The coordinates and sizes
        // are stored as TEXT, not numbers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `poster_point_details` (`point_id` TEXT NOT NULL, `posterId` TEXT, `point_x` TEXT, `point_y` TEXT, `point_w` TEXT, `point_h` TEXT, PRIMARY KEY(`point_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 with INSERT OR REPLACE keeps one identity row, holding the same value
        // that is passed to RoomOpenHelper below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"3c8b7319c77e0c77e6418e63b0d72443\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // room_master_table is left in place, and only the two data tables are dropped.
        _db.execSQL("DROP TABLE IF EXISTS `poster_foreground_details`");
        _db.execSQL("DROP TABLE IF EXISTS `poster_point_details`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks may be null, hence the guard. The callbacks run in list order after the
        // tables exist.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored on this instance before the tracker is set up and before any
        // callback runs.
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
        // Each column is given as name, type, not-null flag and primary-key position. poster_width
        // and poster_height are expected as REAL not null, and poster_origin_path at key position
        // 1, matching the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsPosterForegroundDetails = new HashMap<String, TableInfo.Column>(11);
        _columnsPosterForegroundDetails.put("poster_id", new TableInfo.Column("poster_id", "TEXT", false, 0));
        _columnsPosterForegroundDetails.put("poster_orderNo", new TableInfo.Column("poster_orderNo", "TEXT", false, 0));
        _columnsPosterForegroundDetails.put("poster_name", new TableInfo.Column("poster_name", "TEXT", false, 0));
        _columnsPosterForegroundDetails.put("poster_width", new TableInfo.Column("poster_width", "REAL", true, 0));
        _columnsPosterForegroundDetails.put("poster_height", new TableInfo.Column("poster_height", "REAL", true, 0));
        _columnsPosterForegroundDetails.put("poster_type", new TableInfo.Column("poster_type", "TEXT", false, 0));
        _columnsPosterForegroundDetails.put("poster_origin_path", new TableInfo.Column("poster_origin_path", "TEXT", true, 1));
        _columnsPosterForegroundDetails.put("poster_thumbnail_path", new TableInfo.Column("poster_thumbnail_path", "TEXT", false, 0));
        _columnsPosterForegroundDetails.put("poster_thumb_native_uri", new TableInfo.Column("poster_thumb_native_uri", "TEXT", false, 0));
        _columnsPosterForegroundDetails.put("poster_display_path", new TableInfo.Column("poster_display_path", "TEXT", false, 0));
        _columnsPosterForegroundDetails.put("poster_display_native_uri", new TableInfo.Column("poster_display_native_uri", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPosterForegroundDetails = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPosterForegroundDetails = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPosterForegroundDetails = new TableInfo("poster_foreground_details", _columnsPosterForegroundDetails, _foreignKeysPosterForegroundDetails, _indicesPosterForegroundDetails);
        // Any difference between the file's table and this expectation throws, with both table
        // descriptions in the message.
        final TableInfo _existingPosterForegroundDetails = TableInfo.read(_db, "poster_foreground_details");
        if (! _infoPosterForegroundDetails.equals(_existingPosterForegroundDetails)) {
          throw new IllegalStateException("Migration didn't properly handle poster_foreground_details(com.galmelix.hzx.pesdk.bean.PosterBackgroundBean).\n"
                  + " Expected:\n" + _infoPosterForegroundDetails + "\n"
                  + " Found:\n" + _existingPosterForegroundDetails);
        }
        final HashMap<String, TableInfo.Column> _columnsPosterPointDetails = new HashMap<String, TableInfo.Column>(6);
        // point_id is the only not-null column. posterId must keep this exact spelling, because
        // validation compares column names.
        _columnsPosterPointDetails.put("point_id", new TableInfo.Column("point_id", "TEXT", true, 1));
        _columnsPosterPointDetails.put("posterId", new TableInfo.Column("posterId", "TEXT", false, 0));
        _columnsPosterPointDetails.put("point_x", new TableInfo.Column("point_x", "TEXT", false, 0));
        _columnsPosterPointDetails.put("point_y", new TableInfo.Column("point_y", "TEXT", false, 0));
        _columnsPosterPointDetails.put("point_w", new TableInfo.Column("point_w", "TEXT", false, 0));
        _columnsPosterPointDetails.put("point_h", new TableInfo.Column("point_h", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPosterPointDetails = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPosterPointDetails = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPosterPointDetails = new TableInfo("poster_point_details", _columnsPosterPointDetails, _foreignKeysPosterPointDetails, _indicesPosterPointDetails);
        final TableInfo _existingPosterPointDetails = TableInfo.read(_db, "poster_point_details");
        if (! _infoPosterPointDetails.equals(_existingPosterPointDetails)) {
          throw new IllegalStateException("Migration didn't properly handle poster_point_details(com.galmelix.hzx.pesdk.bean.PosterPointBean).\n"
                  + " Expected:\n" + _infoPosterPointDetails + "\n"
                  + " Found:\n" + _existingPosterPointDetails);
        }
      }
    }, "3c8b7319c77e0c77e6418e63b0d72443", "d6421d29c3fdb0631a100e7dda7ac9bd");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The configured factory turns the named configuration and callback into the helper that Room
    // opens.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Writes to these two tables are what the tracker reports to observers.
    return new InvalidationTracker(this, "poster_foreground_details","poster_point_details");
  }

  @Override
  public void clearAllTables() {
    // Room's main-thread guard runs before the writable database is opened.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes commit together, or are rolled back together by endTransaction if either one
      // throws.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `poster_foreground_details`");
      _db.execSQL("DELETE FROM `poster_point_details`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint writes the committed deletes back into the main file before VACUUM.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public PosterForegroundDao posterForegroundDao() {
    // Double-checked lazy creation. The second check under the lock ensures that concurrent first
    // callers all receive the same PosterForegroundDao_Impl.
    if (_posterForegroundDao != null) {
      return _posterForegroundDao;
    } else {
      synchronized(this) {
        if(_posterForegroundDao == null) {
          _posterForegroundDao = new PosterForegroundDao_Impl(this);
        }
        return _posterForegroundDao;
      }
    }
  }
}
