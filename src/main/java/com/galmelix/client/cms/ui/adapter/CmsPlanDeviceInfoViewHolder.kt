/*
 * Binds a plan's device summary: counts of idle, offline and playing devices, plus an empty view
 * shown only when planCount is 0. bindData also exposes the bind, publish and more layouts through
 * public fields, which stay null until it runs.
 */
package com.galmelix.client.cms.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.galmelix.client.cms.bean.vo.Plan
import com.galmelix.client.databinding.ItemCmsPlanDeviceInfoBinding

class CmsPlanDeviceInfoViewHolder(bindingView: ItemCmsPlanDeviceInfoBinding) :
    RecyclerView.ViewHolder(bindingView.root) {

    private val mBinding = bindingView

    var bindLayout: View? = null
    var publishLayout: View? = null
    var moreLayout: View? = null

    fun bindData(vo: Plan) {
        mBinding.tvIdle.text = vo.deviceStatus.idle.toString()
        mBinding.tvOffline.text = vo.deviceStatus.offline.toString()
        mBinding.tvPlay.text = vo.deviceStatus.play.toString()

        // planCount 0 shows the empty view, and any other value, negative included, hides it.
        mBinding.emptyRl.visibility =
            if (vo.planCount != 0) View.GONE else View.VISIBLE

        bindLayout = mBinding.bindLayout
        publishLayout = mBinding.publishLayout
        moreLayout = mBinding.moreLayout
    }

}
