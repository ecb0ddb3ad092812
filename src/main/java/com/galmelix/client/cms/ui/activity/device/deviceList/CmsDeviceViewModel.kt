/*
 * Fetches a group's devices, whole or filtered by a search word, through cmsDao and publishes each
 * outcome on dataListLiveData. Failure or error posts a null list with COMMON_ERROR. Success
 * replaces dataArrayList and posts it with SUCCESS and the caller's loadType.
 */
package com.galmelix.client.cms.ui.activity.device.deviceList

import com.galmelix.client.cms.bean.vo.Device
import com.galmelix.client.cms.bean.vo.ResultStatus
import com.galmelix.client.cms.bean.vo.ResultWrapper
import com.galmelix.client.cms.presenter.CmsOpt
import com.galmelix.client.cms.presenter.restful.LoadType
import com.galmelix.client.cms.ui.viewmodel.BaseCmsSearchListVM

open class CmsDeviceViewModel : BaseCmsSearchListVM<Device>(), CmsOpt {
    fun getDevices(loadType: LoadType, groupId: Int) {
        // Handlers are chained first and exec() comes last. Every call passes loadingLiveData as
        // the indicator, whatever the loadType.
        cmsDao.getDeviceList(groupId).handlerLiveData(
            loadingLiveData
        ).wrapFailed { _, _ ->
            dataListLiveData.postValue(ResultWrapper(null, ResultStatus.COMMON_ERROR))
        }.error {
            dataListLiveData.postValue(ResultWrapper(null, ResultStatus.COMMON_ERROR))
        }
            .success { deviceList: ArrayList<Device>, _: String ->
                dataArrayList = deviceList
                // The cached list and the posted list are the same object, so both hold the same
                // devices after success.
                dataListLiveData.postValue(ResultWrapper(dataArrayList, ResultStatus.SUCCESS, loadType))
            }.exec()
    }

    override fun searchKeyWord(searchWord: String, loadType: LoadType, id: Int?) {
        if (id != null) {
            searchDevices(loadType, id, searchWord)
        }
        // The superclass handler runs even when id is null. In that case no device search is made
        // here.
        super.searchKeyWord(searchWord, loadType, id)
    }

    fun searchDevices(loadType: LoadType, groupId: Int, searchWord: String) {
        // The first load shows the process indicator, later loads the loading one
        cmsDao.searchDeviceList(searchWord, groupId).handlerLiveData(
            if (loadType == LoadType.FIRST) processLiveData else loadingLiveData
        ).wrapFailed { _, _ ->
            dataListLiveData.postValue(ResultWrapper(null, ResultStatus.COMMON_ERROR))
        }.error {
            dataListLiveData.postValue(ResultWrapper(null, ResultStatus.COMMON_ERROR))
        }
            .success { deviceList: ArrayList<Device>, _: String ->
                dataArrayList = deviceList
                dataListLiveData.postValue(ResultWrapper(dataArrayList, ResultStatus.SUCCESS, loadType))
            }.exec()
    }
}
