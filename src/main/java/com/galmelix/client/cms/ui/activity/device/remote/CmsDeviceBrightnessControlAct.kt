/*
 * Lets the user set brightness for the devices passed in the intent, using either the switch or a
 * percentage picked on a vertical bar. The view model is built with the light-control command and
 * those devices. The activity registers its listeners and observers, then asks for the devices'
 * current settings. When these arrive the controls are filled in and the container is shown. After
 * that, toggling the switch or pressing OK sends the switch state and bar value, and the bar,
 * label and OK button are enabled only while the switch is off.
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
import com.galmelix.client.databinding.ActivityCmsBrightnessControlBinding
import com.galmelix.client.thirdparty.utils.ToastUtils

class CmsDeviceBrightnessControlAct : BaseCmsAct() {
    private lateinit var binding: ActivityCmsBrightnessControlBinding
    private var lastTouchY = 0f

    /**
     * Re-read from the intent on each access; a missing extra or one that is not a list gives an
     * empty list.
     */
    private val devices: List<Device>
        get() = intent.getSerializableExtra("ARRAY") as? List<Device> ?: emptyList()

    override val viewModel: CmsDeviceControlViewModel by viewModels {
        DeviceControlViewModelFactory(DeviceCommand.SA_LIGHT_CONTROL, devices)
    }

    override fun getContentViewId(): Int =
        R.layout.activity_cms_brightness_control

    override fun initContentView() {
        tvTitle.setText(DeviceCommand.SA_LIGHT_CONTROL.title)
        setStatusLightMode()
        // setContentListener reads the lateinit binding, so this must have run before it.
        binding = ActivityCmsBrightnessControlBinding.bind(contentContainer.findViewById(R.id.main_container))
    }

    override fun setContentListener() {
        super.setContentListener()
        binding.ivSwitch.setOnCheckedChangeListener { _, isChecked ->
            binding.pbProgress.isEnabled = !isChecked
            binding.tvPbValue.isEnabled = !isChecked
            binding.btnOk.isEnabled = !isChecked
            // Only send once the initial device state has been shown
            if (binding.mainContainer.visibility == View.VISIBLE) {
                viewModel.sendBrightnessCommand(isChecked, binding.pbProgress.progress)
            }
        }
        binding.btnOk.firstClick {
            viewModel.sendBrightnessCommand(binding.ivSwitch.isChecked, binding.pbProgress.progress)
        }
        binding.pbProgress.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                    lastTouchY = event.y
                    // The progress is computed from the touch height. For example, a
                    // 200-pixel-tall bar touched at y = 50 gives (200 - 50) / 200 * 100 = 75.
                    updateProgress()
                }
            }
            // Returning true consumes every touch event, so the bar's own touch handling never
            // runs.
            true
        }
        viewModel.commandInfoListLiveData.observe(this) { list ->
            val info = list.firstOrNull()
            // All devices share the same settings: show them, otherwise fall back to defaults
            val result = list.filter { it.auto == info?.auto && it.light == info?.light }
            if (result.size == list.size) {
                binding.ivSwitch.isChecked = info?.auto ?: false
                binding.tvPbValue.text = (info?.light ?: 0).toString()
                binding.pbProgress.progress = info?.light ?: 0
            } else {
                binding.ivSwitch.isChecked = false
                binding.tvPbValue.text = "50"
                binding.pbProgress.progress = 50
            }
            binding.pbProgress.isEnabled = !binding.ivSwitch.isChecked
            binding.tvPbValue.isEnabled = !binding.ivSwitch.isChecked
            binding.btnOk.isEnabled = !binding.ivSwitch.isChecked
            // This is done last, after the switch is set above, so the listener's visibility check
            // skips sending for that programmatic change.
            binding.mainContainer.visibility = View.VISIBLE
        }
        viewModel.processResultLiveData.observe(this) {
            ToastUtils.showIconToast(
                it.second,
                ContextCompat.getDrawable(this.getIGApp(), R.mipmap.ic_pop_success)
            )
        }
        // This is requested after both observers are registered, so the reply reaches the observer
        // above.
        viewModel.getDevicesCommandInfo()
    }

    // Maps the touch position, measured from the bottom of the bar, to a percentage
    private fun updateProgress() {
        binding.pbProgress.progress =
            ((binding.pbProgress.height.toFloat() - lastTouchY) / binding.pbProgress.height.toFloat() * 100).toInt()
        binding.tvPbValue.text = binding.pbProgress.progress.toString()
    }
}
