/*
 * Resends a fast publish request after retargeting it, then sends it through cmsDao.fastPublish.
 * The wrapSuccess callback calls process, shows the response message and sets the home refresh
 * flag. For notice requests it also posts the response data under CMS_REPUBLISH_CODE. Progress
 * goes to vm.processLiveData, and exec runs the call.
 */
package com.galmelix.client.cms.presenter.operator.fast

import com.galmelix.client.cms.bean.FastPublishReq
import com.galmelix.client.cms.bean.vo.Device
import com.galmelix.client.cms.bean.vo.DeviceGroup
import com.galmelix.client.cms.bean.vo.PublishType
import com.galmelix.client.cms.presenter.CmsOpt
import com.galmelix.client.cms.ui.viewmodel.BaseCmsViewModel
import com.galmelix.client.cms.ui.viewmodel.GlobalLiveData
import com.galmelix.client.thirdparty.utils.ToastUtils

/**
 * 再次发布
 */
class RepublishFastOperator(
    private val vm: BaseCmsViewModel
) : CmsOpt {

    fun republish(
        req: FastPublishReq,
        deviceList: List<Device>? = null,
        groupList: List<DeviceGroup>? = null,
        process: ((Any?) -> Unit)? = null
    ) {
        // Devices take priority over groups, and setting one target list nulls the other so the
        // request names one kind only. If both lists are null or empty, req keeps whatever targets
        // it already had.
        if (!deviceList.isNullOrEmpty()) {
            req.deviceIds = ArrayList(deviceList.map { "${it.deviceId}" })
            req.deviceGroups = null
        } else if (!groupList.isNullOrEmpty()) {
            req.deviceIds = null
            req.deviceGroups = ArrayList(groupList.map { "${it.groupId}" })
        }
        cmsDao.fastPublish(req)
            .wrapSuccess { res, _ ->
                process?.invoke(null)
                ToastUtils.showToast(res?.message ?: "")
                GlobalLiveData.instance.with("CMS_HOME_REFRESH_FRAG").value = true
                if (req.sourceType == PublishType.NOTICE.reqCode) {
                    res?.data?.let {
                        GlobalLiveData.instance.with("CMS_REPUBLISH_CODE").value = it
                    }
                }
            }
            .handlerLiveData(vm.processLiveData)
            .exec()
    }
}
