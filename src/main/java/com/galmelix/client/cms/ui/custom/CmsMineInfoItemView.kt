/*
 * Shows a set of info rows built from an array of CmsMineInfoSetOperator entries inside an
 * inflated container. updateViewData clears the container and calls setupLayout once per entry in
 * array order, so each call fully replaces the rows. Each row takes its title, which of its parts
 * show, its image or text, and its click action from its entry.
 */
package com.galmelix.client.cms.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.galmelix.client.R
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader

class CmsMineInfoItemView : LinearLayout {

    private lateinit var containerLayout: ViewGroup

    /**
     * init runs after the container is found, so it may already call updateViewData.
     */
    constructor(ctx: Context, init: (CmsMineInfoItemView.() -> Unit)) : super(ctx) {
        val layout = inflate(context, R.layout.cms_mine_user_info_view_layout, this)
        containerLayout = layout.findViewById(R.id.cms_container_layout)
        init()
    }

    constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs) {
        val layout = inflate(context, R.layout.cms_mine_user_info_view_layout, this)
        containerLayout = layout.findViewById(R.id.cms_container_layout)
    }

    constructor(ctx: Context, attrs: AttributeSet, defStyle: Int) : super(ctx, attrs, defStyle) {
        val layout = inflate(context, R.layout.cms_mine_user_info_view_layout, this)
        containerLayout = layout.findViewById(R.id.cms_container_layout)
    }

    /**
     * An empty array leaves the container with no rows.
     */
    fun updateViewData(operators: Array<CmsMineInfoSetOperator>) {
        containerLayout.removeAllViews()
        operators.forEach {
            setupLayout(it, containerLayout)
        }
    }

    private fun setupLayout(cmsMineInfoSetOperator: CmsMineInfoSetOperator, container: ViewGroup) {
        val inflater = LayoutInflater.from(context)
        //添加item
        val itemView =
            inflater.inflate(R.layout.cms_mine_user_info_item_layout, this, false)
        val layoutParams = itemView.layoutParams
        // The weight is set only when the params are LinearLayout params; otherwise the row keeps
        // its inflated size.
        if (layoutParams is LinearLayout.LayoutParams) {
            layoutParams.weight = 1f
        }
        val nameView: TextView = itemView.findViewById(R.id.cms_item_name)
        val headIconView = itemView.findViewById<View>(R.id.cms_item_icon)
        val iconView = itemView.findViewById<ImageView>(R.id.cms_iv_icon)
        val detailsView = itemView.findViewById<TextView>(R.id.cms_item_info_details)
        val rightIconView = itemView.findViewById<View>(R.id.cms_item_right_icon)
        nameView.setText(cmsMineInfoSetOperator.titleRes)
        headIconView.visibility = if (cmsMineInfoSetOperator.iconShow) {
            View.VISIBLE
        } else {
            View.GONE
        }
        detailsView.visibility = if (cmsMineInfoSetOperator.detailsShow) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // A hidden right icon becomes INVISIBLE rather than GONE, so it still takes up its space.
        rightIconView.visibility = if (cmsMineInfoSetOperator.iconRightShow) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
        // detailsInfo does double duty. With iconShow it is loaded as an image into iconView with
        // the default head placeholder; otherwise it becomes the details text.
        if (cmsMineInfoSetOperator.iconShow) {
            CommonImageLoader.getLoader(context)
                .load(cmsMineInfoSetOperator.detailsInfo)
                .placeholder(R.mipmap.cms_default_head_icon)
                .centerInside()
                .display(iconView)
        } else {
            detailsView.text = cmsMineInfoSetOperator.detailsInfo
        }

        // Rows without the right icon get no click listener. The listener receives detailsInfo, or
        // an empty string when it is null.
        if (cmsMineInfoSetOperator.iconRightShow) {
            itemView.setOnClickListener {
                cmsMineInfoSetOperator.clickListener(cmsMineInfoSetOperator.detailsInfo ?: "")
            }
        }
        container.addView(itemView)
    }
}
