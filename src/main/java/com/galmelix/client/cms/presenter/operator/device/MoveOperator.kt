/*
 * Moves devices into a device group with one cmsDao move request and reports its progress through
 * the view model's processLiveData. On success, both methods set the CMS_DEVICE_GROUP_REFRESH and
 * CMS_DEVICE_REFRESH flags on GlobalLiveData so that observers reload their group and device
 * lists. Both methods also run an optional callback on success.
 */
package com.galmelix.client.cms.presenter.operator.device

import android.content.Context
import androidx.core.content.ContextCompat
import com.galmelix.client.cms.bean.vo.Device
import com.galmelix.client.cms.bean.vo.DeviceGroup
import com.galmelix.client.cms.presenter.CmsOpt
import com.galmelix.client.cms.ui.viewmodel.BaseCmsViewModel
import com.galmelix.client.cms.ui.viewmodel.GlobalLiveData
import com.galmelix.client.cms.utils.getIGApp
import com.galmelix.client.thirdparty.utils.ToastUtils

class MoveOperator(private val ctx:Context,private val vm: BaseCmsViewModel):CmsOpt{

    fun addToGroup(groupVo: DeviceGroup, device: Device, pos: Int, processCallBack: (() -> Unit)? = null) {
        // A single device is sent as a one-item id list, and the callback runs only after both
        // refresh flags are set.
        cmsDao.moveDevices(device.deviceId.toString(), groupVo.groupId)
            .success { _, _ ->
                GlobalLiveData.getInstance().with("CMS_DEVICE_GROUP_REFRESH").value = true
                GlobalLiveData.getInstance().with("CMS_DEVICE_REFRESH").value =true
                processCallBack?.invoke()
            }
            .handlerLiveData(vm.processLiveData)
            .exec()
    }

    fun move(groupVo: DeviceGroup, vos: List<Device>,processCallBack: (() -> Unit)? = null) {
        // All selected device ids are joined with commas into one request, so ids 3 and 7 are sent
        // as "3,7".
        cmsDao.moveDevices(vos.map { it.deviceId }.joinToString(","), groupVo.groupId)
            .success { _, _ ->
                ToastUtils.showIconToast(
                    "已添加到画屏分组：\n ${groupVo.groupName}",
                    ContextCompat.getDrawable(
                        getIGApp(),
                        com.galmelix.client.R.mipmap.ic_pop_success
                    )
                )
                // Here the callback runs before the refresh flags are raised, the reverse of the
                // order in addToGroup.
                processCallBack?.invoke()
                GlobalLiveData.getInstance().with("CMS_DEVICE_GROUP_REFRESH").value = true
                GlobalLiveData.getInstance().with("CMS_DEVICE_REFRESH").value =true
            }
            .handlerLiveData(vm.processLiveData)
            .exec()
    }


}
