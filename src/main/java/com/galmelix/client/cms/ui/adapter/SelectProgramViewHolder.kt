/*
 * Square grid cell for a selected program: bindData loads previewImgUrl into ivMedia with a
 * placeholder and always hides the play icon.
 */
package com.galmelix.client.cms.ui.adapter

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.galmelix.client.R
import com.galmelix.client.cms.bean.vo.Program
import com.galmelix.client.cms.utils.kIntWidth
import com.galmelix.client.databinding.ItemCmsSelectMediaBinding
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader

/**
 * 选择作品条目
 */
class SelectProgramViewHolder(val binding: ItemCmsSelectMediaBinding, spanCount: Int) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * Width and height use the same kIntWidth factor, so the cell stays square.
     */
    init {
        itemView.layoutParams.apply {
            width = kIntWidth(0.2933f)
            height = kIntWidth(0.2933f)
        }
    }

    fun bindData(vo: Program) {
        CommonImageLoader.getLoader(itemView.context).load(vo.previewImgUrl)
            .placeholder(R.drawable.default_bg_cdb3dd)
            .display(binding.ivMedia)
        binding.ivPlayVideo.isVisible = false
    }
}
