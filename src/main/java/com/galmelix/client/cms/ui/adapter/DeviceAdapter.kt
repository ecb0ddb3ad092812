/*
 * Shows Device items as rows of a RecyclerView and passes row and icon taps to a
 * ChooseDeviceContainer held through a WeakReference, so the adapter does not keep that container
 * alive. The type field is handed to the view holder when a row is bound, and in ADD_TO_GROUP mode
 * it also decides which row taps reach the container. Once the container has been collected, taps
 * do nothing.
 */
package com.galmelix.client.cms.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.galmelix.client.adapter.newadapter.RecycleBaseAdapter
import com.galmelix.client.cms.bean.vo.Device
import com.galmelix.client.databinding.ItemCmsDeviceBinding

import java.lang.ref.WeakReference

class DeviceAdapter(
    var type: DeviceType = DeviceType.NONE,
    val container: WeakReference<ChooseDeviceContainer>
) : RecycleBaseAdapter<Device>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemCmsDeviceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CmsDeviceViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is CmsDeviceViewHolder) {
            val data = getItem(position)
            // The holder draws the row from the type in force at bind time, so rows only redraw
            // for a new type after they are bound again.
            holder.bindData(data, type)
            holder.itemView.setOnClickListener {
                // The type is read when the row is tapped, not when it is bound.
                when (type) {
                    DeviceType.ADD_TO_GROUP -> {
                        // Devices already in the group can't be picked again
                        if (!data.isSelected) {
                            container.get()?.itemClick(data, position)
                        }
                    }
                    else -> {
                        container.get()?.itemClick(data, position)
                    }
                }
            }
            // When the holder has no iconView, no icon listener is set; icon taps skip the
            // ADD_TO_GROUP check and always reach the container if it still exists.
            holder.iconView?.setOnClickListener {
                container.get()?.iconClick(data, position)
            }
        }
    }
}
