/*
 * Sends the system reboot command to the devices passed in the intent when the restart button is
 * tapped. Each processResultLiveData result shows a success toast, and the screen closes two
 * seconds later.
 */
package com.galmelix.client.cms.ui.activity.device.remote

import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.galmelix.client.R
import com.galmelix.client.cms.bean.vo.Device
import com.galmelix.client.cms.bean.vo.DeviceCommand
import com.galmelix.client.cms.ui.activity.BaseCmsAct
import com.galmelix.client.cms.ui.viewmodel.CmsDeviceControlViewModel
import com.galmelix.client.cms.ui.viewmodel.DeviceControlViewModelFactory
import com.galmelix.client.cms.utils.firstClick
import com.galmelix.client.cms.utils.getIGApp
import com.galmelix.client.cms.utils.uiThread
import com.galmelix.client.databinding.ActivityCmsRestartDeviceBinding
import com.galmelix.client.thirdparty.utils.ToastUtils

/**
 * 设备控制 重启
 */
class CmsDeviceRestartAct : BaseCmsAct() {

    private lateinit var binding: ActivityCmsRestartDeviceBinding
    override val viewModel: CmsDeviceControlViewModel by viewModels {
        // The command is fixed to SA_SYSTEM_REBOOT for this screen, together with the intent's
        // device list.
        DeviceControlViewModelFactory(DeviceCommand.SA_SYSTEM_REBOOT, getDevices())
    }

    override fun getContentViewId() = R.layout.activity_cms_restart_device

    /**
     * A missing "ARRAY" extra, or one that is not a List, gives an empty list.
     */
    private fun getDevices() = intent.getSerializableExtra("ARRAY") as? List<Device> ?: emptyList()


    override fun initContentView() {

        tvTitle.text = DeviceCommand.SA_SYSTEM_REBOOT.title

        setStatusLightMode()

        val containerView = contentContainer.findViewById<View>(R.id.main_container)
        binding = ActivityCmsRestartDeviceBinding.bind(containerView)

        val processResultLiveData = viewModel.processResultLiveData
        // Every emitted result shows its second value with the success icon and schedules finish()
        // after 2000 ms.
        processResultLiveData.observe(this) {
            ToastUtils.showIconToast(it.second, ContextCompat.getDrawable(getIGApp(), R.mipmap.ic_pop_success))
            uiThread(2000L) {
                finish()
            }
        }

    }

    override fun setContentListener() {
        super.setContentListener()
        // The outcome is reported through the processResultLiveData observer registered in
        // initContentView.
        binding.btnRestart.firstClick {
            viewModel.sendCommonCommand()
        }
    }
}
