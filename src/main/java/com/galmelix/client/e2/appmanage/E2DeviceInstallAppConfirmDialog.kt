/*
 * Two-button confirm dialog that is full width and centered vertically. tvSure and tvCanncel each
 * dismiss the dialog first, then call onConfirm or onClose on the optional clickListener.
 */
package com.galmelix.client.e2.appmanage

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup

import com.galmelix.client.R
import com.galmelix.client.databinding.DialogE2AppInstallConfirmBinding
import com.galmelix.client.e2.parent.E2BaseDialog

class E2DeviceInstallAppConfirmDialog(context: Context) : E2BaseDialog(context) {

    private val binding = DialogE2AppInstallConfirmBinding.inflate(layoutInflater)

    var clickListener: OnClickListener? = null

    init {
        setContentView(binding.root)
        window?.let {
            // The width matches the parent, unlike the content-sized unbind dialog.
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
            it.setGravity(Gravity.CENTER)
            it.setBackgroundDrawableResource(R.color.transparent)
        }
        initView()
    }

    private fun initView(){
        binding.tvSure.setOnClickListener {
            // The dialog is dismissed before the listener is told, so the callback runs after
            // dismiss has been called.
            dismiss()
            clickListener?.onConfirm()
        }
        binding.tvCanncel.setOnClickListener {
            dismiss()
            // If clickListener is null, cancelling only closes the dialog.
            clickListener?.onClose()
        }
    }

    interface OnClickListener {
        fun onClose()
        fun onConfirm()
    }

}
