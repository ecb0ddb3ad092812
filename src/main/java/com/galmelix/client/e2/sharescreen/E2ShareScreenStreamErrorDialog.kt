/*
 * Shows a centered, wrap-content dialog with two buttons. btExit reports onConfirm and btCancel
 * reports onClose, and each calls clickListener before dismissing.
 */
package com.galmelix.client.e2.sharescreen

import android.content.Context
import android.view.Gravity
import android.view.WindowManager

import com.galmelix.client.R
import com.galmelix.client.databinding.DialogE2ShareScreenFlowErrorBinding
import com.galmelix.client.e2.parent.E2BaseDialog

/**
 * Description:远程协助断开连接提示
 */
class E2ShareScreenStreamErrorDialog(context: Context) : E2BaseDialog(context) {
    private lateinit var binding: DialogE2ShareScreenFlowErrorBinding
    var clickListener: OnClickListener? = null

    interface OnClickListener{
        fun onConfirm()
        fun onClose()

    }
    init {
        binding = DialogE2ShareScreenFlowErrorBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window?.apply {
            setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
            setBackgroundDrawableResource(R.color.transparent)
        }

        initView()
    }

    private fun initView() {
        binding.btExit.setOnClickListener {
            // Unlike the parent-package dialogs, the callback here runs while the dialog is still
            // showing.
            clickListener?.onConfirm()
            dismiss()
        }
        binding.btCancel.setOnClickListener {
            clickListener?.onClose()
            dismiss()
        }
    }
}
