/*
 * Shows DeviceGroup items as RecyclerView rows and passes row and icon taps to a
 * ChooseDeviceGroupContainer held through a WeakReference. Unlike the device list, type here only
 * goes to the view holder and never filters taps.
 */
package com.galmelix.client.cms.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.galmelix.client.adapter.newadapter.RecycleBaseAdapter
import com.galmelix.client.cms.bean.vo.DeviceGroup
import com.galmelix.client.databinding.ItemCmsDeviceGroupBinding

import java.lang.ref.WeakReference

class DeviceGroupAdapter(
    var type: DeviceGroupType = DeviceGroupType.NORMAL,
    val container: WeakReference<ChooseDeviceGroupContainer>
) : RecycleBaseAdapter<DeviceGroup>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemCmsDeviceGroupBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CmsDeviceGroupViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is CmsDeviceGroupViewHolder) {
            val data = getItem(position)
            holder.bindData(data, type)
            // Listeners are set again on every bind, so a recycled holder reports the item and
            // position it was last bound to.
            holder.itemView.setOnClickListener {
                container.get()?.itemClick(data, position)
            }
            // A null iconView means the row has no icon tap.
            holder.iconView?.setOnClickListener {
                container.get()?.iconClick(data, position)
            }
        }
    }
}
