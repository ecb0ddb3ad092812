/*
 * Process-wide Room database for filter groups, filters and overlays, kept in one named file and
 * built on first use from the application context that PEHelper supplies. Callers reach the tables
 * through the DAO getters of the single instance. Queries are allowed on the main thread, and the
 * one registered migration moves version 1 to 2.
 */
package com.galmelix.hzx.pesdk.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.galmelix.hzx.pesdk.core.PEHelper;
import com.galmelix.hzx.pesdk.db.dao.FilterDao;
import com.galmelix.hzx.pesdk.db.dao.FilterGroupDao;
import com.galmelix.hzx.pesdk.db.dao.OverlayDao;

public abstract class  AppDatabase extends RoomDatabase {

    private static volatile AppDatabase instance;

    private static final String DB_NAME = "ImageFilter.db";

    /**
     * Synchronized, so concurrent first calls build only one instance.
     */
    public static synchronized AppDatabase getInstance() {
        if (instance == null) {
            instance = create(PEHelper.getApplicationContext());
        }
        return instance;
    }

    private static AppDatabase create(Context context) {
        return Room.databaseBuilder(context, AppDatabase.class, DB_NAME).allowMainThreadQueries().addMigrations(MIGRATION_1_2).build();
    }

    public abstract FilterGroupDao FilterGroupDao();

    public abstract FilterDao filterDao();

    public abstract OverlayDao overlayDao();

    // Version 2 needs no schema changes
    private static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
        }
    };

}
