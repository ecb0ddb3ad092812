package com.galmelix.client.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.galmelix.client.greendao.model.LaunchImg;
import com.galmelix.client.login.countryarea.dao.CountryTable;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig countryTableDaoConfig;
    private final DaoConfig launchImgDaoConfig;

    private final CountryTableDao countryTableDao;
    private final LaunchImgDao launchImgDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        countryTableDaoConfig = daoConfigMap.get(CountryTableDao.class).clone();
        countryTableDaoConfig.initIdentityScope(type);

        launchImgDaoConfig = daoConfigMap.get(LaunchImgDao.class).clone();
        launchImgDaoConfig.initIdentityScope(type);

        countryTableDao = new CountryTableDao(countryTableDaoConfig, this);
        launchImgDao = new LaunchImgDao(launchImgDaoConfig, this);

        registerDao(CountryTable.class, countryTableDao);
        registerDao(LaunchImg.class, launchImgDao);
    }
    
    public void clear() {
        countryTableDaoConfig.clearIdentityScope();
        launchImgDaoConfig.clearIdentityScope();
    }

    public CountryTableDao getCountryTableDao() {
        return countryTableDao;
    }

    public LaunchImgDao getLaunchImgDao() {
        return launchImgDao;
    }

}
