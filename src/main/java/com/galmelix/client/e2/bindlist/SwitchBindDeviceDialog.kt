/*
 * A confirmation dialog for switching device, with two buttons that each call the matching
 * clickListener method and then dismiss. Its window is set to full width, centred, with a
 * transparent background, after the content view is in place.
 */
package com.galmelix.client.e2.bindlist

import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import com.galmelix.client.R
import com.galmelix.client.databinding.DialogE2DeviceSwitchBinding
import com.galmelix.client.e2.parent.E2BaseDialog

class SwitchBindDeviceDialog(context: Context) : E2BaseDialog(context) {

    private val binding = DialogE2DeviceSwitchBinding.inflate(layoutInflater)
    var clickListener: OnClickListener? = null

    init {
        setContentView(binding.root)
        window?.run {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER);
            setBackgroundDrawableResource(R.color.transparent)
        }
        initView()
    }

    private fun initView() {
        // clickListener is optional; without it, either button just dismisses the dialog.
        binding.btSure.setOnClickListener {
            clickListener?.onConfirm()
            dismiss()
        }
        binding.btCancel.setOnClickListener {
            clickListener?.onClose()
            dismiss()
        }
    }

    interface OnClickListener {
        fun onConfirm()
        fun onClose()
    }
}
