/*
 * Fetches a message number from cmsDao and posts it to msgNumLiveResultData. replaceFailed and
 * error are given empty handlers, so only a successful response posts anything.
 */
package com.galmelix.client.cms.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.galmelix.client.cms.presenter.CmsDao
import com.galmelix.client.cms.presenter.CmsOpt
import com.galmelix.client.cms.presenter.UserDao
import com.galmelix.client.cms.presenter.UserOpt

class CmsMainModel :BaseCmsViewModel() , CmsOpt, UserOpt {
    override val cmsDao: CmsDao
        get() = super<CmsOpt>.cmsDao
    override val userDao: UserDao
        get() = super<UserOpt>.userDao

    /**
     * Created lazily on first access, it holds no value until getMsgNum succeeds.
     */
    val msgNumLiveResultData by lazy { MutableLiveData<Int>() }

    fun getMsgNum() {
        cmsDao.getMsgNum()
                .replaceFailed{res,url ->  }
                .error{}
                .success { res, url ->
                    msgNumLiveResultData.postValue(res)
                }.handlerLiveData(loadingLiveData)
                .exec()
    }
}
