/*
 * Shows a bottom-anchored dialog whose start button stays disabled until the cbKnow checkbox is
 * checked. Pressing the button dismisses the dialog and then reports onConfirm.
 */
package com.galmelix.client.e2.parent

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup

import com.galmelix.client.R
import com.galmelix.client.databinding.DialogE2DeviceParentHelperBinding

import kotlin.math.roundToInt

class E2DeviceParentHelperDialog(context: Context) : E2BaseDialog(context) {
    private lateinit var binding: DialogE2DeviceParentHelperBinding
    var clickListener: OnClickListener? = null
    interface OnClickListener{
        fun onConfirm()
    }

    init {
        binding = DialogE2DeviceParentHelperBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window?.apply {
            // The width comes from the space600 dimension, rounded to whole pixels.
            setLayout(context.resources.getDimension(R.dimen.space600).roundToInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
            setBackgroundDrawableResource(R.color.transparent)
        }
        initView()
    }

    private fun initView() {
        binding.btnStartUse.apply {
            setOnClickListener {
                dismiss()
                clickListener?.onConfirm()
            }
            // The button starts disabled. The checkbox listener enables or disables it on every
            // change, so unchecking the box disables it again.
            isEnabled = false
        }
        binding.cbKnow.setOnCheckedChangeListener { buttonView, isChecked ->
            binding.btnStartUse.isEnabled = isChecked
        }
    }
}
