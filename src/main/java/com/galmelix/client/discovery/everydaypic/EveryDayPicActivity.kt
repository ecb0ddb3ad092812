/*
 * Shows daily pictures in a vertical pager and loads them from the server one page at a time. The
 * adapter holds the same picList instance, so appending to it and calling notifyDataSetChanged is
 * enough to show new items. Scrolling stays locked until the first request finishes. After that,
 * selecting the last loaded item triggers the next request, guarded by isLoading, and pageNum
 * advances only when a non-empty page arrives. Tapping a product opens the detail screen with
 * every loaded product and the tapped one's position; the header buttons go back, share the
 * current picture or open the list screen.
 */
package com.galmelix.client.discovery.everydaypic

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.galmelix.client.R
import com.galmelix.client.art.view.callback.ProductClick
import com.galmelix.client.art.view.ui.ArtBaseDetailActivity
import com.galmelix.client.base.IGalleryBaseActivity
import com.galmelix.client.base.response.GalleryBaseModel
import com.galmelix.client.discovery.everydaypic.adapter.EveryPicAdapter
import com.galmelix.client.discovery.everydaypic.api.RecommendDailyApi
import com.galmelix.client.discovery.everydaypic.bean.EveryDailyPic
import com.galmelix.client.discovery.everydaypic.bean.EveryDailyPicList
import com.galmelix.client.httpApi.HttpEngine
import com.galmelix.client.main.ui.bean.HomeArtListModel
import com.galmelix.client.main.ui.bean.HomeArtsListItemBean
import com.galmelix.client.main.view.VerticalViewPager
import com.galmelix.client.util.statusbar.StatusBarHelper
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener
import com.task.force.commonacc.sdk.utils.ScreenUtil

class EveryDayPicActivity : IGalleryBaseActivity(), VerticalViewPager.OnPageChangeListener {

    lateinit var adapter: EveryPicAdapter
    /**
     * Next page to request; it starts at 1 and is incremented only after a page with items has
     * been appended.
     */
    var pageNum = 1

    var firstId = ""
    val pageSize = "10"
    /**
     * Index of the selected page, which the share button uses to pick the picture.
     */
    var currentPos = 0
    /**
     * Set before a follow-up request in onPageSelected and cleared in onAfter, so at most one
     * follow-up request runs at a time.
     */
    var isLoading = false

    val picList = arrayListOf<EveryDailyPic>()

    val productClick = object : ProductClick {

        // Builds one "product" entry per loaded picture, in picList order, carrying only the
        // product id.
        override fun itemClick(id: String?, pos: Int) {
            val data = HomeArtListModel()
            data.list = picList.run {
                val list = arrayListOf<HomeArtsListItemBean<Any>>()
                for (item in picList) {
                    val bean = HomeArtsListItemBean<Any>()
                    bean.type = "product"
                    bean.id = item.product.id
                    list.add(bean)
                }
                list
            }
            // position of the clicked product; list size when it is not found
            var index = 0
            val iterator = data.list.iterator()
            // For example, with ids [a, b, c] and b clicked, a mismatches and index becomes 1; b
            // then matches, so the loop stops with index 1.
            while (iterator.hasNext() && iterator.next().id != id) {
                index++
            }
            // Passes the whole list plus the clicked index, so the detail screen can page through
            // every loaded product.
            ArtBaseDetailActivity.launch(
                this@EveryDayPicActivity,
                "",
                72,
                1,
                20,
                true,
                index,
                data
            )
        }

    }

    override fun setContentListener() {
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_everydaypic_base
    }

    override fun initContentView() {
        StatusBarHelper.setImmersible(this)
        StatusBarHelper.setStatusBarLightMode(this)

        val param: RelativeLayout.LayoutParams = findViewById<RelativeLayout>(R.id.headerRl).layoutParams as RelativeLayout.LayoutParams
        // The header is pushed below the status bar, since setImmersible lets the content draw
        // underneath it.
        param.topMargin = ScreenUtil.getStatusBarHeight(this)
        findViewById<RelativeLayout>(R.id.headerRl).layoutParams = param

        topTitleView.visibility = View.GONE

        findViewById<ImageView>(R.id.backIv).setOnClickListener(this)
        findViewById<ImageView>(R.id.shareIv).setOnClickListener(this)
        findViewById<ImageView>(R.id.everyDayPicListIv).setOnClickListener(this)

        adapter = EveryPicAdapter(productClick)
        // This is the same ArrayList instance, so the later addAll in getData reaches the adapter
        // without copying.
        adapter.dataList = picList
        findViewById<VerticalViewPager>(R.id.viewpager).adapter = adapter
        findViewById<VerticalViewPager>(R.id.viewpager).setOnPageChangeListener(this)
        findViewById<VerticalViewPager>(R.id.viewpager).setNoMoreDataTipRes(R.string.no_more_content)

        // Requires the "id" extra, which launch always puts; without it, the !! throws a
        // NullPointerException.
        firstId = intent.getStringExtra("id")!!
        // Paging is disabled until the first request's onAfter re-enables it, so the user cannot
        // scroll an empty pager.
        findViewById<VerticalViewPager>(R.id.viewpager).setScrollEnable(false)
        getData()
    }

    private fun getData() {
        val api =
            RecommendDailyApi(pageNum.toString(), pageSize)
        HttpEngine.getInstance().doHttpRequest(
            api,
            object : HttpRequestListener<GalleryBaseModel<EveryDailyPicList>>() {

                override fun onAfter() {
                    // Releases the loading guard and unlocks paging.
                    isLoading = false
                    findViewById<VerticalViewPager>(R.id.viewpager).setScrollEnable(true)
                }

                // Nothing is done here, so pageNum stays the same and the same page is requested
                // again the next time the last item is selected.
                override fun onError(e: Throwable?) {
                }

                override fun onFailed(
                    result: GalleryBaseModel<EveryDailyPicList>?,
                    method: String?
                ) {
                }

                override fun onSuccess(
                    result: GalleryBaseModel<EveryDailyPicList>?,
                    method: String?
                ) {
                    if (result?.data?.list != null) {
                        val list = result.data.list
                        if (list.size > 0) {
                            for (item in list) {
                                // Keeps the text after the last "-" in pushDate; for example,
                                // "x-y-17" yields "17", and a value without "-" is kept whole.
                                item.day = item.pushDate.substringAfterLast("-")
                            }
                            picList.addAll(list)
                            findViewById<VerticalViewPager>(R.id.viewpager).adapter?.notifyDataSetChanged()
                            // Advanced only here, so an empty page does not skip a page number.
                            pageNum++
                        }
                    }
                }
            })
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.backIv -> {
                finish()
            }
            R.id.shareIv -> {
                // Guards against indexing an empty list; currentPos stays 0 until a page has been
                // selected.
                if (picList.size == 0) return
                val shareData = picList[currentPos]
                SharePicActivity.launch(this, shareData)
            }
            R.id.everyDayPicListIv -> {
                // Forwards the title extra that launch received.
                EveryDayListActivity.launch(
                    this,
                    intent.getStringExtra("title")
                )
            }
        }
    }

    companion object {
        @JvmStatic
        fun launch(ctx: Context, title: String, id: String) {
            val intent = Intent(ctx, EveryDayPicActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("id", id)
            ctx.startActivity(intent)
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        currentPos = position
        // For example, with 10 items loaded, selecting position 9 requests the next page, while
        // positions 0 to 8 only record currentPos.
        if (picList.size > 0) {
            if (position != picList.size - 1) return
            if (isLoading) return
            isLoading = true
            getData()
        }
    }

}
