/*
 * Shows a centered, full-width delete confirmation dialog and reports the user's choice through an
 * optional OnClickListener. Both buttons close the dialog first and only then call the listener.
 */
package com.galmelix.client.e2.contentmanage

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import com.galmelix.client.R
import com.galmelix.client.databinding.DialogE2ContentDeleteConfirmBinding
import com.galmelix.client.e2.parent.E2BaseDialog

class E2DeleDeviceContentDialog(context: Context) : E2BaseDialog(context) {
    var clickListener: OnClickListener? = null
    private lateinit var binding: DialogE2ContentDeleteConfirmBinding

    init {
        // Inflation and window setup run at construction, so the views already exist and
        // clickListener can be set any time before a button is tapped.
        binding = DialogE2ContentDeleteConfirmBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window?.run {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
            //设置背景透明,否则圆角外残留主题白色,红色底色等
            setBackgroundDrawableResource(R.color.transparent)
        }
        initView()
    }

    private fun initView() {
        binding.run {
            tvSure.setOnClickListener {
                // Dismissing before the callback lets the callback open another dialog without
                // this one still showing; with no listener set, a tap only closes the dialog.
                dismiss()
                clickListener?.onConfirm()
            }
            tvCanncel.setOnClickListener {
                dismiss()
                clickListener?.onClose()
            }
        }
    }

    interface OnClickListener {
        fun onClose()
        fun onConfirm()
    }
}
