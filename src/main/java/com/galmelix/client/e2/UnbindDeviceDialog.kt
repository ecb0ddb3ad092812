/*
 * Two-button dialog, centered and sized to its content. Each button first tells the optional
 * clickListener (confirm or close) and then dismisses the dialog.
 */
package com.galmelix.client.e2

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup

import com.galmelix.client.R
import com.galmelix.client.databinding.DialogE2DeviceNotBindBinding
import com.galmelix.client.e2.parent.E2BaseDialog

class UnbindDeviceDialog(context: Context) : E2BaseDialog(context) {

    /**
     * This is declared above the init block, so the binding is inflated before setContentView uses
     * it.
     */
    private val binding = DialogE2DeviceNotBindBinding.inflate(layoutInflater)

    var clickListener: OnClickListener? = null

    init {
        setContentView(binding.root)
        // The window may be null; a transparent background lets only the layout's own drawn shape
        // show.
        window?.let {
            it.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT)
            it.setGravity(Gravity.CENTER)
            it.setBackgroundDrawableResource(R.color.transparent)
        }
        initView()
    }

    private fun initView(){
        binding.btStartBind.setOnClickListener {
            // The listener runs before dismiss; with no listener set, a tap only closes the
            // dialog.
            clickListener?.onConfirm()
            dismiss()
        }
        binding.btDoNotTip.setOnClickListener {
            clickListener?.onClose()
            dismiss()
        }
    }

    interface OnClickListener {
        fun onConfirm()
        fun onClose()
    }

}
