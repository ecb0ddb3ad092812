/*
 * Renders each bound device as a row and tracks which row is the current default by comparing
 * macs. selectedMac starts as the application's defaultMacId and is reassigned by the activity.
 * Each bind of a matching row records its position in checkPosition. That position gates clicks
 * and backs getSelectedItemBean, and taps on other rows go to callBackListener.
 */
package com.galmelix.client.e2.bindlist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galmelix.client.IGalleryApplication
import com.galmelix.client.R
import com.galmelix.client.adapter.newadapter.RecycleBaseAdapter
import com.galmelix.client.databinding.E2BindEquListItemLayoutBinding
import com.galmelix.client.e2.bean.EquipmentUserBean

class E2BindEquListAdapter(context: Context) : RecycleBaseAdapter<EquipmentUserBean>(context) {

    lateinit var callBackListener: E2DeviceSwitchListener
    /**
     * Stays -1 until a row whose mac equals selectedMac has been bound; rows that are never bound
     * never update it.
     */
    var checkPosition = -1
    var selectedMac = IGalleryApplication.getInstance().defaultMacId

    fun getSelectedItem(): Int {
        return checkPosition
    }

    fun setSelectedItem(selectedMac: String) {
        this.selectedMac = selectedMac
    }

    /**
     * Returns the item at checkPosition, so it reflects the last bound row that matched
     * selectedMac.
     */
    fun getSelectedItemBean(): EquipmentUserBean {
        return getItem(checkPosition)
    }

    interface E2DeviceSwitchListener {
        fun switchEqu(dataBean: EquipmentUserBean)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // view type 10000 is left to the base adapter
        if (FOOT_TYPE == viewType) {
            return super.onCreateViewHolder(parent, viewType)
        } else {
            val binding = E2BindEquListItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return E2BindEquVHD(binding)
        }
    }

    inner class E2BindEquVHD(val binding: E2BindEquListItemLayoutBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: EquipmentUserBean, position: Int) {
            binding.e2TitleTv.text = item.title
            // The current device hides the arrow image and shows the status text; every other row
            // shows only the arrow.
            if (item.mac == selectedMac) {
                checkPosition = position
                binding.e2RightImg.visibility = View.GONE
                binding.e2StatusDescTv.visibility = View.VISIBLE
            } else {
                binding.e2RightImg.visibility = View.VISIBLE
                binding.e2StatusDescTv.visibility = View.GONE
            }

            // bindType 1 picks a master image and any other value a slave one, while bluetooth "1"
            // picks the bluetooth variant. For example, bindType 2 with bluetooth "1" gives
            // my_slave_igallery_bluetooth_add.
            val drawableRes =
                if (item.bindType == 1) {
                    if ("1" == item.bluetooth) {
                        R.mipmap.my_master_igallery_bluetooth_add
                    } else
                        R.mipmap.my_master_igallery_add
                } else {
                    if ("1" == item.bluetooth) {
                        R.mipmap.my_slave_igallery_bluetooth_add
                    } else
                        R.mipmap.my_slave_igallery_add
                }
            binding.e2BindDescIv.setImageResource(drawableRes)

            binding.igalleryListItemLayout.setOnClickListener {
                // Tapping the row that is already the default does nothing.
                if (checkPosition != position) {
                    checkPosition
                    if (callBackListener != null) {
                        callBackListener.switchEqu(item)
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of other types, such as the footer, are bound by the base adapter; a null item
        // leaves the row's views as they were.
        if (holder is E2BindEquVHD) {
            val item = getItem(position)
            if (item != null) {
                holder.bind(item, position)
            }
        } else {
            super.onBindViewHolder(holder, position)
        }
    }
}
