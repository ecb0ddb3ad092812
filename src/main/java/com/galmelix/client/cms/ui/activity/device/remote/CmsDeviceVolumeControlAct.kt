/*
 * Shows one volume level for a group of devices passed in the intent under "ARRAY", and lets the
 * user drag a vertical bar to a value from 0 to 100 and send it with the OK button.
 * setContentListener wires the button, the touch handling and two observers, then asks the view
 * model for the devices' current command info. When that data arrives, the bar shows the shared
 * volume, or 50 if the devices disagree, and the hidden container is revealed. binding is
 * lateinit, so initContentView must run before setContentListener reads it.
 */
package com.galmelix.client.cms.ui.activity.device.remote

import android.view.MotionEvent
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
import com.galmelix.client.databinding.ActivityCmsVolumeControlBinding
import com.galmelix.client.thirdparty.utils.ToastUtils

class CmsDeviceVolumeControlAct : BaseCmsAct() {

    /**
     * Read again from the intent on every access; a missing extra gives an empty list.
     */
    private val devices: List<Device>
        get() {
            val arraySerializableExtra = intent.getSerializableExtra("ARRAY") as? List<Device>
            return arraySerializableExtra ?: emptyList()
        }

    /**
     * The factory is built lazily on first access, binding the view model to the volume command
     * and this device list.
     */
    override val viewModel: CmsDeviceControlViewModel by viewModels {
        DeviceControlViewModelFactory(
            DeviceCommand.SA_VOLUME_CONTROL,
            devices
        )
    }

    override fun initContentView() {
        tvTitle.text = DeviceCommand.SA_VOLUME_CONTROL.title
        setStatusLightMode()
        binding = ActivityCmsVolumeControlBinding.bind(contentContainer.findViewById<View>(R.id.main_container))
    }

    private var lastTouchY: Float = 0f

    override fun setContentListener() {
        super.setContentListener()

        // Sends whatever value the bar holds when OK is pressed.
        binding.btnOk.firstClick {
            viewModel.sendVolumeCommand(binding.pbProgress.progress)
        }

        // Returning true consumes every event, so the bar's own touch handling never runs and only
        // DOWN and MOVE set the value.
        binding.pbProgress.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                    lastTouchY = event.y
                    updateProgress()
                }
            }
            return@setOnTouchListener true
        }

        // [30, 30] gives 30; [30, 40] gives the fallback 50; an empty list matches on size 0 and
        // gives 0.
        viewModel.commandInfoListLiveData.observe(this) {
            val firstVolume = it.firstOrNull()?.volume
            val commonVolume = it.filter {
                it.volume == firstVolume
            }
            if (commonVolume.size == it.size) {
                val firstCommandInfo = firstVolume ?: 0
                binding.tvPbValue.text = firstCommandInfo.toString()
                binding.pbProgress.progress = firstCommandInfo
            } else {
                binding.tvPbValue.text = "50"
                binding.pbProgress.progress = 50
            }
            binding.mainContainer.visibility = View.VISIBLE
        }

        // 指令发送成功
        viewModel.processResultLiveData.observe(this) {
            ToastUtils.showIconToast(it.second, ContextCompat.getDrawable(getIGApp(), R.mipmap.ic_pop_success))

        }

        // Requested after both observers are registered, so the reply is not missed.
        viewModel.getDevicesCommandInfo()

    }

    private fun updateProgress() {
        // Touch y grows downward, so this is the distance from the bottom; a height of 200 and y
        // of 50 give 150/200*100 = 75.
        val progressY = binding.pbProgress.height - lastTouchY
        binding.pbProgress.progress = (progressY / binding.pbProgress.height * 100).toInt()
        binding.tvPbValue.text = binding.pbProgress.progress.toString()
    }

    private lateinit var binding: ActivityCmsVolumeControlBinding

    override fun getContentViewId(): Int {
        return R.layout.activity_cms_volume_control
    }

}
