/*
 * Shows notice images in a RecyclerView and keeps one selected position in checkPosition. That
 * field is read and written by setSelectedItem, getSelectedItem, getSelectedItemBean and each view
 * holder's click handler. Tapping an image moves the selection and redraws every row, so only one
 * check mark is lit. Footer rows are created and bound by the base adapter.
 */
package com.galmelix.client.e2.eyeprotect

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.galmelix.client.R
import com.galmelix.client.adapter.newadapter.RecycleBaseAdapter
import com.galmelix.client.databinding.ItemE2EyePromptImageBinding
import com.galmelix.client.e2.bean.E2ParentEyesCareSettingBean
import com.galmelix.client.thirdparty.utils.DensityUtils
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader

class E2EyeImageAdapter(context: Context) :
    RecycleBaseAdapter<E2ParentEyesCareSettingBean.NoticeUrlListBean>(
        context
    ) {
    var checkPosition: Int = 0
    fun setSelectedItem(item: Int) {
        // Negative input is clamped to 0, so setSelectedItem(-1) selects the first item. Values
        // past the end of the list are stored unchanged.
        checkPosition = if (item >= 0) item else 0
    }

    fun getSelectedItem(): Int {
        return checkPosition
    }

    /** Null when the frame has no notice images, as the commit on EyeProtectActivity expects. */
    fun getSelectedItemBean(): E2ParentEyesCareSettingBean.NoticeUrlListBean? {
        // getOrNull also returns null when checkPosition lies beyond the list, for example 3 on a
        // two-item list.
        return itemList?.getOrNull(checkPosition)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type 10000 is created by the base adapter
        if (FOOT_TYPE == viewType) {
            return super.onCreateViewHolder(parent, viewType)
        } else {
            val binding = ItemE2EyePromptImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return E2EyeImageVH(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is E2EyeImageVH) {
            // If getItem gives null, the recycled holder is not rebound and keeps its previous
            // image.
            getItem(position)?.let { holder.bind(it, position) }
        } else {
            super.onBindViewHolder(holder, position)
        }
    }

    inner class E2EyeImageVH(val binding: ItemE2EyePromptImageBinding): RecyclerView.ViewHolder(binding.root) {
        fun bind(bean: E2ParentEyesCareSettingBean.NoticeUrlListBean, position: Int) {
            CommonImageLoader.getLoader(itemView.context).load(bean.noticeUrlVertical)
                .placeholder(R.drawable.default_bg_cdb3dd)
                .centerCrop()
                .displayRoundCornerImage(DensityUtils.dip2px(itemView.context, 10f).toFloat(), binding.ivTipImage)

            // A row shows the check only when its bound position equals checkPosition.
            binding.ivCheck.isSelected = position == checkPosition
            binding.ivTipImage.setOnClickListener {
                if (checkPosition != position) {
                    checkPosition = position
                }
                // A full refresh clears the old row's check without tracking its position. It runs
                // even when the tapped image was already selected.
                notifyDataSetChanged()
            }
        }
    }
}
