package com.galmelix.client.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.galmelix.client.greendao.model.LaunchImg;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig launchImgDaoConfig;

    private final LaunchImgDao launchImgDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        launchImgDaoConfig = daoConfigMap.get(LaunchImgDao.class).clone();
        launchImgDaoConfig.initIdentityScope(type);

        launchImgDao = new LaunchImgDao(launchImgDaoConfig, this);

        registerDao(LaunchImg.class, launchImgDao);
    }
    
    public void clear() {
        launchImgDaoConfig.clearIdentityScope();
    }

    public LaunchImgDao getLaunchImgDao() {
        return launchImgDao;
    }

}
