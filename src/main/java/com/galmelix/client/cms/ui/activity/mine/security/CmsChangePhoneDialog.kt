/*
 * Full-screen confirm dialog whose sure and cancel buttons report to an optional listener and then
 * close. setTips fills a tip line by formatting the given text into a string resource.
 */
package com.galmelix.client.cms.ui.activity.mine.security

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup

import com.galmelix.client.R
import com.galmelix.client.databinding.CmsDialogChangePhoneLayoutBinding

class CmsChangePhoneDialog(context: Context) : Dialog(context) {

    private lateinit var binding: CmsDialogChangePhoneLayoutBinding

    var clickListener: OnClickListener? = null
    var tipsContent : String? =null

    init {
        binding = CmsDialogChangePhoneLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The window covers the whole screen and its background is transparent, so the inflated
        // layout decides what is painted.
        window?.run {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setGravity(Gravity.CENTER)
            setBackgroundDrawableResource(R.color.transparent)
        }
        initView()

    }

    private fun initView() {
        binding.cmsChangeSureTv.setOnClickListener {
            // The listener is called before dismiss; with no listener set, a tap only closes the
            // dialog.
            clickListener?.sure()
            dismiss()
        }
        binding.cmsChangeCancelTv.setOnClickListener {
            clickListener?.cancel()
            dismiss()
        }
    }

    fun setTips(msg: String?) {
        // A null message leaves both tipsContent and the tip text unchanged.
        msg?.let{
            tipsContent = msg
            binding.cmsChangePhoneTips.text = context.getString(R.string.cms_mine_setting_current_phone, tipsContent)
        }

    }

    interface OnClickListener {
        fun sure()
        fun cancel()
    }
}
