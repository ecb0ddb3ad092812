/*
 * Binds a device, identified by a MAC address passed in the launch intent, under a name the user
 * types and an optional group. launch stores the MAC under "BO", which getMac reads back. A group
 * is picked on a separate list screen and stored from its result in onActivityResult. addDevice
 * checks the name, then sends the bind request; on success it opens the success screen and closes
 * this one.
 */
package com.galmelix.client.cms.ui.activity.device

import android.content.Context
import android.content.Intent
import android.text.InputFilter
import android.text.Spanned
import com.galmelix.client.R
import com.galmelix.client.cms.bean.BundingDeviceReq
import com.galmelix.client.cms.bean.CmsRequestCode
import com.galmelix.client.cms.bean.vo.DeviceGroup
import com.galmelix.client.cms.presenter.CmsOpt
import com.galmelix.client.cms.ui.activity.BaseCmsAct
import com.galmelix.client.cms.ui.activity.device.deviceGroupList.CmsGroupListForAddDeviceAct
import com.galmelix.client.cms.utils.internalStartActivity
import com.galmelix.client.cms.utils.internalStartActivityForResult
import com.galmelix.client.databinding.ActivityCmsAddDeviceBinding
import com.galmelix.client.thirdparty.utils.StringUtil
import java.util.regex.Pattern

class CmsAddDeviceAct : BaseCmsAct(), CmsOpt {

    private lateinit var binding: ActivityCmsAddDeviceBinding
    /**
     * Stays null until a group is returned, so the request then sends group id 0.
     */
    private var deviceGroup : DeviceGroup? = null


    private fun getMac(): String {
        // Gives an empty string when the activity was started without the "BO" extra.
        return intent.getStringExtra("BO") ?: ""
    }

    override fun initContentView() {
        setStatusLightMode()
        tvTitle.setText(R.string.add_equ)
        // binding is lateinit, so the listeners and onDestroy depend on this assignment having run
        // first.
        binding = ActivityCmsAddDeviceBinding.bind(contentContainer.findViewById(R.id.main_container))
        // Rejects input containing anything other than letters, digits, CJK characters and underscores
        val inputFilter =
            arrayOf<InputFilter?>(object : InputFilter {
                override fun filter(
                    source: CharSequence,
                    start: Int,
                    end: Int,
                    dest: Spanned?,
                    dstart: Int,
                    dend: Int
                ): CharSequence {
                    // The check covers the whole inserted chunk, so pasting "ab-c" inserts
                    // nothing, while "abc" is kept as typed.
                    val regexStr: String = "[^a-zA-Z0-9\\u4E00-\\u9FA5_]"
                    val pattern = Pattern.compile(regexStr)
                    val matcher = pattern.matcher(source)
                    if (matcher.find()) {
                        return ""
                    }
                    return source
                }
            }, InputFilter.LengthFilter(15))
        binding.etEquipmentName.filters = inputFilter
    }

    override fun setContentListener() {
        super.setContentListener()
        binding.etEquipmentGroup.setOnClickListener {
            // The chosen group comes back through onActivityResult under the same request code.
            internalStartActivityForResult(CmsGroupListForAddDeviceAct::class.java,
                CmsRequestCode.CHOOSE_DEVICE_GROUP,
                "AS_SEARCH" to false)
        }
        binding.btnOkAdd.setOnClickListener { addDevice() }
    }

    private fun addDevice() {
        val name : String = binding.etEquipmentName.text.toString()
        if (name.isEmpty()) {
            showToast(R.string.cms_error_empty_device_name)
            return
        }
        // This second check applies the rule in StringUtil.isTrueNike to the full name, beyond
        // what the input filter already blocked.
        if(!StringUtil.isTrueNike(name)){
            showToast(this.getString(R.string.equ_set_name_error_tips))
            return
        }

        // 0 is the group id sent when no group has been chosen.
        val request = BundingDeviceReq(name, getMac(), deviceGroup?.groupId ?: 0)
        cmsDao.bundingDevice(request)
            .before { showDialog() }
            .after { hideDialog() }
            .failed { resp, _ ->
                hideDialog()
                showToast(resp.message)
            }
            .error {
                hideDialog()
            }
            .success { resp, _ ->
                hideDialog()
                // The success payload is a Boolean, and only true counts as a completed bind.
                if(!resp){
                    showToast(resp.toString())
                }else{
                    internalStartActivity(CmsAddDeviceSuccessAct::class.java)
                    // Finishing removes this form from the back stack, so going back from the
                    // success screen does not return to it.
                    finish()
                }
            }.exec()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CmsRequestCode.CHOOSE_DEVICE_GROUP && resultCode == RESULT_OK) {
            // The safe cast yields null for a missing or differently typed extra, and an empty
            // array leaves any earlier choice unchanged.
            val groups = data?.getSerializableExtra("ARRAY") as? Array<DeviceGroup>
            groups?.getOrNull(0)?.let {
                deviceGroup = it
                binding.tvGroup.text = it.groupName
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        hideSoftKeyBoard(binding.etEquipmentName)
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_cms_add_device
    }

    companion object {
        @JvmStatic
        fun launch(context: Context, mac: String) {
            val intent = Intent()
            // The key must match the one read in getMac.
            intent.putExtra("BO", mac)
            intent.setClass(context, CmsAddDeviceAct::class.java)
            context.startActivity(intent)
        }
    }
}
