package com.galmelix.client.cms.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.galmelix.client.cms.bean.vo.Device

/**
 * Builds the screenshot view model for the devices whose screens are taken.
 */
class DeviceScreenShotViewModelFactory(private val deviceList: List<Device>) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        CmsScreenShotViewModel(deviceList) as T
}
