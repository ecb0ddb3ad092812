/*
 * Loads one page of CMS messages through cmsDao and posts the outcome to dataListLiveData as a
 * ResultWrapper. A first load or reload resets paging first, so later calls continue from the page
 * state kept by the base class. A failure, an error or a success without data all post
 * COMMON_ERROR with a null list, and only a failure also posts the server message to
 * toastLiveData.
 */
package com.galmelix.client.cms.ui.viewmodel

import androidx.lifecycle.MutableLiveData

import com.galmelix.client.cms.bean.vo.ResultStatus
import com.galmelix.client.cms.bean.vo.ResultWrapper
import com.galmelix.client.cms.presenter.CmsOpt
import com.galmelix.client.cms.presenter.restful.LoadType
import com.galmelix.client.cms.ui.activity.mine.msgcontent.bean.CmsMsgItemBean
import com.galmelix.client.cms.ui.activity.mine.msgcontent.bean.CmsMsgRequestBean

class CmsMsgListViewModel :
    BaseCmsListViewModel<CmsMsgItemBean>(), CmsOpt {
    //检索错误
    val msgResultError: MutableLiveData<Throwable> by lazy { MutableLiveData() }

    fun getMsgList(loadType: LoadType) {
        if (loadType in arrayOf(LoadType.FIRST, LoadType.RELOAD)) {
            resetPage()
        }
        cmsDao.getMsgList(
            CmsMsgRequestBean().apply {
                // Page values are read after resetPage, so a first load or a reload requests from
                // the reset page.
                pageNo = page.pageNo
                pageSize = page.pageSize
            }
        ).failed { res, _ ->
            dataListLiveData.postValue(ResultWrapper(null, ResultStatus.COMMON_ERROR))
            toastLiveData.postValue(res.message)
        }.error {
            dataListLiveData.postValue(ResultWrapper(null, ResultStatus.COMMON_ERROR))
        }.wrapSuccess { res, _ ->
            if (res?.data == null) {
                dataListLiveData.postValue(ResultWrapper(null, ResultStatus.COMMON_ERROR))
                return@wrapSuccess
            }
            // setPage receives the page and total counts, and the status it returns is posted with
            // the list and the load type.
            val status = setPage(res.data!!.pageCount, res.data!!.totalCount)
            dataListLiveData.postValue(ResultWrapper(res.data!!.list, status, loadType))
        }.handlerLiveData(loadingLiveData).exec()
    }

    val globalRefreshLiveData: GlobalLiveData.BusMutableLiveData<Boolean> by lazy {
        GlobalLiveData.instance.with<Boolean>("CMS_MSG_REFRESH_ACT")
    }

}
