/*
 * Builds its title and count views in code. updateViewData fills them from a mine-tab entry and a
 * count, and setClickListener makes the whole row respond to taps.
 */
package com.galmelix.client.cms.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.galmelix.client.cms.utils.dip
import com.galmelix.client.cms.utils.firstClick

/**
 * An entry of the CMS mine tab: its title and, when above 0, a count (the unread messages).
 */
class CmsMineSetItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val titleView = TextView(context)
    private val countView = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setPadding(dip(16), dip(14), dip(16), dip(14))
        // Weight 1 lets the title take the free width, which pushes the count to the end of the
        // row.
        addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(countView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun updateViewData(operator: CmsMineSetOperator, count: Int) {
        titleView.setText(operator.titleRes)
        countView.text = count.toString()
        // A count of zero or less hides the count view.
        countView.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    fun setClickListener(listener: (View) -> Unit) {
        // The listener is set on the whole row, not on its text views.
        firstClick(listener)
    }
}
