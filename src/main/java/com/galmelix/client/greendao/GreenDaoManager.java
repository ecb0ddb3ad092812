/*
 * Lazily builds, once per process, a single DaoMaster and DaoSession over the database file named
 * by DB_NAME, and returns them to callers.
 */
package com.galmelix.client.greendao;

import com.task.force.commonacc.sdk.BaseApplication;

/**
 * Opens the app's greenDAO database (launch images, search history) once and hands out its session.
 */
public class GreenDaoManager {
    private static final String DB_NAME = "igallery.db";
    /**
     * volatile is needed for the double-checked locking in getInstance. Without it, another thread
     * could see a partly built instance.
     */
    private static volatile GreenDaoManager instance;
    private final DaoMaster daoMaster;
    private final DaoSession daoSession;

    private GreenDaoManager() {
        // This runs on whichever thread first calls getInstance, and it opens the database file
        // there, creating the tables if the file is new.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(BaseApplication.getApplication(), DB_NAME);
        daoMaster = new DaoMaster(helper.getWritableDb());
        daoSession = daoMaster.newSession();
    }

    public static GreenDaoManager getInstance() {
        if (instance == null) {
            synchronized (GreenDaoManager.class) {
                if (instance == null) {
                    instance = new GreenDaoManager();
                }
            }
        }
        return instance;
    }

    public DaoMaster getMaster() {
        return daoMaster;
    }

    public DaoSession getSession() {
        return daoSession;
    }
}
