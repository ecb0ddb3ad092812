/*
 * Renames a device or a device group through a CmsDialog input prefilled with the current name. An
 * empty name shows an error toast and leaves the dialog open. Otherwise a cmsDao rename request
 * runs with progress on processLiveData. On success the dialog closes, the callback receives null,
 * and a GlobalLiveData refresh flag is raised.
 */
package com.galmelix.client.cms.presenter.operator.device

import android.content.Context
import com.galmelix.client.cms.bean.vo.Device
import com.galmelix.client.cms.bean.vo.DeviceGroup
import com.galmelix.client.cms.presenter.CmsOpt
import com.galmelix.client.cms.ui.custom.CmsDialog
import com.galmelix.client.cms.ui.viewmodel.BaseCmsViewModel
import com.galmelix.client.cms.ui.viewmodel.GlobalLiveData
import com.galmelix.client.thirdparty.utils.ToastUtils

class RenameOperator(private val ctx:Context,private val vm:BaseCmsViewModel):CmsOpt {

    fun renameDeviceGroup(bo: DeviceGroup,process: ((Any?)->Unit)? = null) {
        val dialog = CmsDialog(ctx)
        dialog.inputDialog(bo.groupName, ctx.getString(com.galmelix.client.R.string.cms_btn_rename_group),ctx.getString(com.galmelix.client.R.string.cms_btn_rename_group)){dia, name ->
            if (name.isEmpty()) {
                ToastUtils.showToast(com.galmelix.client.R.string.cms_error_empty_rename_group_name)
            }else{
                cmsDao.renameGroup(bo.groupId, name)
                    .success { _, _ ->
                        dia.dismiss()
                        // Updates the passed-in group object so that anything holding it shows the
                        // new name without reloading. renameDevice does not change bo.name.
                        bo.groupName = name
                        process?.invoke(null)
                        GlobalLiveData.getInstance().with("CMS_DEVICE_GROUP_REFRESH").value = true
                    }.handlerLiveData(vm.processLiveData).exec()
            }
        }
    }

    fun renameDevice(bo: Device,process:((Any?) -> Unit)? = null) {
        val dialog = CmsDialog(ctx)
        dialog.inputDialog(bo.name ?: "", ctx.getString(com.galmelix.client.R.string.cms_btn_rename_device),ctx.getString(com.galmelix.client.R.string.cms_rename_device_hint)){dia,name ->
            if (name.isEmpty()) {
                ToastUtils.showToast(com.galmelix.client.R.string.cms_error_empty_rename_device_name)
            }else{
                cmsDao.renameDevice(name, bo.deviceId).handlerLiveData(vm.processLiveData).success { _, _ ->
                    dia.dismiss()
                    process?.invoke(null)
                    // postValue queues the flag for the main thread, whereas the group rename
                    // assigns value directly.
                    GlobalLiveData.getInstance().with("CMS_DEVICE_REFRESH").postValue(true)
                }.exec()
            }
        }
    }


}
