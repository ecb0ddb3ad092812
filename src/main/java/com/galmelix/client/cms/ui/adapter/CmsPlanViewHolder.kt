/*
 * Binds one plan into a list row: it picks the icon, fills in the name, the author and the
 * recent-update text, and sets the status from the plan's own span. Both icon branches use the
 * shared image loader with a 10 dp corner radius, so notice plans and normal plans get the same
 * rounded shape.
 */
package com.galmelix.client.cms.ui.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.galmelix.client.R
import com.galmelix.client.cms.bean.vo.AuditPublishStatus
import com.galmelix.client.cms.bean.vo.Plan
import com.galmelix.client.cms.utils.dip
import com.galmelix.client.cms.utils.getIGApp
import com.galmelix.client.cms.utils.setText
import com.galmelix.client.databinding.ItemCmsPlanBinding
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader

class CmsPlanViewHolder(bindingView: ItemCmsPlanBinding) :
    RecyclerView.ViewHolder(bindingView.root) {
    private val mBinding: ItemCmsPlanBinding = bindingView
    fun bindData(vo: Plan, withPermission: Boolean) {
        when {
            vo.isNotice -> {
                // Notice plans always show the bundled notice icon and never load their preview
                // URL, so they get no placeholder either.
                CommonImageLoader.getLoader(itemView.context).load(R.mipmap.ic_plan_notice)
                    .displayRoundCornerImage(getIGApp().dip(10).toFloat(), mBinding.ivIcon)
            }
            else -> {
                CommonImageLoader.getLoader(itemView.context).load(vo.previewImgUrl)
                    .placeholder(R.drawable.default_bg_cdb3dd)
                    .displayRoundCornerImage(getIGApp().dip(10).toFloat(), mBinding.ivIcon)
            }
        }
        mBinding.tvPlanName.text = vo.showName
        mBinding.tvPlanAuth.text = vo.userNickname
        mBinding.tvPlanTime.text = vo.getRecentTime(vo.updateDatetime)

        // The audit button needs both the caller's permission and the CHECKING status. INVISIBLE,
        // unlike GONE, keeps the button's space, so rows line up whether or not the button shows.
        mBinding.tvPlanOpertate.visibility =
            if (withPermission && vo.publishStatus == AuditPublishStatus.CHECKING.code) View.VISIBLE else View.INVISIBLE
        mBinding.tvPlanOpertate.text =
            getIGApp().getString(R.string.cms_btn_audit)
        mBinding.tvPlanStatus.setText(vo.publishStatusSpan)

    }
}
