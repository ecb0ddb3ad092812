/*
 * Submits feedback text through cmsDao and reports the result on three LiveData channels:
 * feedBackLiveResultData gets true or false from the wrapped response code, feedBackResultError
 * gets the Throwable on error, and toastLiveData gets the message of a failed response. cmsDao is
 * taken from the CmsOpt default.
 */
package com.galmelix.client.cms.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.galmelix.client.cms.presenter.CmsDao
import com.galmelix.client.cms.presenter.CmsOpt
import com.galmelix.client.cms.ui.activity.mine.feedback.CmsFeedBackBean

class CmsFeedBackModel : BaseCmsViewModel(), CmsOpt {
    override val cmsDao: CmsDao
        get() = super<CmsOpt>.cmsDao


    val feedBackLiveResultData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    val feedBackResultError: MutableLiveData<Throwable> by lazy { MutableLiveData<Throwable>() }

    fun commiteFeedBack(contentMsg:String){

        // The text is wrapped as it is, with no trimming or empty check, so an empty string is
        // submitted too.
        val bean = CmsFeedBackBean(contentMsg)

        cmsDao.commitFeedBack(bean)
                .failed{res,url ->
                    toastLiveData.postValue(res.message)
                }.error {
                    feedBackResultError.postValue(it)
                }.wrapSuccess{model,url ->
                   if(model?.code == 200){
                       feedBackLiveResultData.postValue(true)
                   }else{
                       feedBackLiveResultData.postValue(false)
                   }
                }
                .success { list, url ->


                }.handlerLiveData(loadingLiveData)
                .exec()
    }

}
