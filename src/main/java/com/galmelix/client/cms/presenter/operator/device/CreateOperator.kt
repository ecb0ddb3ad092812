/*
 * Asks for a name in an input dialog and creates a device group through cmsDao. On success it
 * closes the dialog, signals the group list to refresh and calls the optional callback with null.
 */
package com.galmelix.client.cms.presenter.operator.device

import android.content.Context
import com.galmelix.client.R
import com.galmelix.client.cms.presenter.CmsOpt
import com.galmelix.client.cms.ui.custom.CmsDialog
import com.galmelix.client.cms.ui.viewmodel.BaseCmsViewModel
import com.galmelix.client.cms.ui.viewmodel.GlobalLiveData
import com.galmelix.client.thirdparty.utils.ToastUtils

class CreateOperator(private val ctx:Context,private val vm:BaseCmsViewModel):CmsOpt {
    fun createDeviceGroup(processCallBack : ((Any?)->Unit)? =null){
        CmsDialog(ctx).inputDialog("",ctx.getString(R.string.cms_btn_create_group),
            ctx.getString(R.string.cms_btn_create_group)){ dl,name->
            if(name.isEmpty()){
                ToastUtils.showToast(R.string.cms_error_empty_rename_group_name)
                return@inputDialog
            }
            // The dialog closes only on success, so after a failure it stays open for another try.
            cmsDao.createGroup(name)
                .success { _, _ ->
                    dl.dismiss()
                    GlobalLiveData.getInstance().with<Boolean>("CMS_DEVICE_GROUP_REFRESH").setValue(true)
                    processCallBack?.invoke(null)
                }
                .handlerLiveData(vm.processLiveData)
                .exec()
        }
    }
}
