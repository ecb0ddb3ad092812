/*
 * Deletes device groups or devices only after the user confirms in a CmsDialog notice. The confirm
 * action sends the request through cmsDao, routes progress into vm.processLiveData and calls
 * exec(). On success it posts true to GlobalLiveData refresh keys so other screens reload, then
 * calls the optional process callback with null.
 */
package com.galmelix.client.cms.presenter.operator.device

import android.content.Context
import com.galmelix.client.R
import com.galmelix.client.cms.bean.DeviceCommandSendReq
import com.galmelix.client.cms.bean.vo.Device
import com.galmelix.client.cms.bean.vo.DeviceCommand
import com.galmelix.client.cms.bean.vo.DeviceGroup
import com.galmelix.client.cms.presenter.CmsOpt
import com.galmelix.client.cms.ui.custom.CmsDialog
import com.galmelix.client.cms.ui.viewmodel.BaseCmsViewModel
import com.galmelix.client.cms.ui.viewmodel.GlobalLiveData
import com.galmelix.client.thirdparty.utils.ToastUtils

class BatchDeleteOperator(private val ctx:Context,val vm:BaseCmsViewModel):CmsOpt {
    fun deleteDeviceGroup(selectBos :List<DeviceGroup>,process:((Any?)->Unit)?=null){
        CmsDialog(ctx).noticeDialog(ctx.getString(R.string.cms_device_title)
            ,ctx.getString(R.string.cms_desc_delete_group),rightBtnText = "确定"){
            // Group ids are sent as one comma-separated string, for example groups 3 and 7 become
            // "3,7".
            val ids = selectBos.map { it.groupId }.joinToString(",")
            cmsDao.deleteGroupList(ids)
                .success { ok, _ ->
                    if (ok) {
                        // Refresh and callback run only when the server reports ok; a false result
                        // leaves screens unchanged.
                        GlobalLiveData.getInstance().with<Boolean>("CMS_DEVICE_GROUP_REFRESH").value = true
                        process?.invoke(null)
                    }
                }
                .handlerLiveData(vm.processLiveData)
                .exec()
            // The dialog is dismissed right after exec() is called, without waiting for the
            // success handler.
            it.dismiss()
        }
    }

    fun deleteDevice(selectBos: List<Device>, process: ((Any?) -> Unit)? =null) {
        CmsDialog(ctx).noticeDialog(
            ctx.getString(R.string.cms_title_delete_device),
            ctx.getString(R.string.cms_desc_delete_device),
            rightBtnText = "确定"
        ) { dl ->
            val deviceList = selectBos.map { it.deviceId } as ArrayList<String>
            // Devices are deleted by sending the SA_DEVICE_DELETE command to the whole id list
            // rather than by calling a group-style delete endpoint.
            cmsDao.deviceCommandSend(
                DeviceCommandSendReq(
                    deviceList,
                    DeviceCommand.SA_DEVICE_DELETE.command
                )
            ).wrapSuccess {resp,_ ->
                GlobalLiveData.getInstance().with<Boolean>("CMS_DEVICE_GROUP_REFRESH").postValue(true)
                // Unlike group deletion, this handler checks no ok flag and also refreshes the
                // home fragment.
                GlobalLiveData.getInstance().with<Boolean>("CMS_HOME_REFRESH_FRAG").postValue(true)
                // A toast is shown only when the response carries a message.
                resp?.message?.let { msg ->
                    ToastUtils.showToast(msg)
                }
                process?.invoke(null)
            }.handlerLiveData(vm.processLiveData)
                .exec()
            dl.dismiss()
        }
    }
}
