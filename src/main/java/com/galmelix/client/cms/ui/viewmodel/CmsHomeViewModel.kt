/*
 * Builds the home list, where a first or reload result starts with a shared device Plan holding
 * device status and plan count, followed by paged plans. getAuditList(FIRST) is started from
 * getDeviceStatus's success callback, so plans load only after the status arrives. On failure or
 * error, either call posts a one-row list containing only devicePlan, with planCount 0 and status
 * COMMON_ERROR. Paging uses resetPage, page and setPage from the base list view model.
 */
package com.galmelix.client.cms.ui.viewmodel

import com.galmelix.client.cms.bean.vo.Plan
import com.galmelix.client.cms.bean.vo.ResultStatus
import com.galmelix.client.cms.bean.vo.ResultWrapper
import com.galmelix.client.cms.presenter.CmsDao
import com.galmelix.client.cms.presenter.CmsOpt
import com.galmelix.client.cms.presenter.UserDao
import com.galmelix.client.cms.presenter.UserOpt
import com.galmelix.client.cms.presenter.restful.LoadType

/**
 * descript cms首页ViewModel
 */
class CmsHomeViewModel : BaseCmsListViewModel<Plan>(), CmsOpt, UserOpt {
    override val cmsDao: CmsDao
        get() = super<CmsOpt>.cmsDao

    override val userDao: UserDao
        get() = super<UserOpt>.userDao

    /**
     * The same instance is reused by every load, so a status or count set by one request stays in
     * later lists until it is overwritten.
     */
    private val devicePlan = Plan()

    fun getDeviceStatus() {
        cmsDao.getDeviceStatus()
                .success { cmsResponseModel, _ ->
                    devicePlan.deviceStatus = cmsResponseModel

                    getAuditList(LoadType.FIRST)
                }
                .failed { res, _ ->
                    devicePlan.planCount = 0
                    dataListLiveData.postValue(ResultWrapper(arrayListOf(devicePlan), ResultStatus.COMMON_ERROR));
                    toastLiveData.postValue(res.message)
                }
                .error {
                    devicePlan.planCount = 0
                    dataListLiveData.postValue(ResultWrapper(arrayListOf(devicePlan), ResultStatus.COMMON_ERROR));
                }
                .handlerLiveData(loadingLiveData)
                .exec()
    }

    fun getAuditList(loadType: LoadType) {
        val list = ArrayList<Plan>()
        // FIRST and RELOAD reset paging and put the device row first; other load types post only
        // the new page's plans.
        if (loadType in arrayOf(LoadType.FIRST, LoadType.RELOAD)) {
            resetPage()
            list.add(devicePlan)
        }

        cmsDao.getPlanList(page.pageNo, page.pageSize)
                .success { cmsResponseModel, _ ->
                    devicePlan.planCount = cmsResponseModel.totalCount
                    // setPage gets pageCount and totalCount from the response, and its returned
                    // status is posted with the list.
                    var status = setPage(cmsResponseModel.pageCount, cmsResponseModel.totalCount)
                    list.addAll(cmsResponseModel.list)

                    dataListLiveData.postValue(ResultWrapper(list, status, loadType))

                }
                .failed { res, _ ->
                    devicePlan.planCount = 0
                    // Even on a later page load, a failure replaces the whole list with the device
                    // row alone and posts no loadType.
                    dataListLiveData.postValue(ResultWrapper(arrayListOf(devicePlan), ResultStatus.COMMON_ERROR));
                    toastLiveData.postValue(res.message)
                }
                .error {
                    devicePlan.planCount = 0
                    dataListLiveData.postValue(ResultWrapper(arrayListOf(devicePlan), ResultStatus.COMMON_ERROR));
                }
                .handlerLiveData(loadingLiveData)
                .exec()
    }

}
