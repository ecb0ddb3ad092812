/*
 * Lets the user rename a program through an input dialog, pre-filled with its current name. The
 * rename is refused when programStatus is 1. On server success it updates the in-memory Program
 * and fires the optional callback.
 */
package com.galmelix.client.cms.presenter.operator.program

import android.content.Context

import com.galmelix.client.R
import com.galmelix.client.cms.bean.vo.Program
import com.galmelix.client.cms.presenter.CmsOpt
import com.galmelix.client.cms.ui.custom.CmsDialog
import com.galmelix.client.cms.ui.viewmodel.BaseCmsViewModel
import com.galmelix.client.thirdparty.utils.ToastUtils

class RenameOperator(private val ctx: Context, private val vm: BaseCmsViewModel) : CmsOpt {

    /**
     * 重命名
     */
    fun renameProgram(bo: Program, process: ((Any?) -> Unit)? = null) {
        if (bo.programStatus == 1) {
            ToastUtils.showToast("节目使用中不能重命名")
        } else {
            CmsDialog(ctx).inputDialog(
                bo.name ?: "",
                ctx.getString(R.string.cms_btn_rename_device),
                ctx.getString(R.string.cms_rename_program_hint)
            ) { dialog, newName ->
                if (newName.isEmpty()) {
                    ToastUtils.showToast(R.string.cms_error_empty_rename_program_name)
                } else {
                    // Request progress is reported through vm.processLiveData. Because dismiss
                    // only runs in the success handler, a failed call leaves the dialog open with
                    // the typed name.
                    cmsDao.renameProgram(newName, bo).handlerLiveData(vm.processLiveData)
                        .success { _, _ ->
                            dialog.dismiss()
                            // Set only after the server accepts the change, so a failed request
                            // keeps the old local name.
                            bo.name = newName.toString()
                            process?.invoke(null)
                        }.exec()
                }
            }
        }
    }

}
