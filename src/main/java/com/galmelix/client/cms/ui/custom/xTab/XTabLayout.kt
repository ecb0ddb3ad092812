/*
 * Tabs live in a list whose order matches the child cells of this row: addTab appends to both, and
 * a tab's position is its index at that moment. Selection is one field, changed only through
 * selectTab, which first updates the field and then tells each listener, so listeners already see
 * the new tab as selected. removeAllTabs empties both and clears the selection without telling
 * listeners.
 */
package com.galmelix.client.cms.ui.custom.xTab

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

/**
 * The tab strip of the CMS pager screens: one cell per tab, each showing the tab's custom view.
 * Tapping a cell selects its tab; listeners hear which tab was selected, unselected or tapped
 * again.
 */
class XTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    interface OnTabSelectedListener {
        fun onTabSelected(tab: Tab)
        fun onTabUnselected(tab: Tab)
        fun onTabReselected(tab: Tab)
    }

    /**
     * Made by newTab but not shown until addTab; its position stays -1 until then.
     */
    class Tab internal constructor(internal val parent: XTabLayout) {
        internal val cell = FrameLayout(parent.context)

        var position: Int = -1
            internal set

        var customView: View? = null
            set(value) {
                field = value
                cell.removeAllViews()
                if (value != null) {
                    (value.parent as? android.view.ViewGroup)?.removeView(value)
                    cell.addView(value)
                }
            }

        fun select() = parent.selectTab(this)

        val isSelected: Boolean get() = parent.selectedTab === this
    }

    private val tabs = ArrayList<Tab>()
    private val listeners = ArrayList<OnTabSelectedListener>()
    var selectedTab: Tab? = null
        private set

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    val tabCount: Int get() = tabs.size

    fun getTabAt(index: Int): Tab? = tabs.getOrNull(index)

    fun newTab(): Tab = Tab(this)

    fun addTab(tab: Tab) {
        tab.position = tabs.size
        tabs.add(tab)
        // A tap on the cell selects the tab; tapping the tab that is already selected reports it
        // as reselected.
        tab.cell.setOnClickListener { selectTab(tab) }
        addView(tab.cell, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun removeAllTabs() {
        tabs.clear()
        removeAllViews()
        selectedTab = null
    }

    fun addOnTabSelectedListener(listener: OnTabSelectedListener) {
        // A listener added twice is still called only once.
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun removeOnTabSelectedListener(listener: OnTabSelectedListener) {
        listeners.remove(listener)
    }

    fun selectTab(tab: Tab?) {
        val previous = selectedTab
        if (previous === tab) {
            // The listener list is copied before each round, so a listener can add or remove
            // listeners while it is being called. Selecting null when nothing is selected calls no
            // listener.
            if (tab != null) listeners.toList().forEach { it.onTabReselected(tab) }
            return
        }
        selectedTab = tab
        // The old tab is reported as unselected before the new one is reported as selected.
        if (previous != null) listeners.toList().forEach { it.onTabUnselected(previous) }
        if (tab != null) listeners.toList().forEach { it.onTabSelected(tab) }
    }
}
