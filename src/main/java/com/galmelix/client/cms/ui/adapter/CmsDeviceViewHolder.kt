/*
 * Binds one device row. It shows the name, a styled status text, and which of four trailing
 * controls appears for the given DeviceType. The MORE and both multi-choose modes store their icon
 * in iconView for callers to read after bindData. NONE and ADD_TO_GROUP leave iconView as it was
 * from any earlier bind of this holder.
 */
package com.galmelix.client.cms.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.galmelix.client.cms.bean.vo.Device
import com.galmelix.client.cms.utils.setText
import com.galmelix.client.databinding.ItemCmsDeviceBinding

class CmsDeviceViewHolder(bindingView: ItemCmsDeviceBinding) :
    RecyclerView.ViewHolder(bindingView.root) {

    val binding = bindingView

    var iconView: View? = null


    fun bindData(vo: Device, type: DeviceType) {
        binding.tvDeviceName.text = vo.name
        // The status is a span built by Device and set through the setText helper from cms.utils.
        binding.tvDeviceStatus.setText(vo.statusTextSpan)
        // Each branch sets the visibility of all four controls, so a reused row drops its previous
        // mode's controls.
        when (type) {
            DeviceType.NONE -> {
                binding.ivMultiChoose.visibility = View.GONE
                binding.ivGroupMore.visibility = View.GONE
                binding.tvAddOpertator.visibility = View.GONE
                binding.ivMultiChooseSmall.visibility = View.GONE
            }
            DeviceType.MORE -> {
                iconView = binding.ivGroupMore
                binding.ivMultiChoose.visibility = View.GONE
                binding.ivMultiChooseSmall.visibility = View.GONE
                binding.ivGroupMore.visibility = View.VISIBLE
                binding.tvAddOpertator.visibility = View.GONE
            }
            DeviceType.NORMAL_ICON_MULTI -> {
                iconView = binding.ivMultiChoose
                binding.ivMultiChoose.visibility = View.VISIBLE
                // The checked look follows vo.isSelected, so the item must change before a rebind
                // shows a new state.
                binding.ivMultiChoose.isSelected = vo.isSelected
                binding.ivMultiChooseSmall.visibility = View.GONE
                binding.ivGroupMore.visibility = View.GONE
                binding.tvAddOpertator.visibility = View.GONE
            }
            DeviceType.SMALL_ICON_MULTI -> {
                iconView = binding.ivMultiChooseSmall
                binding.ivMultiChoose.visibility = View.GONE
                binding.ivMultiChoose.isSelected = false
                binding.ivMultiChooseSmall.visibility = View.VISIBLE
                binding.ivGroupMore.visibility = View.GONE
                binding.tvAddOpertator.visibility = View.GONE
            }
            // Shows a text control instead of an icon, and its selected state and label both come
            // from the device.
            DeviceType.ADD_TO_GROUP -> {
                binding.ivMultiChoose.visibility = View.GONE
                binding.ivGroupMore.visibility = View.GONE
                binding.ivMultiChooseSmall.visibility = View.GONE
                binding.tvAddOpertator.visibility = View.VISIBLE
                binding.tvAddOpertator.isSelected = vo.isSelected
                binding.tvAddOpertator.setText(vo.selectedTextSpan)
            }
        }

    }

}
