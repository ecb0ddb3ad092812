/*
 * Fetches device group lists through cmsDao, either whole, relative to a group id, or by keyword,
 * and exposes the outcome to observers as ResultWrapper values on dataListLiveData. Each request
 * chain registers a loading LiveData, failure and error handlers and a success handler before
 * exec() starts it. A successful load replaces dataArrayList, the shared state that the two
 * select-all methods then mutate in place. Those methods report their results on
 * allChooseLiveData.
 */
package com.galmelix.client.cms.ui.activity.device.deviceGroupList

import com.galmelix.client.cms.bean.CmsResponseModel
import com.galmelix.client.cms.bean.vo.DeviceGroup
import com.galmelix.client.cms.bean.vo.ResultStatus
import com.galmelix.client.cms.bean.vo.ResultWrapper
import com.galmelix.client.cms.presenter.CmsOpt
import com.galmelix.client.cms.presenter.restful.LoadType
import com.galmelix.client.cms.ui.viewmodel.BaseCmsSearchListVM

class CmsDeviceGroupViewModel : BaseCmsSearchListVM<DeviceGroup>(),CmsOpt {

    fun getGroups(loadType: LoadType) {
        // Passes 0 and 0, whereas getOtherDeviceGroupList passes 1 and a caller-given group id to
        // the same DAO call.
        cmsDao.getOtherDeviceGroupList(0, 0)
                .handlerLiveData(loadingLiveData)
                .wrapFailed { _: CmsResponseModel<ArrayList<DeviceGroup>>, _: String ->
                    dataListLiveData.postValue(ResultWrapper(null, ResultStatus.COMMON_ERROR))
                }
                .error {
                    // Both the wrapped-failure and error paths post null data with COMMON_ERROR
                    // and no loadType, leaving dataArrayList as it was.
                    dataListLiveData.postValue(
                            ResultWrapper(
                                    null,
                                    ResultStatus.COMMON_ERROR
                            )
                    )
                }
                .success { groupList, _ ->
                    dataArrayList = groupList
                    // loadType travels with the data so observers can tell which kind of load
                    // produced it.
                    dataListLiveData.postValue(ResultWrapper(dataArrayList, ResultStatus.SUCCESS, loadType))

                }.exec()
    }

    fun getOtherDeviceGroupList(loadType: LoadType, groupId: Int) {
        cmsDao.getOtherDeviceGroupList(1, groupId)
                .handlerLiveData(loadingLiveData)
                .wrapFailed { _: CmsResponseModel<ArrayList<DeviceGroup>>, _: String ->
                    dataListLiveData.postValue(ResultWrapper(null, ResultStatus.COMMON_ERROR))
                }
                .error {
                    dataListLiveData.postValue(
                            ResultWrapper(
                                    null,
                                    ResultStatus.COMMON_ERROR
                            )
                    )
                }
                .success { groupList, _ ->
                    dataArrayList = groupList
                    dataListLiveData.postValue(ResultWrapper(dataArrayList, ResultStatus.SUCCESS, loadType))
                }.exec()
    }

    /**
     * Default groups keep whatever selection they had. The Triple is the total selected count
     * (default groups included), whether every non-default group is selected, and 0. Example:
     * three groups, one of them a selected default; choose=true gives (3, true, 0). With no
     * non-default groups, the flag is true, since 0 equals 0.
     */
    fun allChooseWithOutDefault(choose: Boolean) {
        for (item in dataArrayList) {
            if (!item.defaultGroup)
                item.isSelected = choose
        }

        val selectCount = dataArrayList.count { it.isSelected }
        allChooseLiveData.postValue(
                Triple(
                        selectCount,
                        dataArrayList.count { it.isSelected && !it.defaultGroup } == dataArrayList.count { !it.defaultGroup },
                        0
                )
        )
    }

    /**
     * 这里要全选只能选择非空设备组
     */
    fun allChooseWithOutEmptyGroup(choose: Boolean) {
        // Groups whose num is 0 or null keep their previous selection state.
        for (item in dataArrayList) {
            //不能选择空分区
            item.takeIf { (item.num ?: 0) != 0 }
                    ?.run {
                        isSelected = choose
                    }
        }

        // Example: four groups, two with num > 0, none selected beforehand; choose=true selects
        // those two and posts (2, true, 0).
        val selectCount = dataArrayList.count { it.isSelected }
        allChooseLiveData.postValue(
                Triple(
                        selectCount,
                        selectCount == dataArrayList.count { (it.num?:0)>0 },
                        0
                )
        )
    }

    /**
     * Runs this class's keyword request first, then the base class handling.
     */
    override fun searchKeyWord(searchWord: String, loadType: LoadType, id: Int?) {
        searchGroups(loadType, searchWord)
        super.searchKeyWord(searchWord, loadType, id)
    }

    /**
     * Unlike searchKeyWord, the base class handling runs before the request.
     */
    fun searchOtherGroupKeyWord(searchWord: String, loadType: LoadType, id: Int) {
        super.searchKeyWord(searchWord, loadType, id)
        // A FIRST load reports progress on processLiveData; any other load type uses
        // loadingLiveData.
        cmsDao.searchDeviceGroupList(searchWord)
                .handlerLiveData(if (loadType == LoadType.FIRST) processLiveData else loadingLiveData)
                .wrapFailed { _: CmsResponseModel<ArrayList<DeviceGroup>>, _: String ->
                    dataListLiveData.postValue(ResultWrapper(null, ResultStatus.COMMON_ERROR))
                }
                .error {
                    dataListLiveData.postValue(
                            ResultWrapper(
                                    null,
                                    ResultStatus.COMMON_ERROR
                            )
                    )
                }
                .success { groupList, _ ->
                    dataArrayList = groupList.filter { group -> group.groupId != id } as ArrayList<DeviceGroup>
                    // dataArrayList now excludes the group whose groupId equals id. For example,
                    // ids 1, 2 and 3 with id 2 leave only 1 and 3.
                    dataListLiveData.postValue(ResultWrapper(dataArrayList, ResultStatus.SUCCESS, loadType))
                }.exec()
    }

    /**
     * Stores the search result unfiltered, so later select-all calls operate only on the matched
     * groups.
     */
    fun searchGroups(loadType: LoadType, searchWord: String) {
        cmsDao.searchDeviceGroupList(searchWord)
                .handlerLiveData(if (loadType == LoadType.FIRST) processLiveData else loadingLiveData)
                .wrapFailed { _: CmsResponseModel<ArrayList<DeviceGroup>>, _: String ->
                    dataListLiveData.postValue(ResultWrapper(null, ResultStatus.COMMON_ERROR))
                }
                .error {
                    dataListLiveData.postValue(
                            ResultWrapper(
                                    null,
                                    ResultStatus.COMMON_ERROR
                            )
                    )
                }
                .success { groupList, _ ->
                    dataArrayList = groupList
                    dataListLiveData.postValue(ResultWrapper(dataArrayList, ResultStatus.SUCCESS, loadType))
                }.exec()
    }
}
