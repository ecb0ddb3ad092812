/*
 * Holds one process-wide Room database stored as PicDatabase.db and hands out its two DAOs; the
 * first getInstance call builds it, and later calls return the same object.
 */
package com.galmelix.hzx.pesdk.ui.chartlet.roomdatabase;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * 房间数据库
 */
public abstract class PicDatabase extends RoomDatabase {
    private static final String DB_NAME = "PicDatabase.db";
    private volatile static PicDatabase instance;

    /**
     * synchronized stops two threads from each building an instance on the first call.
     */
    public static synchronized PicDatabase getInstance(Context context) {
        if (instance == null) {
            instance = create(context);
        }
        return instance;
    }

    private static PicDatabase create(final Context context) {
        // With destructive fallback, a schema version change with no migration drops and recreates
        // the tables, losing stored pictures.
        return Room.databaseBuilder(context, PicDatabase.class, DB_NAME).fallbackToDestructiveMigration().build();
    }

    public abstract PicDao getPicDao();
    public abstract PicCollectionDao getPicCollectionDao();
}
