/*
 * Models one bottom tab with its index, title, selected and default icons, page fragment and click
 * handler. layout() returns a LinearLayout receiver lambda that inflates the tab, keeps its icon,
 * title and dot views, and adds it to the bar. select() and updateDotView() restyle those kept
 * views, so that lambda must have run first.
 */
package com.galmelix.client.cms.bean.vo

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.galmelix.client.IGalleryApplication
import com.galmelix.client.R
import com.galmelix.client.base.IGalleryBaseFragment

class TabFragment() {
    /**
     * Compared with the index passed to select(); only the tab whose layoutLevel equals it is
     * drawn as selected.
     */
    var layoutLevel: Int = 0//对应底部tab序号，从左往右0开始的序号
    var title: String = ""//标题
    var preIcon: Int = R.drawable.home_fav_tran_icon//选中图标
    var norIcon: Int = R.drawable.home_fav_tran_icon//默认图标
    lateinit var content: IGalleryBaseFragment//页面内容view
    /**
     * Set only by the secondary constructor; a tab built with the empty constructor throws when
     * clicked unless this is assigned first.
     */
    lateinit var clickProcess: (TabFragment) -> Unit
    lateinit var imgView: ImageView//图标view
    lateinit var titleView: TextView//标题view
    private var bottomTxtColor = R.color.color_cms_btn_primary//底部标题选中颜色
    lateinit var msgDotView: ImageView//消息红点

    constructor(
        layoutLevel: Int,
        title: String,
        preIcon: Int,
        norIcon: Int,
        content: IGalleryBaseFragment,
        clickProcess: (TabFragment) -> Unit
    ) : this() {
        this.layoutLevel = layoutLevel
        this.title = title
        this.preIcon = preIcon
        this.norIcon = norIcon
        this.content = content
        this.clickProcess = clickProcess
    }

    /**
     * Inflating with this bar as root, but without attaching, yields LinearLayout params, so a
     * weight of 1 makes every tab share the width equally.
     */
    fun layout(): LinearLayout.() -> Unit = {
        val v = LayoutInflater.from(IGalleryApplication.getApplication()).inflate(R.layout.tab_item, this, false).apply {
            (layoutParams as? LinearLayout.LayoutParams)?.weight = 1f
            imgView = findViewById<ImageView>(R.id.tab_icon).apply {
                setImageResource(norIcon)
            }
            titleView = findViewById<TextView>(R.id.tab_title).apply {
                text = title
            }
            msgDotView = findViewById<ImageView>(R.id.tab_dot)
            setOnClickListener {
                clickProcess(this@TabFragment)
            }
        }
        addView(v)
    }

    fun updateDotView(msgNum: Int) {
        msgDotView.visibility = if (msgNum > 0) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun select(selectLevel: Int) {
        if (selectLevel == layoutLevel) {
            imgView.setImageResource(preIcon)
            titleView.setTextColor(ContextCompat.getColor(IGalleryApplication.getApplication(), bottomTxtColor))
        } else {
            imgView.setImageResource(norIcon)
            titleView.setTextColor(ContextCompat.getColor(IGalleryApplication.getApplication(), R.color.color_999999))
        }
    }
}
