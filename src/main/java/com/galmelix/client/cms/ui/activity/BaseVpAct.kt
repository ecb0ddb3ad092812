/*
 * Shows a list of titled pages in a ViewPager2 linked to an XTabLayout whose tabs use a custom
 * view. initContentView takes the title and page pairs from initFragments and backs the pager with
 * a FragmentStateAdapter over them. XTabLayoutMediator then builds one tab per page and styles tab
 * 0 as selected. setContentListener keeps that style in step with selection: 18sp in the primary
 * color for the selected tab and 16sp gray for the others. It reads tabLayout, so initContentView
 * must have run first.
 */
package com.galmelix.client.cms.ui.activity

import android.util.TypedValue
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.galmelix.client.R
import com.galmelix.client.base.IGalleryBaseFragment
import com.galmelix.client.cms.ui.custom.xTab.XTabLayout
import com.galmelix.client.cms.ui.custom.xTab.XTabLayoutMediator
import com.galmelix.client.cms.utils.getIGApp
import com.galmelix.client.cms.utils.kIntWidth
import kotlin.Pair

/**
 * 内容页ViewPager2切换的Activity
 */
abstract class BaseVpAct : BaseCmsAct() {

    /**
     * ViewPager2容器ID
     */
    abstract val viewPageId: Int

    /**
     * ViewPager2对应的TabLayout容器ID
     */
    abstract val tabLayoutId: Int

    /**
     * 返回ViewPage2的Fragment与Tab标题
     */
    abstract fun initFragments(): List<Pair<String, IGalleryBaseFragment>>

    /**
     * viewPage2容器
     */
    lateinit var viewPage: ViewPager2

    /**
     * tablayout
     */
    lateinit var tabLayout: XTabLayout

    /**
     * ViewPage2切换的Fragment集合
     */
    private var fragments: List<Pair<String, IGalleryBaseFragment>> = emptyList()

    /**
     * 关联ViewPage2与TabLayout
     */
    override fun initContentView() {
        viewPage = findViewById(viewPageId)
        tabLayout = findViewById(tabLayoutId)
        // The list is kept in a field because the adapter and the mediator callback both read
        // pages and titles from it by position.
        fragments = initFragments()

        viewPage.adapter = object : FragmentStateAdapter(
            supportFragmentManager,
            lifecycle
        ) {
            override fun getItemCount(): Int {
                // The page count follows the list size. An empty list gives an empty pager with no
                // tabs.
                return fragments.size
            }

            override fun createFragment(position: Int): Fragment {
                // Hands the pager the instance already built for that position, so every page
                // object must also be a Fragment or the cast fails.
                return fragments[position].second as Fragment
            }
        }

        //将TabLayout与ViewPager绑定在一起
        XTabLayoutMediator(tabLayout, viewPage, true) { tab, position ->
            // 自定义Tab布局
            val tabLayout = layoutInflater.inflate(R.layout.item_cms_vp, null)
            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // The width from kIntWidth(0.15f) replaces the MATCH_PARENT width given above.
            layoutParams.width = kIntWidth(0.15f)
            tabLayout.layoutParams = layoutParams
            val topPerson = tabLayout.findViewById<TextView>(R.id.tv_item_top)
            // A layout without tv_item_top still gets the custom view, just without a title or
            // style.
            if (topPerson != null) {
                // 设置默认Tab下为第一个
                if (position == 0) {
                    // Tab 0 gets the selected style when created, matching the pager's starting
                    // page. Every other tab gets the unselected style.
                    topPerson.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                    topPerson.setTextColor(
                        ContextCompat.getColor(
                            topPerson.getIGApp(),
                            R.color.color_cms_btn_primary
                        )
                    )
                } else {
                    topPerson.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                    topPerson.setTextColor(
                        ContextCompat.getColor(
                            topPerson.getIGApp(),
                            R.color.gray
                        )
                    )
                }
                // The title is the first element of the pair at the same position as the page.
                topPerson.text = fragments[position].first
            }
            // The custom view replaces the default tab content, and the listener below restyles it
            // through tv_item_top.
            tab.customView = tabLayout
        }.attach()
    }

    /**
     * 添加监听
     */
    override fun setContentListener() {
        // This runs after the parent's listeners. tabLayout is lateinit, so this method throws if
        // it runs before initContentView.
        super.setContentListener()
        tabLayout.addOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {
            // Uses the same style the mediator gives tab 0, so a selected tab looks the same
            // whether it was styled at creation or by selection.
            override fun onTabSelected(tab: XTabLayout.Tab) {
                // 获取选中的 Tab 对应的布局
                val customView = tab.customView
                if (customView != null) {
                    // 修改选中 Tab 标签的样式
                    val label = customView.findViewById<TextView>(R.id.tv_item_top)
                    if (label != null) {
                        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f) // 选中标签的字号变大
                        label.setTextColor(
                            ContextCompat.getColor(
                                label.getIGApp(),
                                R.color.color_cms_btn_primary
                            )
                        ) // 选中标签的字体颜色变为主色
                    }
                }
            }

            // Restores the unselected style that the mediator gives every tab after the first.
            override fun onTabUnselected(tab: XTabLayout.Tab) {
                // 获取未选中的 Tab 对应的布局
                val customView = tab.customView
                if (customView != null) {
                    // 修改未选中 Tab 标签的样式
                    val label = customView.findViewById<TextView>(R.id.tv_item_top)
                    if (label != null) {
                        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f) // 未选中标签的字号恢复默认
                        label.setTextColor(
                            ContextCompat.getColor(
                                label.getIGApp(),
                                R.color.gray
                            )
                        ) // 未选中标签的字体颜色恢复默认
                    }
                }
            }

            // Reselecting the current tab changes nothing.
            override fun onTabReselected(tab: XTabLayout.Tab) {

            }
        })
    }
}
