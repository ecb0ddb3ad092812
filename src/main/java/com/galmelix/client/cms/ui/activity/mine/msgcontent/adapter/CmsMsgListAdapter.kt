/*
 * Inflates one binding per row, and on each bind fills the row from its message and forwards a tap
 * on the row to the container's itemClick.
 */
package com.galmelix.client.cms.ui.activity.mine.msgcontent.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galmelix.client.adapter.newadapter.RecycleBaseAdapter
import com.galmelix.client.cms.ui.activity.mine.msgcontent.bean.CmsMsgItemBean
import com.galmelix.client.databinding.ItemCmsMsgListItemBinding
import java.lang.ref.WeakReference

/**
 * The CMS messages list. Holds its container weakly; once the screen is gone, taps are ignored.
 */
class CmsMsgListAdapter(val container: WeakReference<MsgContainer>) : RecycleBaseAdapter<CmsMsgItemBean>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemCmsMsgListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CmsMsgListViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The base class binds first; rows of other holder types get only that.
        super.onBindViewHolder(holder, position)
        if (holder is CmsMsgListViewHolder) {
            val data = getItem(position)
            holder.bindData(data)
            // The listener is set again on every bind, so a recycled row reports the message it
            // now shows.
            holder.itemView.setOnClickListener {
                // Once the container is collected, the tap does nothing.
                container.get()?.itemClick(data)
            }
        }
    }
}
