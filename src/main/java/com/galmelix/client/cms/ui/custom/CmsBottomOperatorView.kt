package com.galmelix.client.cms.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.galmelix.client.R
import com.galmelix.client.cms.utils.dip
import com.galmelix.client.cms.utils.firstClick

/**
 * The operation bar of the CMS lists and of the device "more" dialog: one cell (icon over title)
 * for each [CmsBottomOperator]. In a dialog the cells wrap into rows of five and a cancel row
 * closes the list.
 */
class CmsBottomOperatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var clickListener: ((CmsBottomOperator) -> Unit)? = null

    init {
        orientation = VERTICAL
    }

    fun setClickListener(listener: (CmsBottomOperator) -> Unit) {
        clickListener = listener
    }

    fun setupLayouts(opts: List<CmsBottomOperator>, inDialog: Boolean) {
        removeAllViews()
        val perRow = if (inDialog) ROW_SIZE else opts.size.coerceAtLeast(1)
        opts.chunked(perRow).forEach { rowOpts ->
            val row = LinearLayout(context).apply {
                orientation = HORIZONTAL
                setPadding(0, dip(10), 0, dip(10))
            }
            rowOpts.forEach { row.addView(cell(it), LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)) }
            // A short last row keeps the cell width of the full rows. The fillers take no height:
            // a plain View asked to wrap its content would take all the height offered.
            if (inDialog) repeat(perRow - rowOpts.size) {
                row.addView(View(context), LayoutParams(0, 0, 1f))
            }
            addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
        if (inDialog) {
            val cancel = TextView(context).apply {
                gravity = Gravity.CENTER
                setPadding(0, dip(14), 0, dip(14))
                setText(CmsBottomOperator.CANCEL.titleRes)
                tag = CmsBottomOperator.CANCEL
                firstClick { clickListener?.invoke(CmsBottomOperator.CANCEL) }
            }
            addView(cancel, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
    }

    private fun cell(opt: CmsBottomOperator): View {
        val cell = TextView(context)
        cell.gravity = Gravity.CENTER
        cell.tag = opt
        // PLACEHOLDER keeps its place in the grid but shows and does nothing.
        if (opt == CmsBottomOperator.PLACEHOLDER) return cell
        if (opt.titleRes != 0) cell.setText(opt.titleRes)
        if (opt.iconRes != 0) {
            val icon = ContextCompat.getDrawable(context, opt.iconRes)
            icon?.setBounds(0, 0, dip(ICON_DP), dip(ICON_DP))
            cell.setCompoundDrawables(null, icon, null, null)
            cell.compoundDrawablePadding = dip(4)
        }
        cell.setTextColor(ContextCompat.getColor(context, R.color.color_333333))
        cell.firstClick { clickListener?.invoke(opt) }
        return cell
    }

    private companion object {
        const val ROW_SIZE = 5
        const val ICON_DP = 32
    }
}
