/*
 * Loads and keyword-searches only the devices whose ids are in defaultMatchIds, and reports which
 * loaded devices are default matches. Both load methods send the ids to cmsDao.deviceByIds as one
 * comma-joined string. On success they store the list in dataArrayList and post it with SUCCESS
 * and the given loadType. On failure or error they post a null list with COMMON_ERROR.
 * getMatchList reads dataArrayList, so it reflects the last successful load and is empty before
 * one.
 */
package com.galmelix.client.cms.ui.activity.publish.republish

import com.galmelix.client.cms.bean.vo.Device
import com.galmelix.client.cms.bean.vo.ResultStatus
import com.galmelix.client.cms.bean.vo.ResultWrapper
import com.galmelix.client.cms.presenter.restful.LoadType
import com.galmelix.client.cms.ui.activity.device.deviceList.CmsDeviceViewModel

class CmsDeviceRepublishViewModel : CmsDeviceViewModel() {

    var defaultMatchIds: Array<Int>? = null

    fun getDefaultMatchIdString(): String {
        // A null defaultMatchIds yields the initial value; ids [3, 7] yield "3,7".
        var matchIdStr = ""
        defaultMatchIds?.apply {
            matchIdStr = joinToString(",")
        }
        return matchIdStr
    }

    fun getDevicesByIds(loadType: LoadType) {
        cmsDao.deviceByIds(getDefaultMatchIdString())
            .handlerLiveData(loadingLiveData)
            .wrapFailed { _, _ ->
                dataListLiveData.postValue(ResultWrapper(null, ResultStatus.COMMON_ERROR))
            }
            .error {
                dataListLiveData.postValue(ResultWrapper(null, ResultStatus.COMMON_ERROR))
            }
            .success { data, _ ->
                dataArrayList = data
                dataListLiveData.postValue(ResultWrapper(dataArrayList, ResultStatus.SUCCESS, loadType))
            }
            .exec()
    }

    override fun searchKeyWord(
        searchWord: String,
        loadType: LoadType,
        id: Int?
    ) {
        // Overrides the parent search so results stay within the default id set, then records the
        // keyword in history.
        searchDevicesByIds(loadType, searchWord)
        addHistorySearchLog(searchWord)
    }

    fun searchDevicesByIds(loadType: LoadType, searchWord: String) {
        cmsDao.deviceByIds(getDefaultMatchIdString(), searchWord)
            .handlerLiveData(if (loadType == LoadType.FIRST) processLiveData else loadingLiveData)
            .wrapFailed { _, _ ->
                dataListLiveData.postValue(ResultWrapper(null, ResultStatus.COMMON_ERROR))
            }
            .error {
                dataListLiveData.postValue(ResultWrapper(null, ResultStatus.COMMON_ERROR))
            }
            .success { data, _ ->
                dataArrayList = data
                dataListLiveData.postValue(ResultWrapper(dataArrayList, ResultStatus.SUCCESS, loadType))
            }
            .exec()
    }

    /**
     * 返回默认选中的设备的位置
     */
    fun getMatchList(): List<Pair<Device, Int>> {
        // A null defaultMatchIds or a device id not in it gives no match. Ids [5] over devices
        // with ids [2, 5] give one pair of that device and index 1.
        return dataArrayList.filter {
            defaultMatchIds?.contains(it.deviceId) == true
        }.map { Pair(it, dataArrayList.indexOf(it)) }
    }
}
