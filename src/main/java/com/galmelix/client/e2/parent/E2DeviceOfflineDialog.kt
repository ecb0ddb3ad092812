/*
 * Shows a full-width dialog at the bottom of the screen that explains why a device shows as
 * offline. Two explanation texts have their final characters highlighted. Tapping the tail of the
 * fourth text reports feedBack to clickListener, and the confirm button closes the dialog and
 * reports onConfirm.
 */
package com.galmelix.client.e2.parent

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.galmelix.client.R
import com.galmelix.client.databinding.DialogE2DeviceOfflineReasonBinding

/**
 * Description:为什么总是显示设备离线？
 */
class E2DeviceOfflineDialog(context: Context) : E2BaseDialog(context) {
    private lateinit var binding: DialogE2DeviceOfflineReasonBinding
    /**
     * The caller assigns this after construction. Clicks made while it is null are ignored.
     */
    var clickListener: OnClickListener? = null
    interface OnClickListener{
        fun onConfirm()
        fun feedBack()
        fun reconnectWifi()
    }

    init {
        binding = DialogE2DeviceOfflineReasonBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
            // The transparent window background means only the inflated layout draws a background.
            setBackgroundDrawableResource(R.color.transparent)
        }
        initView()
    }

    private fun initView() {
        binding.btnGetIt.setOnClickListener {
            // The dialog is dismissed before the callback runs, so the listener sees it already
            // closed.
            dismiss()
            clickListener?.onConfirm()
        }

        // A single color span is reused to highlight the tails of both texts.
        val color = ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_1299b6))

        val str2 = context.getString(R.string.e2_parent_home_device_disconnected_reason_2)
        val spannableString2 = SpannableStringBuilder(str2).apply {
            // This colors the last 8 characters. A string shorter than 8 characters gives a
            // negative start, and setSpan throws.
            setSpan(color, length - 8, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        }
        binding.tvContent2.movementMethod = LinkMovementMethod.getInstance()
        binding.tvContent2.text = spannableString2

        val str4 = context.getString(R.string.e2_parent_home_device_disconnected_reason_4)
        // The last 4 characters are both colored and clickable. For example, a 30-character string
        // gives the range 26 to 30.
        val reconnect4Start = str4.length - 4
        val spannableString4 = SpannableStringBuilder(str4).apply {
            setSpan(color, reconnect4Start, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            // Tapping the highlighted tail forwards to feedBack.
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    clickListener?.feedBack()
                }

                override fun updateDrawState(ds: TextPaint) {
                    // Paint left unchanged so no link styling is applied
                }

            }, reconnect4Start, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        }
        // Without LinkMovementMethod, the TextView would not deliver taps to the ClickableSpan.
        binding.tvContent4.movementMethod = LinkMovementMethod.getInstance()
        binding.tvContent4.text = spannableString4
    }
}
