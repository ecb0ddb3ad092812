/*
 * Shows whether the devices passed in the "ARRAY" intent extra need a system upgrade, and lets the
 * user send the upgrade command to them. The view model is built from the upgrade command and that
 * device list. setContentListener attaches the button handler and two observers, then requests
 * each device's command info. The info list that comes back sets the heading and reveals the main
 * container, and each process result is shown as a toast. setContentListener reads binding, so
 * initContentView must run before it.
 */
package com.galmelix.client.cms.ui.activity.device.remote

import android.view.View
import android.widget.RelativeLayout
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.galmelix.client.R
import com.galmelix.client.cms.bean.vo.Device
import com.galmelix.client.cms.bean.vo.DeviceCommand
import com.galmelix.client.cms.bean.vo.DeviceCommandInfo
import com.galmelix.client.cms.ui.activity.BaseCmsAct
import com.galmelix.client.cms.ui.viewmodel.CmsDeviceControlViewModel
import com.galmelix.client.cms.ui.viewmodel.DeviceControlViewModelFactory
import com.galmelix.client.cms.utils.firstClick
import com.galmelix.client.cms.utils.getIGApp
import com.galmelix.client.databinding.ActivityCmsCheckUpgradeDeviceBinding
import com.galmelix.client.thirdparty.utils.ToastUtils

class CmsDeviceCheckUpgradeAct : BaseCmsAct() {

    private lateinit var binding: ActivityCmsCheckUpgradeDeviceBinding
    /**
     * The factory runs lazily on first access, so the intent extra is read when the view model is
     * first needed.
     */
    private val controlViewModel by viewModels<CmsDeviceControlViewModel> {
        DeviceControlViewModelFactory(
            DeviceCommand.SA_SYSTEM_UPGRADE,
            getDevices()
        )
    }

    private fun getDevices(): List<Device> {
        // If the extra is missing or is not a List, the result is an empty list, so the later size
        // checks fall through to the "no upgrade needed" text.
        return (intent.getSerializableExtra("ARRAY") as? List<Device>) ?: listOf()
    }

    override val viewModel: CmsDeviceControlViewModel get() {
        return controlViewModel
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_cms_check_upgrade_device
    }

    override fun initContentView() {
        tvTitle.text = getString(R.string.cms_title_check_upgrade_device)
        setStatusLightMode()
        binding =
            ActivityCmsCheckUpgradeDeviceBinding.bind(contentContainer.findViewById<RelativeLayout>(R.id.main_container))
    }


    override fun setContentListener() {
        super.setContentListener()
        binding.btnCheck.firstClick {
            viewModel.sendCommonCommand()
        }
        // The toast shows the second element of the result pair as its text.
        controlViewModel.processResultLiveData.observe(this) {
            ToastUtils.showIconToast(
                it.second,
                ContextCompat.getDrawable(this.getIGApp(), R.mipmap.ic_pop_success)
            )
        }
        controlViewModel.commandInfoListLiveData.observe(this) {
            val devices = it as ArrayList<DeviceCommandInfo>
            // This flag stays true unless some entry has isNewest exactly false, so a null
            // isNewest counts as already up to date.
            var isNoNeedUpgrade = true
            devices.forEach { command ->
                if (command.isNewest == false) {
                    isNoNeedUpgrade = false
                }
            }
            binding.tvTitle.text = when {
                // With one device that is out of date, the string is formatted with that entry's
                // current and latest version names, and a missing name becomes an empty string.
                getDevices().size == 1 && !isNoNeedUpgrade -> {
                    String.format(
                        getString(R.string.cms_single_need_upgrade),
                        devices.firstOrNull()?.currentVersionName ?: "",
                        devices.firstOrNull()?.lastVersionName ?: ""
                    )
                }
                getDevices().size > 1 && !isNoNeedUpgrade -> {
                    getString(R.string.cms_multi_need_upgrade)
                }
                else -> {
                    // This branch also covers an empty device list, and it disables the check
                    // button so no command can be sent.
                    binding.btnCheck.isEnabled = false
                    getString(R.string.cms_not_need_upgrade)
                }
            }
            // The container stays hidden until the first info list arrives.
            binding.mainContainer.visibility = View.VISIBLE
        }
        // The request is made only after both observers are registered.
        controlViewModel.getDevicesCommandInfo()
    }
}
