/*
 * Square grid cell previewing a chosen image or video. bindData uses the MediaType to show or hide
 * the delete and play icons, then loads originPath into ivMedia with a placeholder.
 */
package com.galmelix.client.cms.ui.adapter

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.galmelix.client.R
import com.galmelix.client.bean.ImageItem
import com.galmelix.client.cms.utils.kIntWidth
import com.galmelix.client.databinding.ItemCmsSelectMediaBinding
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader

class SelectMediaViewHolder(val binding: ItemCmsSelectMediaBinding, spanCount: Int) :
    RecyclerView.ViewHolder(binding.root) {
    init {
        itemView.layoutParams.apply {
            width = kIntWidth(0.2933f)
            height = kIntWidth(0.2933f)
        }
    }

    fun bindData(vo: ImageItem, type: MediaType) {
        // Fixed media cannot be removed, so the delete icon shows only when isFix() is false.
        binding.ivDelete.isVisible = !type.isFix()
        binding.ivPlayVideo.isVisible = (type == MediaType.NORMAL_VIDEO)
        CommonImageLoader.getLoader(null).load(vo.originPath)
            .placeholder(R.mipmap.icon_my_drawing_sheet)
            .run {
                // Fixed videos show a frame loaded through displayFrame; every other type loads
                // through display.
                if (type == MediaType.FIXED_VIDEO) {
                    displayFrame(binding.ivMedia, 500000)
                } else {
                    display(binding.ivMedia)
                }
            }

    }
}
