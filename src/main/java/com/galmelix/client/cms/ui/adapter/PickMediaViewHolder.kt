package com.galmelix.client.cms.ui.adapter

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.galmelix.client.R
import com.galmelix.client.bean.ImageItem
import com.galmelix.client.util.CommonUtils
import com.galmelix.client.util.LocaleUtil
import com.galmelix.client.view.easyrecyclerview.adapter.BaseViewHolder
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader

class PickMediaViewHolder(parent: ViewGroup, squareHolderSize: Int) : BaseViewHolder<ImageItem>(
    parent,
    R.layout.item_cms_pick_media
) {

    var rlCheckBox: View
    private var tvSortNumber: TextView
    private var ivCheckBox: ImageView
    var coverIv: ImageView
    private var videoTv: TextView

    init {
        val params = itemView.layoutParams as RecyclerView.LayoutParams
        params.width = squareHolderSize
        params.height = squareHolderSize
        itemView.layoutParams = params

        rlCheckBox = `$`(R.id.rl_checkbox)
        tvSortNumber = `$`(R.id.tv_sort_number)
        ivCheckBox = `$`(R.id.cb_select_view)
        coverIv = `$`(R.id.coverIv)
        videoTv = `$`(R.id.videoTv)
    }

    override fun setData(data: ImageItem?) {
        if (data == null) return
        CommonImageLoader.getLoader(null).placeholder(R.drawable.igallery_bg_default).load(data.path).displayLocal(coverIv)

        tvSortNumber.visibility = if (data.sortNum == 0) View.GONE else View.VISIBLE
        tvSortNumber.text = data.sortNum.toString()
        ivCheckBox.visibility = if (data.sortNum == 0) View.VISIBLE else View.GONE

        if (CommonUtils.isVideo(data.path)) {
            if (TextUtils.isEmpty(data.duration)) {
                videoTv.visibility = View.GONE
            } else {
                val time = LocaleUtil.getGapTime(java.lang.Long.valueOf(data.duration))
                videoTv.visibility = View.VISIBLE
                videoTv.text = time
            }
        } else {
            videoTv.visibility = View.GONE
        }
    }
}
