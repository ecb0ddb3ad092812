/*
 * Fetches the country-code list for an update time from cmsDao and exposes the outcome through
 * LiveData: the list on success, the Throwable on error, and the failed response's message as a
 * toast.
 */
package com.galmelix.client.cms.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.galmelix.client.cms.presenter.CmsDao
import com.galmelix.client.cms.presenter.CmsOpt
import com.galmelix.client.cms.ui.activity.mine.countrycode.bean.CmsCountryCodeList

class CmsGetCountryCodeModel : BaseCmsViewModel(), CmsOpt {
    override val cmsDao: CmsDao
        get() = super<CmsOpt>.cmsDao

    val getCodeLiveResultData: MutableLiveData<CmsCountryCodeList> by lazy { MutableLiveData<CmsCountryCodeList>() }

    val resultError: MutableLiveData<Throwable> by lazy { MutableLiveData<Throwable>() }


    /**
     * updateTime is passed to getCountryCode unchanged, with no format check here.
     */
    fun getCountryCode(updateTime:String){
        cmsDao.getCountryCode(updateTime)
                .failed { res, url ->
                    toastLiveData.postValue(res.message)
                }.error {
                    // Errors go to resultError while failed responses only reach toastLiveData, so
                    // observers need both to see unsuccessful outcomes.
                    resultError.postValue(it)
                }.success { list, url ->
                    getCodeLiveResultData.postValue(list)
                }
                .handlerLiveData(loadingLiveData)
                .exec()
    }

}
