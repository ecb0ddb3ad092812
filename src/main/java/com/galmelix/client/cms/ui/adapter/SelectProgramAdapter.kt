/*
 * Backs a grid of Program entries in which the last position is always a placeholder tile, since
 * there is no fixed mode here. Item and delete taps go to the container through a weak reference
 * and are skipped once it is gone. onItemMove reorders mItemList by adjacent swaps and renumbers
 * sortNum from 1 before notifying the view, so list order and sortNum stay in step.
 */
package com.galmelix.client.cms.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.galmelix.client.adapter.newadapter.RecycleBaseAdapter
import com.galmelix.client.cms.bean.vo.Program
import com.galmelix.client.cms.ui.adapter.touch.OnMediaItemTouchListener
import com.galmelix.client.databinding.ItemCmsPlaceMediaBinding
import com.galmelix.client.databinding.ItemCmsSelectMediaBinding

import java.lang.ref.WeakReference
import java.util.Collections

class SelectProgramAdapter(val container: WeakReference<SelectProgramContainer>, val spanCount: Int) : RecycleBaseAdapter<Program>(), OnMediaItemTouchListener {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            if (viewType == 1) {
                PlaceProgramViewHolder(ItemCmsPlaceMediaBinding.inflate(LayoutInflater.from(parent.context), parent, false), spanCount)
            } else {
                SelectProgramViewHolder(ItemCmsSelectMediaBinding.inflate(LayoutInflater.from(parent.context), parent, false), spanCount)
            }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is SelectProgramViewHolder) {
            val item = getItem(position)
            holder.bindData(item);
            holder.itemView.setOnClickListener {
                // The index is read when the tap happens, so it reflects moves made since binding.
                // RecyclerView reports NO_POSITION for a holder that is no longer in the adapter.
                container.get()?.itemClick(item, holder.adapterPosition)
            }
            holder.binding.ivDelete.setOnClickListener {
                container.get()?.itemRemove(item)
            }
        }
        if (holder is PlaceProgramViewHolder) {
            holder.itemView.setOnClickListener { container.get()?.itemClick(null, position) }
        }
    }

    /**
     * 1: 最后一项（占位）；2: 普通项
     */
    override fun getItemViewType(position: Int): Int {
        // With 3 entries, positions 0 and 1 give 2 and position 2 gives 1, the placeholder.
        val type = if (position == mItemList.size - 1) 1 else 2
        return type
    }

    override fun onItemMove(oldPosition: Int, targetPosition: Int, viewHolder: RecyclerView.ViewHolder?, targetViewHolder: RecyclerView.ViewHolder?): Boolean {
        // Rejecting any move that involves the placeholder keeps it last.
        if (viewHolder is PlaceProgramViewHolder || targetViewHolder is PlaceProgramViewHolder) {
            return false
        }
        if (oldPosition < targetPosition) {
            for (i in oldPosition until targetPosition) {
                Collections.swap(mItemList, i, i + 1)
            }
        } else {
            if (targetPosition + 1 <= oldPosition) {
                // Moving 2 to 0 swaps (2,1) and then (1,0), so the item lands at 0 and the items
                // it passed shift forward by one.
                for (i in oldPosition downTo targetPosition + 1) {
                    Collections.swap(mItemList, i, i - 1)
                }
            }
        }
        // Renumbering before notifying means sortNum matches the new order as soon as the view
        // updates.
        reorderSortNum()
        notifyItemMoved(oldPosition, targetPosition)
        return true
    }

    /**
     * 按当前位置重新设置排序号
     */
    fun reorderSortNum() {
        for (i in 0 until mItemList.size) {
            // sortNum is 1-based, so the first entry gets 1.
            getItem(i).sortNum = i + 1
        }
    }
}
