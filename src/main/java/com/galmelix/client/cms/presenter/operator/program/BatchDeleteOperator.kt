/*
 * Deletes a batch of programs after a confirmation dialog, but refuses when any selected program
 * is in use. On confirm the whole list goes to cmsDao.deleteProgram. Only a response with code 200
 * sets CMS_PROGRAM_REFRESH and calls process.
 */
package com.galmelix.client.cms.presenter.operator.program

import android.content.Context
import com.galmelix.client.R
import com.galmelix.client.cms.bean.vo.Program
import com.galmelix.client.cms.presenter.CmsOpt
import com.galmelix.client.cms.ui.custom.CmsDialog
import com.galmelix.client.cms.ui.viewmodel.BaseCmsViewModel
import com.galmelix.client.cms.ui.viewmodel.GlobalLiveData

/**
 * 节目批量删除
 */
class BatchDeleteOperator(
    private val ctx: Context,
    private val vm: BaseCmsViewModel
) : CmsOpt {

    fun deleteProgram(
        selectBos: MutableList<Program>,
        process:((Any?)-> Unit)? = null
    ) {
        // A single program with isUsed true blocks the whole batch, while a null isUsed counts as
        // not used. An empty list passes this check.
        if (selectBos.any { it.isUsed == true }) {
            CmsDialog(ctx).simpleNoticeDialog("提示", content = "节目删除后会影响正在发布的计划，暂不可删除")
            return
        }
        val dialog = CmsDialog(ctx)
        dialog.noticeDialog(
            ctx.getString(R.string.cms_title_delete_program),
            ctx.getString(R.string.cms_desc_delete_program),
            rightBtnText = "确定"
        ) {
            cmsDao.deleteProgram(selectBos)
                .wrapSuccess { res, _ ->
                    if (res?.code == 200) {
                        GlobalLiveData.instance.with("CMS_PROGRAM_REFRESH").value = true
                        process?.invoke(null)
                    }
                }
                .handlerLiveData(vm.processLiveData)
                .exec()
            it.dismiss()
        }
    }
}
