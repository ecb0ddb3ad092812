/*
 * Shows a screenshot page for the devices passed in the "ARRAY" intent extra. When the button is
 * clicked, it opens CmsDeviceListForScreenShotAct and passes the same device list on under the
 * same key.
 */
package com.galmelix.client.cms.ui.activity.device.remote

import com.galmelix.client.R
import com.galmelix.client.cms.bean.vo.Device
import com.galmelix.client.cms.ui.activity.BaseCmsAct
import com.galmelix.client.cms.utils.CommonExtend
import com.galmelix.client.cms.utils.firstClick
import com.galmelix.client.databinding.ActivityCmsScreenShotDeviceBinding

class CmsDeviceScreenShotAct : BaseCmsAct() {

    private lateinit var binding: ActivityCmsScreenShotDeviceBinding

    private fun getDeviceList(): List<Device> {
        // If the extra is missing or is not a List, an empty list is forwarded.
        return (intent.getSerializableExtra("ARRAY") as? List<Device>) ?: listOf()
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_cms_screen_shot_device
    }

    override fun initContentView() {
        tvTitle.text = getString(R.string.cms_title_screen_shot_device)
        setStatusLightMode()
        binding =
            ActivityCmsScreenShotDeviceBinding.bind(contentContainer.findViewById(R.id.main_container))
    }

    override fun setContentListener() {
        super.setContentListener()
        // The list is read from the intent again on each click and passed on as a single key/value
        // pair.
        binding.btnScreenShot.firstClick {
            CommonExtend.internalStartActivity(
                this,
                CmsDeviceListForScreenShotAct::class.java,
                arrayOf("ARRAY" to getDeviceList())
            )
        }
    }
}
