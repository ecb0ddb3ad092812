/*
 * Shows the confirmation screen after a device is added. Every way this screen closes goes through
 * the overridden finish, which posts refresh flags for the home screen and the device group list
 * before the activity closes. The continue button finishes after calling
 * insertDummyContactWrapper, and the OK button also asks the main screen to switch fragments.
 */
package com.galmelix.client.cms.ui.activity.device

import com.galmelix.client.R
import com.galmelix.client.cms.ui.activity.BaseCmsAct
import com.galmelix.client.cms.ui.viewmodel.GlobalLiveData
import com.galmelix.client.cms.utils.firstClick
import com.galmelix.client.databinding.ActivityCmsAddDeviceSuccessBinding

class CmsAddDeviceSuccessAct : BaseCmsAct() {
    private lateinit var binding: ActivityCmsAddDeviceSuccessBinding
    override fun initContentView() {
        setStatusLightMode()
        tvTitle.setText(R.string.cms_btn_add_gallery)
        // The binding is lateinit, so the click handlers in setContentListener throw if this has
        // not run first.
        binding = ActivityCmsAddDeviceSuccessBinding.bind(contentContainer.findViewById(R.id.main_container))
    }

    override fun setContentListener() {
        super.setContentListener()
        binding.btnContinueAdd.firstClick {
            insertDummyContactWrapper("cms_bing")
            finish()
        }
        binding.btnOkAdd.firstClick {
            // The value 2 is sent to the main screen as the fragment index to switch to.
            GlobalLiveData.instance.with("CMS_MAIN_ACT_SWITCH_FRAG_INDEX").postValue(2)
            finish()
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_cms_add_device_success
    }

    private fun finishProcess() {
        // 刷新首页
        GlobalLiveData.instance.with("CMS_HOME_REFRESH_FRAG").postValue(true)
        // 刷新设备组列表
        GlobalLiveData.instance.with("CMS_DEVICE_GROUP_REFRESH").postValue(true)
    }

    /**
     * Both buttons end here, and so does any other close of the screen, so the refresh flags are
     * posted once per finish call, before super.finish.
     */
    override fun finish() {
        finishProcess()
        super.finish()
    }
}
