/*
 * Binds one device group row. It shows the group name, a count with optional organization, and
 * which of four trailing icons appear for the given DeviceGroupType. Every mode except NONE and
 * NORMAL also stores its choose icon in iconView, for callers to read after bindData. NONE and
 * NORMAL leave iconView as it was from any earlier bind of this holder.
 */
package com.galmelix.client.cms.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.galmelix.client.cms.bean.vo.DeviceGroup
import com.galmelix.client.databinding.ItemCmsDeviceGroupBinding

class CmsDeviceGroupViewHolder(bindingView: ItemCmsDeviceGroupBinding) :
    RecyclerView.ViewHolder(bindingView.root) {

    val binding = bindingView

    /**
     * Holds the choose icon of the last mode bound that has one; it stays null until such a mode
     * is bound.
     */
    var iconView: View? = null

    fun bindData(vo: DeviceGroup, type: DeviceGroupType) {
        binding.tvGroupName.text = vo.groupName
        // With num 5 and orgName "HQ" the text is "5台 / HQ". A null or empty orgName gives "5台".
        binding.tvGroupInfo.text =
            "${vo.num}台" + (vo.orgName?.let { if (it.isNotEmpty()) " / $it" else "" } ?: "")
        // Every branch sets the visibility of all four icons, so a reused holder shows nothing
        // left over from its previous mode.
        when (type) {
            DeviceGroupType.NONE -> {
                binding.ivSingleChoose.visibility = View.GONE
                binding.ivSingleChoose.isSelected = false
                binding.ivMultiChoose.visibility = View.GONE
                binding.ivMultiChoose.isSelected = false
                binding.ivGroupMore.visibility = View.GONE
                binding.ivMultiChooseSmall.visibility = View.GONE
            }
            // Only the more icon shows here, and both choose icons are cleared.
            DeviceGroupType.NORMAL -> {
                binding.ivSingleChoose.visibility = View.GONE
                binding.ivSingleChoose.isSelected = false
                binding.ivMultiChoose.visibility = View.GONE
                binding.ivMultiChoose.isSelected = false
                binding.ivGroupMore.visibility = View.VISIBLE
                binding.ivMultiChooseSmall.visibility = View.GONE
            }
            DeviceGroupType.SINGLE_CHOOSE -> {
                iconView = binding.ivSingleChoose
                binding.ivSingleChoose.visibility = View.VISIBLE
                // Selection mirrors vo.isSelected, so the caller must update the item and rebind
                // to change the check state.
                binding.ivSingleChoose.isSelected = vo.isSelected
                binding.ivMultiChoose.visibility = View.GONE
                binding.ivGroupMore.visibility = View.GONE
                binding.ivMultiChooseSmall.visibility = View.GONE
            }
            DeviceGroupType.NORMAL_ICON_MULTI -> {
                iconView = binding.ivMultiChoose
                binding.ivSingleChoose.visibility = View.GONE
                binding.ivSingleChoose.isSelected = false
                binding.ivMultiChoose.visibility = View.VISIBLE
                binding.ivMultiChoose.isSelected = vo.isSelected
                binding.ivGroupMore.visibility = View.GONE
                binding.ivMultiChooseSmall.visibility = View.GONE
            }
            // Default groups cannot be chosen. With defaultGroup true the icon is hidden and
            // unselected even if isSelected is true.
            DeviceGroupType.NORMAL_ICON_MULTI_NO_DEFAULT -> {
                iconView = binding.ivMultiChoose
                binding.ivSingleChoose.visibility = View.GONE
                binding.ivSingleChoose.isSelected = false
                binding.ivMultiChoose.visibility =
                    if (vo.defaultGroup) View.GONE else View.VISIBLE
                binding.ivMultiChoose.isSelected = if (vo.defaultGroup) false else vo.isSelected
                binding.ivGroupMore.visibility = View.GONE
                binding.ivMultiChooseSmall.visibility = View.GONE
            }
            DeviceGroupType.SMALL_ICON_MULTI -> {
                iconView = binding.ivMultiChooseSmall
                binding.ivSingleChoose.visibility = View.GONE
                binding.ivSingleChoose.isSelected = false
                binding.ivMultiChoose.visibility = View.GONE
                binding.ivMultiChoose.isSelected = false
                binding.ivGroupMore.visibility = View.GONE
                binding.ivMultiChooseSmall.visibility = View.VISIBLE
            }
            // A null or non-positive num hides the small icon: num 0 gives GONE and num 3 gives
            // VISIBLE.
            DeviceGroupType.SMALL_ICON_MULTI_NOT_EMPTY -> {
                iconView = binding.ivMultiChooseSmall
                binding.ivSingleChoose.visibility = View.GONE
                binding.ivSingleChoose.isSelected = false
                binding.ivMultiChoose.visibility = View.GONE
                binding.ivMultiChoose.isSelected = false
                binding.ivGroupMore.visibility = View.GONE
                binding.ivMultiChooseSmall.visibility =
                    if ((vo.num ?: 0) <= 0) View.GONE else View.VISIBLE
            }
            // Empty groups use the same rule as the small variant, and are also forced unselected
            // so a hidden icon never carries a checked state.
            DeviceGroupType.NORMAL_ICON_MULTI_NOT_EMPTY -> {
                iconView = binding.ivMultiChoose
                binding.ivSingleChoose.visibility = View.GONE
                binding.ivSingleChoose.isSelected = false
                binding.ivMultiChoose.visibility =
                    if ((vo.num ?: 0) <= 0) View.GONE else View.VISIBLE
                binding.ivMultiChoose.isSelected = if ((vo.num ?: 0) <= 0) false else vo.isSelected
                binding.ivGroupMore.visibility = View.GONE
                binding.ivMultiChooseSmall.visibility = View.GONE
            }
        }

    }

}
