/*
 * Publishes a plan to chosen devices or device groups. The targets are written into req as
 * comma-joined id strings and playConfigBean is cleared. The request then goes to
 * cmsDao.publishPlan, whose wrapSuccess callback calls processCallBack, shows the message and sets
 * the home refresh flag.
 */
package com.galmelix.client.cms.presenter.operator.program

import android.content.Context
import com.galmelix.client.cms.bean.CreatePlanReq
import com.galmelix.client.cms.bean.vo.Device
import com.galmelix.client.cms.bean.vo.DeviceGroup
import com.galmelix.client.cms.presenter.CmsOpt
import com.galmelix.client.cms.ui.viewmodel.BaseCmsViewModel
import com.galmelix.client.cms.ui.viewmodel.GlobalLiveData
import com.galmelix.client.thirdparty.utils.ToastUtils

/**
 * 发布计划操作
 */
class PublishProgramOperator(
    private val ctx: Context,
    private val vm: BaseCmsViewModel
) : CmsOpt {

    // 发布
    fun publish(
        req: CreatePlanReq, deviceList: List<Device>? = null,
        groupList: List<DeviceGroup>? = null, processCallBack: (Any?) -> Unit
    ) {
        // Devices win over groups, and the unused field becomes an empty string; devices 3 and 7
        // give deviceIds "3,7". With both lists empty, req keeps its existing targets.
        if (!deviceList.isNullOrEmpty()) {
            req.deviceIds = deviceList.map { it.deviceId }.joinToString(",")
            req.deviceGroupIds = ""
        } else if (!groupList.isNullOrEmpty()) {
            req.deviceIds = ""
            req.deviceGroupIds = groupList.map { it.groupId }.joinToString(",")
        }
        req.playConfigBean.clear()
        cmsDao.publishPlan(req)
            .wrapSuccess { res, _ ->
                processCallBack(null)
                ToastUtils.showToast(res?.message ?: "")
                GlobalLiveData.instance.with("CMS_HOME_REFRESH_FRAG").value = true
            }.handlerLiveData(vm.processLiveData)
            .exec()
    }
}
