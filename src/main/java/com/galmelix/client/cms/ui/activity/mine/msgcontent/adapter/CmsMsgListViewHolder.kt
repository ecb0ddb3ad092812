/*
 * Fills one message row's title, time and content views from a CmsMsgItemBean, turning each null
 * field into empty text.
 */
package com.galmelix.client.cms.ui.activity.mine.msgcontent.adapter

import androidx.recyclerview.widget.RecyclerView

import com.galmelix.client.cms.ui.activity.mine.msgcontent.bean.CmsMsgItemBean
import com.galmelix.client.databinding.ItemCmsMsgListItemBinding

class CmsMsgListViewHolder(bindingView: ItemCmsMsgListItemBinding):RecyclerView.ViewHolder( bindingView.root) {
    val binding=bindingView

    fun bindData (item: CmsMsgItemBean){
        binding.cmsMsgTitleTv.text=item.messageType ?: ""
        // Every T is swapped for a space, so a date-time joined by T reads with a space between
        // date and time.
        binding.cmsMsgTimeTv.text=item.createDatetime?.replace("T"," ") ?: ""
        binding.cmsMsgContentTv.text=item.planName ?: ""
    }
}
