/*
 * Deletes a single notice plan once the user confirms a dialog. A plan with a null id returns at
 * once and no dialog is shown. Confirming calls cmsDao.deleteNotice, whose wrapSuccess callback
 * sets the home refresh flag and then calls process.
 */
package com.galmelix.client.cms.presenter.operator.plan

import android.content.Context
import com.galmelix.client.R
import com.galmelix.client.cms.bean.vo.Plan
import com.galmelix.client.cms.presenter.CmsOpt
import com.galmelix.client.cms.ui.custom.CmsDialog
import com.galmelix.client.cms.ui.viewmodel.BaseCmsViewModel
import com.galmelix.client.cms.ui.viewmodel.GlobalLiveData

/**
 * 批量删除
 */
class BatchDeleteOperator(
    private val ctx: Context,
    private val vm: BaseCmsViewModel
) : CmsOpt {

    // 删除单个通知
    fun deleteSingleNotice(bo: Plan,process:((Any?)-> Unit)? = null) {
        if (bo.id == null) {
            return
        }
        val dialog = CmsDialog(ctx)
        dialog.noticeDialog(
            ctx.getString(R.string.cms_title_delete_notice),
            ctx.getString(R.string.cms_desc_delete_notice),
            rightBtnText = "确定"
        ) {
            cmsDao.deleteNotice(bo.id!!)
                .wrapSuccess { res, _ ->
                    GlobalLiveData.instance.with("CMS_HOME_REFRESH_FRAG").value = true
                    process?.invoke(null)
                }
                .handlerLiveData(vm.processLiveData)
                .exec()
            // The dialog is dismissed in the same click handler, after exec returns, not from the
            // wrapSuccess callback.
            it.dismiss()
        }
    }

}
