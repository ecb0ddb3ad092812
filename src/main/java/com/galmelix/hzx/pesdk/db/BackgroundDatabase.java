/*
 * Builds a single Room database on first use for background template groups, template details and
 * free backgrounds. It lives in its own file, uses the application context from PEHelper and
 * allows main-thread queries.
 */
package com.galmelix.hzx.pesdk.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.galmelix.hzx.pesdk.core.PEHelper;
import com.galmelix.hzx.pesdk.db.dao.FreeBackgroundDetailsDao;
import com.galmelix.hzx.pesdk.db.dao.TemplateBackgroundDetailsDao;
import com.galmelix.hzx.pesdk.db.dao.TemplateBackgroundGroupDao;

public abstract class BackgroundDatabase extends RoomDatabase {

    private static volatile BackgroundDatabase instance;

    private static final String DB_NAME = "background.db";

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized BackgroundDatabase getInstance() {
        if (instance == null) {
            instance = create(PEHelper.getApplicationContext());
        }
        return instance;
    }

    private static BackgroundDatabase create(Context context) {
        // No migrations are registered here, so a schema version change finds no migration path
        // and Room fails to open the file.
        return Room.databaseBuilder(context, BackgroundDatabase.class, DB_NAME).allowMainThreadQueries().build();
    }

    public abstract TemplateBackgroundGroupDao templateBackgroundGroupDao();

    public abstract TemplateBackgroundDetailsDao templateBackgroundDetailsDao();

    public abstract FreeBackgroundDetailsDao freeBackgroundDetailsDao();

}
