/*
 * Changes the password through cmsDao and reports the outcome over LiveData. A failure's message
 * goes to toastLiveData, a thrown error to changePwdResultError, and a wrapped reply to
 * changePwdLiveResultData; loadingLiveData is also handed to the chain.
 */
package com.galmelix.client.cms.ui.viewmodel

import androidx.lifecycle.MutableLiveData

import com.galmelix.client.cms.presenter.CmsOpt

class CmsChangePwdModel : BaseCmsViewModel(), CmsOpt {

    val changePwdLiveResultData by lazy { MutableLiveData<Boolean>() }

    val changePwdResultError by lazy { MutableLiveData<Throwable>() }

    fun updatePwd(oldPwd: String, newPwd: String) {
        cmsDao.changePwd(oldPwd, newPwd)
            .failed { res, s ->
                toastLiveData.postValue(res.message)
            }
            .error {
                changePwdResultError.postValue(it)
            }
            .wrapSuccess { t, s ->
                if (t != null && t.code == 200) {
                    changePwdLiveResultData.postValue(true)
                } else {
                    changePwdLiveResultData.postValue(false)
                }
            }
            .success { t, s ->

            }
            .handlerLiveData(loadingLiveData)
            .exec()
    }
}
