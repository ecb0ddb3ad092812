package com.galmelix.client.greendao;

import com.task.force.commonacc.sdk.BaseApplication;

/**
 * Opens the greenDAO database of the phone country codes once and hands out its session.
 */
public class CountryCodeDaoManager {
    private static final String DB_NAME = "country_code.db";
    private static volatile CountryCodeDaoManager instance;
    private final DaoMaster daoMaster;
    private final DaoSession daoSession;

    private CountryCodeDaoManager() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(BaseApplication.getApplication(), DB_NAME);
        daoMaster = new DaoMaster(helper.getWritableDb());
        daoSession = daoMaster.newSession();
    }

    public static CountryCodeDaoManager getInstance() {
        if (instance == null) {
            synchronized (CountryCodeDaoManager.class) {
                if (instance == null) {
                    instance = new CountryCodeDaoManager();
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
