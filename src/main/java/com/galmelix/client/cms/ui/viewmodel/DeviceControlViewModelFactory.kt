package com.galmelix.client.cms.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.galmelix.client.cms.bean.vo.Device
import com.galmelix.client.cms.bean.vo.DeviceCommand

/**
 * Builds the remote-control view model for one command and the devices it goes to.
 */
class DeviceControlViewModelFactory(
    private val type: DeviceCommand,
    private val deviceList: List<Device>
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        CmsDeviceControlViewModel(type, deviceList) as T
}
