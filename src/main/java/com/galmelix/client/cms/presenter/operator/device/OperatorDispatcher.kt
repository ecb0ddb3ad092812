/*
 * Routes a bottom-bar operation chosen for devices or device groups to the screen or operator that
 * carries it out. process turns a single item or a list into a list and picks the device or group
 * branch by element type. Each branch ignores an empty list. Depending on the CmsBottomOperator
 * value, it either starts a remote-control activity with the devices under "ARRAY" or calls
 * BatchDeleteOperator or RenameOperator. param is read only for MOVE.
 */
package com.galmelix.client.cms.presenter.operator.device

import android.content.Context
import com.galmelix.client.cms.bean.vo.Device
import com.galmelix.client.cms.bean.vo.DeviceGroup
import com.galmelix.client.cms.ui.activity.device.deviceGroupList.CmsGroupListForMoveDeviceAct
import com.galmelix.client.cms.ui.activity.device.remote.CmsDeviceBrightnessControlAct
import com.galmelix.client.cms.ui.activity.device.remote.CmsDeviceCheckUpgradeAct
import com.galmelix.client.cms.ui.activity.device.remote.CmsDeviceCleanAct
import com.galmelix.client.cms.ui.activity.device.remote.CmsDeviceRestartAct
import com.galmelix.client.cms.ui.activity.device.remote.CmsDeviceScreenShotAct
import com.galmelix.client.cms.ui.activity.device.remote.CmsDeviceTimePoweredAct
import com.galmelix.client.cms.ui.activity.device.remote.CmsDeviceVolumeControlAct
import com.galmelix.client.cms.ui.custom.CmsBottomOperator
import com.galmelix.client.cms.ui.viewmodel.BaseCmsViewModel
import com.galmelix.client.cms.utils.internalStartActivity

/**
 * ctx and vm are handed to a new operator on each call. processCallBack reaches only the delete
 * and rename operators, never the activities.
 */
class OperatorDispatcher(private val ctx: Context,private val vm:BaseCmsViewModel,private val param:Any ?= null,private val processCallBack: ((Any?)->Unit)?= null) {

    /** Dispatches a single device/group or a list of them to the matching operation. */
    fun process(data: Any, type:CmsBottomOperator) {
        if (data is Device){
            deviceListProcess(listOf(data),type)
        }else if( data is List<*> && data.all { it is Device }){
            // The cast is unchecked, but every element was just verified to be a Device.
            deviceListProcess(data as List<Device>,type)
        }else if (data is DeviceGroup){
            groupListProcess(listOf(data),type)
        }else if( data is List<*> && data.all { it is DeviceGroup }){
            groupListProcess(data  as List<DeviceGroup>,type)
        }
    }

    private fun deviceListProcess(device:List<Device>,type: CmsBottomOperator){
        if (device.isEmpty()) return
        when(type){
            // If param is not a DeviceGroup, MOVE does nothing. Otherwise the picker screen gets
            // the devices, that group and AS_SEARCH set to false.
            CmsBottomOperator.MOVE-> if(param is DeviceGroup) ctx.internalStartActivity(CmsGroupListForMoveDeviceAct::class.java,"ARRAY" to device,"BO" to param,"AS_SEARCH" to false)
            CmsBottomOperator.RESTART-> ctx.internalStartActivity(CmsDeviceRestartAct::class.java,"ARRAY" to device)
            CmsBottomOperator.CLEAN_CACHE -> ctx.internalStartActivity(CmsDeviceCleanAct::class.java,"ARRAY" to device)
            CmsBottomOperator.CHECK_UPGRADE-> ctx.internalStartActivity(CmsDeviceCheckUpgradeAct::class.java,"ARRAY" to device)
            CmsBottomOperator.BRIGHTNESS_CONTROL-> ctx.internalStartActivity(CmsDeviceBrightnessControlAct::class.java,"ARRAY" to device)
            CmsBottomOperator.VOLUME_CONTROL-> ctx.internalStartActivity(CmsDeviceVolumeControlAct::class.java,"ARRAY" to device)
            CmsBottomOperator.TIMED_POWER_SWITCH-> ctx.internalStartActivity(CmsDeviceTimePoweredAct::class.java,"ARRAY" to device)
            CmsBottomOperator.SCREEN_SHOT -> ctx.internalStartActivity(CmsDeviceScreenShotAct::class.java,"ARRAY" to device)
            CmsBottomOperator.DELETE->  BatchDeleteOperator(ctx,vm).deleteDevice(device,processCallBack)
            // Only the first device is renamed, even when several are selected.
            CmsBottomOperator.RENAME-> RenameOperator(ctx,vm).renameDevice(device.first(),processCallBack)
            else -> {}
        }
    }

    private fun groupListProcess(group: List<DeviceGroup>,type: CmsBottomOperator){
        if (group.isEmpty()) return
        when(type){
            // Groups support only delete and rename; every other operator falls through to the
            // empty else.
            CmsBottomOperator.DELETE-> BatchDeleteOperator(ctx,vm).deleteDeviceGroup(group,processCallBack)
            CmsBottomOperator.RENAME->  RenameOperator(ctx,vm).renameDeviceGroup(group.first(),processCallBack)
            else -> {}
        }
    }

}
