/*
 * Sends the clean-cache command to the devices passed in the "ARRAY" intent extra, after the user
 * confirms in a dialog. The view model is built from that command and the device list.
 * initContentView binds the layout and registers the toast observer for command results.
 * setContentListener then wires the clean button to the confirmation dialog, whose confirm action
 * sends the command.
 */
package com.galmelix.client.cms.ui.activity.device.remote

import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.galmelix.client.R
import com.galmelix.client.cms.bean.vo.Device
import com.galmelix.client.cms.bean.vo.DeviceCommand
import com.galmelix.client.cms.ui.activity.BaseCmsAct
import com.galmelix.client.cms.ui.custom.CmsDialog
import com.galmelix.client.cms.ui.viewmodel.CmsDeviceControlViewModel
import com.galmelix.client.cms.ui.viewmodel.DeviceControlViewModelFactory
import com.galmelix.client.cms.utils.getIGApp
import com.galmelix.client.cms.utils.weakClick
import com.galmelix.client.databinding.ActivityCmsCleanDeviceBinding
import com.galmelix.client.thirdparty.utils.ToastUtils

class CmsDeviceCleanAct : BaseCmsAct() {

    private lateinit var binding: ActivityCmsCleanDeviceBinding

    private val controlViewModel by viewModels<CmsDeviceControlViewModel>() {
        DeviceControlViewModelFactory(
            DeviceCommand.SA_CLEAN_CACHE,
            getDevices()
        )
    }

    private fun getDevices(): List<Device> {
        // If the extra is missing or is not a List, the result is an empty list.
        return (intent.getSerializableExtra("ARRAY") as? List<Device>) ?: listOf()
    }

    /**
     * Returns true if at least one device in the list reports deviceOnline as false.
     */
    private fun getHasOfflineDevice() = getDevices().any { !it.deviceOnline }

    override val viewModel: CmsDeviceControlViewModel get() {
        return controlViewModel
    }

    override fun getContentViewId() = R.layout.activity_cms_clean_device

    override fun initContentView() {
        tvTitle.text = DeviceCommand.SA_CLEAN_CACHE.title
        setStatusLightMode()
        binding = ActivityCmsCleanDeviceBinding.bind(contentContainer.findViewById(R.id.main_container))
        // This observer is registered once, while the content view is set up, so each command
        // result produces one success-icon toast.
        controlViewModel.processResultLiveData.observe(this) {
            ToastUtils.showIconToast(
                it.second,
                ContextCompat.getDrawable(this.getIGApp(), R.mipmap.ic_pop_success)
            )
        }
    }

    override fun setContentListener() {
        // weakClick passes the activity in as act, and the dialog is built from that activity.
        binding.btnClean.weakClick(this) { act ->
            CmsDialog(act).noticeDialog(
                DeviceCommand.SA_CLEAN_CACHE.title,
                getString(R.string.cms_operator_restart_notice),
                rightBtnText = getString(R.string.cms_btn_clean)
            ) { dialog ->
                dialog.dismiss()
                // The command is sent only from the dialog's confirm action, after the dialog has
                // been dismissed.
                controlViewModel.sendCommonCommand()
            }
        }
        // The base listeners are attached after this activity's own click handler.
        super.setContentListener()
    }
}
