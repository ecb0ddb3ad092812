/*
 * Declares the poster database as a Room database with one foreground DAO. It keeps a single
 * process-wide instance, built lazily from the application context that PEHelper supplies.
 */
package com.galmelix.hzx.pesdk.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.galmelix.hzx.pesdk.core.PEHelper;
import com.galmelix.hzx.pesdk.db.dao.PosterForegroundDao;

/**
 * 海报数据库操作——主要用于海报相关资源的操作
 */
public abstract class PosterDatabase extends RoomDatabase {

    private static final String POSTER_DATABASE = "poster.db";
    private static volatile PosterDatabase instance;

    /**
     * Synchronized so that concurrent first calls build only one instance. Main-thread queries are
     * allowed, so callers may query on the UI thread.
     */
    public static synchronized PosterDatabase getInstance() {
        if (null == instance) {
            instance = create(PEHelper.getApplicationContext());
        }
        return instance;
    }

    private static PosterDatabase create(final Context context) {
        return Room.databaseBuilder(
                context,
                PosterDatabase.class,
                POSTER_DATABASE)
                .allowMainThreadQueries()
                .build();
    }

    /**
     * 海报相关操作Dao
     */
    public abstract PosterForegroundDao posterForegroundDao();
}
