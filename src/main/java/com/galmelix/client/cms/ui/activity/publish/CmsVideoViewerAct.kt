/*
 * Full-screen pager for browsing media items passed in the launching intent, starting at a given
 * position and showing a "current/total" counter. The list and start index are read again from the
 * extras "ARRAY" and "FLAG" on every access. initContentView binds the lateinit binding and
 * adapter, so it must run before setContentListener and the page callbacks, which use them.
 */
package com.galmelix.client.cms.ui.activity.publish

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.galmelix.client.R
import com.galmelix.client.bean.ImageItem
import com.galmelix.client.cms.ui.activity.BaseCmsAct
import com.galmelix.client.cms.utils.firstClick
import com.galmelix.client.databinding.ActivityCmsVideoViewerBinding
import com.galmelix.client.ui.photo.preview.adapter.PreviewPagerAdapter

class CmsVideoViewerAct : BaseCmsAct(), ViewPager.OnPageChangeListener {
    protected lateinit var binding: ActivityCmsVideoViewerBinding
    protected lateinit var adapter: PreviewPagerAdapter

    /**
     * A missing extra, or one that is not this list type, gives an empty list, so with the default
     * index the counter reads 1/0.
     */
    private val mItemsList: ArrayList<ImageItem>
        get() =
            (intent.getSerializableExtra("ARRAY") as? ArrayList<ImageItem>) ?: arrayListOf()

    private val index: Int
        get() = intent.getIntExtra("FLAG", 0)


    override fun getContentViewId(): Int {
        return R.layout.activity_cms_video_viewer
    }

    override fun initContentView() {
        topTitleView.visibility = View.GONE
        binding = ActivityCmsVideoViewerBinding.bind(contentContainer.findViewById<View>(R.id.main_container))

        adapter = PreviewPagerAdapter(supportFragmentManager, mItemsList, 111)
        binding.viewpagerPreview.adapter = adapter
        binding.viewpagerPreview.addOnPageChangeListener(this)
        binding.viewpagerPreview.currentItem = index
        binding.pageDescTv.text =
            String.format("%s/%s", index + 1, mItemsList.size)
    }

    override fun setContentListener() {
        super.setContentListener()
        binding.ivPreviewBack.firstClick { finish() }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    /**
     * Positions are zero-based, so selecting position 2 of 5 items shows 3/5.
     */
    override fun onPageSelected(position: Int) {
        binding.pageDescTv.text =
            String.format("%s/%s", position + 1, mItemsList.size)
    }
}
