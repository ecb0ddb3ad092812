/*
 * Backs a grid of ImageItem entries for a media slot, where the last tile is a placeholder unless
 * the media type is fixed. Taps are forwarded to the container through a weak reference, so they
 * do nothing once that container has been collected. Drag moves arrive through onItemMove, which
 * shifts the item inside mItemList, renumbers every sortNum from 1 and then notifies the view.
 * sortedList reads the entries back in that order.
 */
package com.galmelix.client.cms.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.galmelix.client.adapter.newadapter.RecycleBaseAdapter
import com.galmelix.client.bean.ImageItem
import com.galmelix.client.cms.ui.adapter.touch.OnMediaItemTouchListener
import com.galmelix.client.databinding.ItemCmsPlaceMediaBinding
import com.galmelix.client.databinding.ItemCmsSelectMediaBinding

import java.lang.ref.WeakReference
import java.util.Collections

class SelectMediaAdapter(var type: MediaType, val container: WeakReference<SelectMediaContainer>, val spanCount: Int) : RecycleBaseAdapter<ImageItem>(), OnMediaItemTouchListener {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            if (viewType == 1) {
                // View type 1 is only produced for the last position of a non-fixed type, so types
                // 2 and 3 both fall through to the selectable holder.
                PlaceMediaViewHolder(ItemCmsPlaceMediaBinding.inflate(LayoutInflater.from(parent.context), parent, false), spanCount)
            } else {
                SelectMediaViewHolder(ItemCmsSelectMediaBinding.inflate(LayoutInflater.from(parent.context), parent, false), spanCount)
            }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is SelectMediaViewHolder) {
            val item = getItem(position)
            holder.bindData(item, this.type);
            holder.itemView.setOnClickListener {
                // The position is captured at bind time, so the container receives the index the
                // row had when it was last bound.
                container.get()?.itemClick(item, position)
            }
            holder.binding.ivDelete.setOnClickListener {
                container.get()?.itemRemove(item)
            }
        }
        if (holder is PlaceMediaViewHolder) {
            // A null item tells the container that the placeholder was tapped rather than an
            // existing entry.
            holder.itemView.setOnClickListener { container.get()?.itemClick(null, position) }
        }
    }

    /**
     * 3: 固定类型；1: 最后一项（占位）；2: 普通项
     */
    override fun getItemViewType(position: Int): Int {
        // A fixed type returns 3 for every position, so it has no placeholder. Otherwise, with 4
        // items, positions 0 to 2 give 2 and position 3 gives 1.
        val type = if (this.type.isFix()) 3 else if (position == mItemList.size - 1) 1 else 2
        return type
    }

    override fun onItemMove(oldPosition: Int, targetPosition: Int, viewHolder: RecyclerView.ViewHolder?, targetViewHolder: RecyclerView.ViewHolder?): Boolean {
        // Refusing moves onto or from the placeholder keeps it pinned at the end.
        if (viewHolder is PlaceMediaViewHolder || targetViewHolder is PlaceMediaViewHolder) {
            return false
        }
        if (oldPosition < targetPosition) {
            // Moving 1 to 3 swaps (1,2) and then (2,3), so the item lands at 3 and the two items
            // it passed each shift back by one.
            for (i in oldPosition until targetPosition) {
                Collections.swap(mItemList, i, i + 1)
            }
        } else {
            // This runs only when the target is before the old position; equal positions swap
            // nothing but are still renumbered and notified.
            if (targetPosition + 1 <= oldPosition) {
                for (i in oldPosition downTo targetPosition + 1) {
                    Collections.swap(mItemList, i, i - 1)
                }
            }
        }
        reorderSortNum()
        notifyItemMoved(oldPosition, targetPosition)
        return true
    }

    /**
     * 按当前位置重新设置排序号
     */
    fun reorderSortNum() {
        for (i in 0 until mItemList.size) {
            getItem(i).sortNum = i + 1
        }
    }

    val sortedList: ArrayList<ImageItem> get() {
        // Entries with an empty path are dropped and the rest are ordered by sortNum. A null list
        // yields an empty ArrayList.
        return (getItemList()?.filter { entity -> entity.path.isNotEmpty() }?.sortedBy { value -> value.sortNum })?.toMutableList() as? ArrayList<ImageItem>
                ?: arrayListOf()
    }
}
