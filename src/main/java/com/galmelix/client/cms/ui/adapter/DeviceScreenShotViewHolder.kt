/*
 * Shows one square screenshot tile. Its size is set once in init. Each bind sets the name and
 * reloads the image only when the URL differs from recordPath, ignoring case. A recognised status
 * with a URL loads that URL; without a URL it shows the status's placeholder and clears
 * recordPath.
 */
package com.galmelix.client.cms.ui.adapter

import androidx.recyclerview.widget.RecyclerView

import com.galmelix.client.R
import com.galmelix.client.cms.bean.vo.DeviceScreenShot
import com.galmelix.client.cms.bean.vo.DeviceScreenShotStatus
import com.galmelix.client.cms.utils.kIntWidth
import com.galmelix.client.databinding.ItemCmsDeviceScreenShotBinding
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader

class DeviceScreenShotViewHolder(bindingView: ItemCmsDeviceScreenShotBinding): RecyclerView.ViewHolder(bindingView.root){
    val binding = bindingView
    private var recordPath = ""
    init {
        val params = itemView.layoutParams
        params.width = params.kIntWidth(0.2933f)
        params.height = params.kIntWidth(0.2933f)
    }

    fun bindData(deviceScreenShot: DeviceScreenShot) {
        binding.tvName.text = deviceScreenShot.name

        // The same screenshot is already shown, skip reloading it
        if (recordPath.isNotEmpty() && recordPath.equals(deviceScreenShot.url, true)) {
            return
        }
        val statusList = DeviceScreenShotStatus.values()
        // If the status matches no DeviceScreenShotStatus, the image and recordPath stay as they
        // were, so a recycled tile keeps its earlier picture.
        val type: DeviceScreenShotStatus? = statusList.find { it.stringValue == deviceScreenShot.status }
        if (type != null) {
            if (!deviceScreenShot.url.isNullOrEmpty()) {
                recordPath = deviceScreenShot.url!!
                CommonImageLoader.getLoader(itemView.context).load(deviceScreenShot.url)
                    .placeholder(R.drawable.default_bg_cdb3dd).display(binding.ivIcon)
            } else {
                // With no URL and no placeholder for this status, neither the image nor recordPath
                // changes.
                if (type.placeHolderResId != null) {
                    recordPath = ""
                    binding.ivIcon.setImageResource(type.placeHolderResId!!)
                }
            }

        }
    }
}
