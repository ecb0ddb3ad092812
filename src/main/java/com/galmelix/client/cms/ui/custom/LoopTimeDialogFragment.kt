package com.galmelix.client.cms.ui.custom

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import java.util.Date

/**
 * Bottom dialog with two time pickers for the daily play window of a publish (start and end
 * time). The listener gets both times on confirm; either button closes the dialog.
 */
class LoopTimeDialogFragment(private val listener: OnCmsTimeSelectListener? = null) : DialogFragment() {

    private var startDate: Date? = null
    private var endDate: Date? = null

    /** The window shown when the dialog opens. */
    fun setSelectedTime(start: Date, end: Date) {
        startDate = start
        endDate = end
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Made again by the system (rotation, process restore), it has neither listener nor times:
        // it closes instead of showing.
        if (listener == null) {
            showsDialog = false
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val ctx = requireContext()
        val picker = TimeDoublePickerView(ctx)
        picker.setTimePicker(startDate, endDate)
        picker.setOnTimeSelectListener(object : OnCmsTimeSelectListener {
            override fun onTimeSelect(date1: Date, date2: Date) {
                listener?.onTimeSelect(date1, date2)
                dismiss()
            }

            override fun onTimeCancel() {
                listener?.onTimeCancel()
                dismiss()
            }
        })
        return Dialog(ctx).apply {
            setContentView(picker)
            window?.apply {
                setGravity(Gravity.BOTTOM)
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
    }
}
