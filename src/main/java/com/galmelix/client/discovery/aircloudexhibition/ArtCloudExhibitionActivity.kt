/*
 * Hosts a two-tab pager for the art cloud exhibition screen: a recommended tab and a "more" tab.
 * initContentView runs the setup in a fixed order. It fills the tab titles and fragment list,
 * attaches the adapter, and then styles the tab strip. MyAdapter reads both lists by position, so
 * they must stay the same length. launch passes the screen title through the intent.
 */
package com.galmelix.client.discovery.aircloudexhibition

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.galmelix.client.R
import com.galmelix.client.base.IGalleryBaseActivity
import com.galmelix.client.discovery.aircloudexhibition.fragment.MoreFragment
import com.galmelix.client.discovery.aircloudexhibition.fragment.RecommendFragment
import com.galmelix.client.util.statusbar.StatusBarHelper
import com.task.force.commonacc.sdk.utils.ScreenUtil
import androidx.viewpager.widget.ViewPager
import com.galmelix.client.view.PagerSlidingTabStrip2

class ArtCloudExhibitionActivity : IGalleryBaseActivity() {

    private val viewpager by lazy { findViewById<ViewPager>(R.id.viewpager) }
    private val artPsts by lazy { findViewById<PagerSlidingTabStrip2>(R.id.artPsts) }

    private val fragments = mutableListOf<Fragment>()
    lateinit var list : List<String>

    /**
     * Returns the backing list itself, not a copy, so changes made through it also change what the
     * adapter serves.
     */
    public fun getFragments(): ArrayList<Fragment> {
        return fragments as ArrayList<Fragment>
    }

    override fun initContentView() {
        StatusBarHelper.setImmersible(this)
        StatusBarHelper.setStatusBarLightMode(this)
        statusView.visibility = View.VISIBLE
        // Sizes the status spacer to the status bar height, so the immersive layout's content
        // starts below the bar.
        val layoutParams = statusView.layoutParams
        layoutParams.height = ScreenUtil.getStatusBarHeight(this)
        statusView.layoutParams = layoutParams
        // initData must run before the adapter exists, because getCount reads the lateinit list
        // and would throw if it were not yet set.
        initData()
        initFragment()
        viewpager.adapter = MyAdapter(supportFragmentManager)
        // Runs after the adapter is attached, so the strip is bound to a pager that already has
        // pages.
        initPsts()
    }

    private fun initFragment() {
        val recommendFragment = RecommendFragment()
        val moreFragment = MoreFragment()
        fragments.add(recommendFragment)
        fragments.add(moreFragment)
    }

    private fun initData() {
        // Reads the "title" extra set by launch; the two keys must match.
        tvTitle.text = this@ArtCloudExhibitionActivity.intent.getStringExtra("title")
        // Index 0 is the recommend title and index 1 is the more title, matching the fragment
        // order in initFragment.
        list = listOf(resources.getString(R.string.recommend),resources.getString(R.string.public_block_more_txt))
    }
    override fun getContentViewId(): Int {
        return R.layout.activity_air_cloud_exhibition
    }

    override fun setContentListener() {

    }

    private fun initPsts(){
        artPsts.setShouldExpand(true)
        artPsts.setTabPaddingLeftRight(0)
        artPsts.setViewPager(viewpager)
        artPsts.setIsNeedScroolAnim(false)
        artPsts.setTextBold(false)
        artPsts.setDividerColorResource(R.color.transparent)
        artPsts.setDividerPadding(20)
        artPsts.setIndicatorHeight(6)
        artPsts.setIndicatorWidth(200)
        artPsts.setIndicatorColorResource(R.color.text_black)
        artPsts.setNeedUnderLine(false)
        artPsts.setAllCaps(false)
        artPsts.setUnderlineColorResource(R.color.transparent)
        artPsts.textSize = resources.getDimensionPixelSize(R.dimen.font32)
        artPsts.selectTextSize = resources.getDimensionPixelSize(R.dimen.font32)
        artPsts.selectedTabTextColorResource = R.color.text_black
        artPsts.unselectedTabTextColorResource = R.color.c5
    }
    inner class MyAdapter(fm:FragmentManager): FragmentStatePagerAdapter(fm){
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            // The count comes from the titles while getItem indexes fragments, so a title without
            // a matching fragment makes getItem throw.
            return list.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return list[position]
        }

    }

    companion object{
        @JvmStatic
        fun launch(ctx: Context, title :String){
            ctx.startActivity(Intent(ctx, ArtCloudExhibitionActivity::class.java).apply {
                putExtra("title",title)
            })
        }
    }
}
