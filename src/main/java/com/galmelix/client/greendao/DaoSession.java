/*
 * Holds one DAO per table for a single session, each built on its own copy of the master's config.
 * The constructor clones each config, gives it an identity scope of the requested type, builds the
 * DAO and registers it under its entity class. Registration lets the base class route generic
 * entity calls to the right DAO. clear empties the three caches, and the getters return the fixed
 * DAO instances.
 */
package com.galmelix.client.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.galmelix.client.greendao.model.LaunchImg;
import com.galmelix.client.login.countryarea.dao.CountryTable;
import com.galmelix.client.greendao.model.SearchHistoryModel;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig countryTableDaoConfig;
    private final DaoConfig launchImgDaoConfig;

    private final CountryTableDao countryTableDao;
    private final DaoConfig searchHistoryModelDaoConfig;

    private final LaunchImgDao launchImgDao;
    private final SearchHistoryModelDao searchHistoryModelDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned because initIdentityScope attaches a cache to it, and using the
        // master's copy would share one cache across sessions. If DaoMaster did not register this
        // DAO class, get returns null and clone throws NullPointerException.
        countryTableDaoConfig = daoConfigMap.get(CountryTableDao.class).clone();
        countryTableDaoConfig.initIdentityScope(type);

        launchImgDaoConfig = daoConfigMap.get(LaunchImgDao.class).clone();
        launchImgDaoConfig.initIdentityScope(type);

        countryTableDao = new CountryTableDao(countryTableDaoConfig, this);
        launchImgDao = new LaunchImgDao(launchImgDaoConfig, this);

        // registerDao links each entity class to its DAO. All three links are in place by the end
        // of the constructor, regardless of the order in which the statements run.
        registerDao(CountryTable.class, countryTableDao);
        searchHistoryModelDaoConfig = daoConfigMap.get(SearchHistoryModelDao.class).clone();
        searchHistoryModelDaoConfig.initIdentityScope(type);

        searchHistoryModelDao = new SearchHistoryModelDao(searchHistoryModelDaoConfig, this);

        registerDao(LaunchImg.class, launchImgDao);
        registerDao(SearchHistoryModel.class, searchHistoryModelDao);
    }
    
    /**
     * After this call, entities loaded earlier are no longer handed back by key lookups, and the
     * next load builds new objects.
     */
    public void clear() {
        countryTableDaoConfig.clearIdentityScope();
        launchImgDaoConfig.clearIdentityScope();
        searchHistoryModelDaoConfig.clearIdentityScope();
    }

    public CountryTableDao getCountryTableDao() {
        return countryTableDao;
    }

    public LaunchImgDao getLaunchImgDao() {
        return launchImgDao;
    }

    public SearchHistoryModelDao getSearchHistoryModelDao() {
        return searchHistoryModelDao;
    }

}
