/*
 * Shows a paged list of art cloud exhibition entries from MoreArtCloudApi, filtered by a tag
 * picked in a TagFlowLayout and by one of three sort tabs. Tab taps, tag selection,
 * pull-to-refresh and load-more all lead to getServerData, which sends the current labelId,
 * pageNumber, pageSize and type. Responses fill the shared moreListBeanList and labelsBeanList,
 * which the list adapter and the tag adapter read. A sequence counter drops any response that a
 * newer request has replaced. initContentView must run before the first request, because the
 * success callback uses the adapter it creates.
 */
package com.galmelix.client.discovery.aircloudexhibition.fragment

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galmelix.client.R
import com.galmelix.client.base.response.GalleryBaseModel
import com.galmelix.client.discovery.aircloudexhibition.adapter.MoreAdapter
import com.galmelix.client.discovery.aircloudexhibition.api.MoreArtCloudApi
import com.galmelix.client.discovery.aircloudexhibition.bean.MoreArtCloud
import com.galmelix.client.discovery.aircloudexhibition.bean.MoreArtCloud.LabelsBean
import com.galmelix.client.discovery.aircloudexhibition.bean.MoreArtCloud.MoreListBean
import com.galmelix.client.discovery.aircloudexhibition.view.FlowLayout
import com.galmelix.client.discovery.aircloudexhibition.view.MyTextView
import com.galmelix.client.discovery.aircloudexhibition.view.TagAdapter
import com.galmelix.client.discovery.aircloudexhibition.view.TagFlowLayout
import com.galmelix.client.httpApi.HttpEngine
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener
import com.task.force.commonacc.sdk.log.Logger

class MoreFragment : Fragment(), View.OnClickListener {

    private var moreAdapter: MoreAdapter? = null
    /**
     * Highlight state for the tag click listener: lastPos is the highlighted tag position, or -1
     * when none is highlighted; lastView is that tag's TextView; lastColor is the color it gets
     * back when un-highlighted.
     */
    private var lastPos = -1
    private var lastView: View? = null
    private var lastColor = -1

    private var labelId = ""
    /**
     * Next page to request. A success with a non-empty page increments it, so load-more asks for
     * the following page; refresh and resetData set it back to 1.
     */
    private var pageNumber = 1
    private val pageSize = "10"
    private var type = "1"
    private val labelsBeanList: MutableList<LabelsBean> = ArrayList()
    private val moreListBeanList: MutableList<MoreListBean> = ArrayList()
    /**
     * Shuffled copy of the tag colors built in initContentView; the tag at position n uses
     * colorList[n % colorList.size].
     */
    private val colorList = ArrayList<Int>()

    /**
     * Starts empty, so the first tap on any tab, including the already selected newest tab, passes
     * the guard in setTypeSelectStatus and reloads.
     */
    private var currentType = ""
    private var currentLabel = -1
    /**
     * Labels are taken only once, from the first page-1 response that carries a non-empty label
     * list; later responses never replace them.
     */
    private var firstRequest = true
    private var requestSeq = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_ace_more, null)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initContentView()
        getServerData()
    }

    private fun getServerData() {
        Logger.BJH().e("艺术云展更多 ---" + " " + labelId + " ---" + " " + pageNumber + " ---" + " " + pageSize + " ---" + " " + type)
        val api = MoreArtCloudApi(labelId, pageNumber.toString(), pageSize, type)
        // Each request keeps its own number. Only the latest request's response is applied and
        // stops the indicators, so switching tabs while page 2 of the old tab is loading drops
        // that old page.
        val seq = ++requestSeq
        HttpEngine.getInstance().doHttpRequest(api, object : HttpRequestListener<GalleryBaseModel<MoreArtCloud>>() {
            override fun onSuccess(result: GalleryBaseModel<MoreArtCloud>?, method: String?) {
                if (seq != requestSeq) {
                    return
                }
                if (result != null && result.data != null) {
                    if (firstRequest && result.data.labels != null && result.data.labels.isNotEmpty() && pageNumber == 1) {
                        labelsBeanList.clear()
                        labelsBeanList.addAll(result.data.labels)
                        view?.findViewById<TagFlowLayout>(R.id.flowLayout)?.adapter?.notifyDataChanged()
                        firstRequest = false
                    }
                    if (result.data.moreList != null && result.data.moreList.isNotEmpty()) {
                        // Page 1 replaces the list and passes it to the adapter; later pages are
                        // appended in place and only trigger a redraw.
                        if (pageNumber == 1) {
                            moreListBeanList.clear()
                            moreListBeanList.addAll(result.data.moreList)
                            moreAdapter?.setData(moreListBeanList)
                        } else {
                            moreListBeanList.addAll(result.data.moreList)
                            moreAdapter?.notifyDataSetChanged()
                        }
                        moreAdapter?.footerStatus = false
                        // Incremented only when the page had entries, so an empty page is
                        // requested again on the next load-more.
                        pageNumber++
                        return
                    }
                    // An empty page adds one footer item. footerStatus stops a second footer when
                    // load-more keeps returning empty pages. The !! depends on initContentView
                    // having created the adapter.
                    if (moreAdapter!!.footerStatus == false) {
                        val bean = MoreListBean()
                        bean.setViewType(MoreAdapter.FOOTTER)
                        moreListBeanList.add(bean)
                        moreAdapter?.setData(moreListBeanList)
                        moreAdapter?.footerStatus = true
                    }
                }
            }

            override fun onFailed(result: GalleryBaseModel<MoreArtCloud>?, method: String?) {

            }

            override fun onError(e: Throwable?) {

            }

            override fun onAfter() {
                if (seq != requestSeq) {
                    return
                }
                // Stops both the load-more and the refresh indicator, whichever of them is
                // running.
                view?.findViewById<TwinklingRefreshLayout>(R.id.twinklingRefreshLayout)?.finishLoadmore()
                view?.findViewById<TwinklingRefreshLayout>(R.id.twinklingRefreshLayout)?.finishRefreshing()
            }

        })

    }


    fun initContentView() {
        requireView().findViewById<MyTextView>(R.id.newestTv)!!.isSelected = true
        requireView().findViewById<MyTextView>(R.id.hotTv)!!.isSelected = false
        requireView().findViewById<MyTextView>(R.id.showingTv)!!.isSelected = false
        requireView().findViewById<MyTextView>(R.id.newestTv)!!.setOnClickListener (this)
        requireView().findViewById<MyTextView>(R.id.hotTv)!!.setOnClickListener (this)
        requireView().findViewById<MyTextView>(R.id.showingTv)!!.setOnClickListener (this)
        val colors = listOf(R.color.color_bbdefb, R.color.color_adc6ff, R.color.color_d7ccc8, R.color.color_c8e6c9, R.color.color_bae7ff, R.color.color_cfd8dc, R.color.color_c5cae9, R.color.color_ffe0b2)
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.recyclerView).setLayoutManager(layoutManager)
        moreAdapter = MoreAdapter()
        requireView().findViewById<RecyclerView>(R.id.recyclerView).setAdapter(moreAdapter)

        //随机获取颜色的方法
        while (colorList.size != colors.size) {
            // The range includes colors.size, so with eight colors it yields 0..8, and 8 is folded
            // to 7 to stay a valid index.
            var value = (0..colors.size).random()
            if (value == colors.size) {
                value--
            }
            val resId = colors[value]
            if (!colorList.contains(resId)) {
                colorList.add(resId)
            }
        }

        requireView().findViewById<TagFlowLayout>(R.id.flowLayout)
            .setAdapter(object : TagAdapter<LabelsBean?>(labelsBeanList) {
                override fun getView(parent: FlowLayout, position: Int, s: LabelsBean?): View {
                    val tv = LayoutInflater.from(activity).inflate(
                        R.layout.ace_more_flow_tv,
                        requireView().findViewById<TagFlowLayout>(R.id.flowLayout),
                        false
                    ) as TextView
                    tv.text = s?.title
                    // The tag layout's background must be a GradientDrawable for this cast to
                    // work; the same applies to normal_bg below.
                    val gradientDrawable = tv.background as GradientDrawable
                    // Example: after the shuffle, tag 10 with eight colors takes colorList[2].
                    val color = colorList[position % colorList.size]
                    gradientDrawable.setColor(context!!.resources.getColor(color))
                    return tv
                }
            })

        //点击事件
        requireView().findViewById<TagFlowLayout>(R.id.flowLayout).setOnTagClickListener { view, position, parent ->
            if (lastPos == -1) {
                // No tag is highlighted yet: remember this tag's color so it can be restored, then
                // show the checked background.
                lastColor = colorList[position % colorList.size]
                val textView = view.findViewById<TextView>(R.id.flowTv)
                textView.setBackgroundResource(R.drawable.checked_bg)
                lastPos = position
                lastView = textView
            } else {
                // Tapping the highlighted tag again turns it off: normal background, its own color
                // put back, and the state cleared to -1.
                if (lastPos == position) {
                    val textView = view.findViewById<TextView>(R.id.flowTv)
                    textView.setBackgroundResource(R.drawable.normal_bg)
                    val drawable2 = textView.background as GradientDrawable
                    drawable2.setColor(resources.getColor(lastColor))
                    lastView = null
                    lastPos = -1
                } else {
                    // Another tag was highlighted: restore that one with its saved color before
                    // moving the highlight and the saved color to the tapped tag.
                    lastView!!.setBackgroundResource(R.drawable.normal_bg)
                    val drawable = lastView!!.background as GradientDrawable
                    drawable.setColor(resources.getColor(lastColor))
                    lastColor = colorList[position % colorList.size]
                    val text = view.findViewById<TextView>(R.id.flowTv)
                    text.setBackgroundResource(R.drawable.checked_bg)
                    lastPos = position
                    lastView = text
                }
            }
            // Returns true to report that the click was handled.
            true
        }

        //选中事件
        requireView().findViewById<TagFlowLayout>(R.id.flowLayout).setOnSelectListener { selectPosSet, position ->
            if (selectPosSet.size > 0) {
                // A non-empty selection set filters by the tapped label's id; an empty set clears
                // labelId.
                labelId = labelsBeanList[position].id.toString()
            } else {
                labelId = ""
            }
            // The list is cleared and paging restarts at page 1, so results for the new label do
            // not append to the old ones.
            resetData()
            getServerData()
        }


        //下拉刷新监听器
        requireView().findViewById<TwinklingRefreshLayout>(R.id.twinklingRefreshLayout)!!.setOnRefreshListener(object :
            RefreshListenerAdapter() {
            override fun onRefresh(refreshLayout: TwinklingRefreshLayout) {
                // Refresh ends any running load-more and asks for page 1, whose response replaces
                // the list.
                refreshLayout.finishLoadmore()
                pageNumber = 1
                getServerData()
            }

            override fun onLoadMore(refreshLayout: TwinklingRefreshLayout) {
                refreshLayout.finishRefreshing()
                // Load-more asks for the current pageNumber, which the last successful non-empty
                // page has already moved forward.
                getServerData()
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.newestTv -> setTypeSelectStatus("1")
            R.id.hotTv -> setTypeSelectStatus("2")
            R.id.showingTv -> setTypeSelectStatus("3")
        }
    }

    private fun setTypeSelectStatus(type: String) {
        // type is stored before the guard, so a repeated tap still writes the same value but
        // returns without a request.
        this.type = type
        when (type) {
            "1" -> {
                if (currentType == type) {
                    return
                }
                currentType = type
                resetData()
                requireView().findViewById<MyTextView>(R.id.newestTv)!!.isSelected = true
                requireView().findViewById<MyTextView>(R.id.hotTv)!!.isSelected = false
                requireView().findViewById<MyTextView>(R.id.showingTv)!!.isSelected = false
            }
            "2" -> {
                if (currentType == type) {
                    return
                }
                currentType = type
                resetData()
                requireView().findViewById<MyTextView>(R.id.newestTv)!!.isSelected = false
                requireView().findViewById<MyTextView>(R.id.hotTv)!!.isSelected = true
                requireView().findViewById<MyTextView>(R.id.showingTv)!!.isSelected = false
            }
            "3" -> {
                if (currentType == type) {
                    return
                }
                currentType = type
                resetData()
                requireView().findViewById<MyTextView>(R.id.newestTv)!!.isSelected = false
                requireView().findViewById<MyTextView>(R.id.hotTv)!!.isSelected = false
                requireView().findViewById<MyTextView>(R.id.showingTv)!!.isSelected = true
            }
        }
        // Reached only when the tab changed, because each branch returns early on a repeated tab.
        getServerData()
    }

    /**
     * Clears the list, hides the footer and returns to page 1. A pending response is not cancelled
     * here; the getServerData call after it raises requestSeq, so that response is ignored.
     */
    private fun resetData() {
        moreListBeanList.clear()
        moreAdapter?.footerStatus = false
        pageNumber = 1
        moreAdapter?.notifyDataSetChanged()
    }
}
