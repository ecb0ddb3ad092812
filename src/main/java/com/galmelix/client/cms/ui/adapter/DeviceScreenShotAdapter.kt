/*
 * Shows device screenshots in a list. Each bind fills the holder and sets a click handler that
 * passes the item's URL to the container as a one-element list at index 0. The container is held
 * by a weak reference, so a click after it is collected does nothing. setItemListDirect diffs the
 * new list against the current one, then dispatches the changes.
 */
package com.galmelix.client.cms.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.galmelix.client.adapter.newadapter.RecycleBaseAdapter
import com.galmelix.client.cms.bean.vo.DeviceScreenShot
import com.galmelix.client.cms.utils.firstClick
import com.galmelix.client.databinding.ItemCmsDeviceScreenShotBinding

import java.lang.ref.WeakReference

class DeviceScreenShotAdapter(val container: WeakReference<DeviceScreenShotContainer>): RecycleBaseAdapter<DeviceScreenShot>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return DeviceScreenShotViewHolder(ItemCmsDeviceScreenShotBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    /**
     * Every bind, partial ones included, rebinds the whole item and replaces the click handler;
     * payloads are not inspected here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        (holder as? DeviceScreenShotViewHolder)?.let { vh ->
            val item = getItem(position)
            vh.bindData(item)
            vh.itemView.firstClick {
                // Both empty and null URLs end the click with no callback.
                if (item.url?.isEmpty() == true) return@firstClick
                val url = item.url ?: return@firstClick
                container.get()?.itemClick(arrayListOf(url), 0)
            }
        }
    }

    override fun setItemListDirect(list: ArrayList<DeviceScreenShot>) {
        val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int {
                return mItemList.size
            }

            override fun getNewListSize(): Int {
                return list.size
            }

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return list[newItemPosition].deviceId == mItemList[oldItemPosition].deviceId
            }

            // Items count as unchanged when their status matches; no other field is compared.
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return list[newItemPosition].status == mItemList[oldItemPosition].status
            }

        })
        // The diff has to be computed before mItemList is replaced, because the callback reads the
        // old items from it. Dispatch comes after the swap, so rebinds read the new items.
        mItemList.clear()
        mItemList.addAll(list)
        result.dispatchUpdatesTo(this)
    }
}
