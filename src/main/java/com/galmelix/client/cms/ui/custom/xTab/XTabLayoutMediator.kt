/*
 * attach must run after the pager has its adapter, or it throws; it builds the tabs, then wires
 * both directions. Each direction checks whether the other side already agrees before moving it,
 * so a page change that selects a tab, which in turn calls onTabSelected, stops there instead of
 * going round again.
 */
package com.galmelix.client.cms.ui.custom.xTab

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 * Keeps an [XTabLayout] and a [ViewPager2] in step: one tab per page, set up by configure;
 * selecting a tab turns to its page and turning a page selects its tab. With autoRefresh the tabs
 * are rebuilt when the pager's adapter changes its pages.
 */
class XTabLayoutMediator(
    private val tabLayout: XTabLayout,
    private val viewPager: ViewPager2,
    private val autoRefresh: Boolean,
    private val configure: (tab: XTabLayout.Tab, position: Int) -> Unit
) {

    fun attach() {
        val adapter = viewPager.adapter
            ?: throw IllegalStateException("XTabLayoutMediator attached before ViewPager2 has an adapter")
        // The tabs are built before the tab listener below is added, so selecting the current
        // page's tab here does not move the pager.
        populateTabs()
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                val tab = tabLayout.getTabAt(position)
                // Skipped when the tab is already selected, which also keeps a page change from
                // being reported as a reselect.
                if (tab != null && tabLayout.selectedTab !== tab) tabLayout.selectTab(tab)
            }
        })
        tabLayout.addOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: XTabLayout.Tab) {
                // Turns with smooth scrolling, and is skipped when the pager is already on that
                // page, as when the tabs are rebuilt.
                if (viewPager.currentItem != tab.position) viewPager.setCurrentItem(tab.position, true)
            }

            override fun onTabUnselected(tab: XTabLayout.Tab) {
            }

            override fun onTabReselected(tab: XTabLayout.Tab) {
            }
        })
        if (autoRefresh) {
            // Any change of pages rebuilds all tabs, and configure runs again for each of them.
            adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() = populateTabs()
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = populateTabs()
                override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = populateTabs()
                override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = populateTabs()
            })
        }
    }

    private fun populateTabs() {
        // Clears the selection without telling listeners, so the selectTab at the end reports the
        // current page's tab as newly selected. With no adapter the count is 0 and no tab gets
        // selected.
        tabLayout.removeAllTabs()
        val count = viewPager.adapter?.itemCount ?: 0
        for (position in 0 until count) {
            val tab = tabLayout.newTab()
            configure(tab, position)
            tabLayout.addTab(tab)
        }
        tabLayout.getTabAt(viewPager.currentItem)?.let { tabLayout.selectTab(it) }
    }
}
