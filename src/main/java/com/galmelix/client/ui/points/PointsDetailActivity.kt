/*
 * Shows the user's points history as a paged list, with a header item at the top, detail rows
 * below it, and a footer that says there is either no data or no more. Pull-to-refresh goes back
 * to page 1 and rebuilds the list from the header down, while load-more appends the next page of
 * 10. pageNumber moves forward only after a page that has rows. refreshGeneration lets a load-more
 * response that arrives after a newer refresh be dropped. The first load starts from the
 * startRefresh call at the end of setup.
 */
package com.galmelix.client.ui.points

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.galmelix.client.R
import com.galmelix.client.base.IGalleryBaseActivity
import com.galmelix.client.base.response.GalleryBaseModel
import com.galmelix.client.bean.newbean.PointsDetail
import com.galmelix.client.httpApi.HttpEngine
import com.galmelix.client.httpApi.points.GetPointsDetailApi
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout
import com.galmelix.client.ui.points.bean.NoDataBean
import com.galmelix.client.ui.points.bean.NoMoreDataBean
import com.galmelix.client.ui.points.bean.PointDetailItemBean
import com.galmelix.client.ui.points.bean.PointDetailTopBean
import com.galmelix.client.ui.points.multitype.NoDataView
import com.galmelix.client.ui.points.multitype.NoMoreDataView
import com.galmelix.client.ui.points.multitype.PointDetailItemView
import com.galmelix.client.ui.points.multitype.PointDetailTopView
import com.galmelix.client.util.HandleExceptionUtil
import com.galmelix.client.view.listwidget.multitype.MultiTypeAdapter
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener
import com.task.force.commonacc.sdk.utils.NetUtil
import androidx.recyclerview.widget.RecyclerView

class PointsDetailActivity : IGalleryBaseActivity() {

    private val ry by lazy { findViewById<RecyclerView>(R.id.ry) }
    private val refreshLayout by lazy { findViewById<TwinklingRefreshLayout>(R.id.refreshLayout) }

    companion object {
        @JvmStatic
        fun launch(act: Context) {
            act.startActivity(Intent(act, PointsDetailActivity::class.java))
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_points_detail
    }

    override fun setContentListener() {
    }

    override fun initContentView() {
        tvTitle.setText(R.string.point_detail)
        action_bar_line.visibility = View.GONE

        val adapter = MultiTypeAdapter()
        adapter.register(PointDetailTopBean::class.java, PointDetailTopView())
        adapter.register(PointDetailItemBean::class.java, PointDetailItemView())
        adapter.register(NoMoreDataBean::class.java, NoMoreDataView())
        adapter.register(NoDataBean::class.java, NoDataView())

        ry.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        ry.adapter = adapter

        // This header has no data, so the list has its top item before the first response arrives,
        // and a refresh replaces it with a header built from the response.
        mList.add(PointDetailTopBean(null))

        adapter.items = mList

        resetPage()

        refreshLayout.setOnRefreshListener(object : RefreshListenerAdapter() {

            override fun onRefresh(refreshLayout: TwinklingRefreshLayout?) {
                // Stops any load-more indicator, and a load-more still in flight will have its
                // result discarded by the generation check in queryData.
                refreshLayout!!.finishLoadmore()
                resetPage()
                queryData(true)
            }

            override fun onLoadMore(refreshLayout: TwinklingRefreshLayout?) {
                refreshLayout!!.finishRefreshing()
                // Only load-more checks the network first, and when offline it shows a toast and
                // ends the indicator without sending a request.
                if (NetUtil.isNetworkAvailable(this@PointsDetailActivity)) {
                    queryData(false)
                } else {
                    showToast(R.string.public_loading_net_null_errtxt)
                    refreshLayout!!.finishLoadmore()
                }
            }
        })

        refreshLayout.startRefresh()
    }

    /**
     * The page to request next, which stays 1 until a page comes back with rows.
     */
    var pageNumber = 1

    private val mList = mutableListOf<Any>()

    /**
     * Each refresh raises this, and a load-more records the value when it is sent and compares it
     * when it succeeds.
     */
    private var refreshGeneration = 0

    private fun resetPage() {
        pageNumber = 1
        // Turned back on because an earlier response may have switched load-more off after
        // reaching the end.
        refreshLayout.setEnableLoadmore(true)
    }

    private fun queryData(isRefresh: Boolean) {
        // For example, a load-more sent while this is 2 records 2, and if a refresh then raises it
        // to 3, that load-more's success is ignored; refresh responses are never skipped.
        val generation = if (isRefresh) ++refreshGeneration else refreshGeneration
        val request = GetPointsDetailApi(pageNumber, 10)
        HttpEngine.getInstance().doHttpRequest(request, object : HttpRequestListener<GalleryBaseModel<PointsDetail>>() {
            // Errors and failures end both indicators whatever the generation, and they leave the
            // current items in place.
            override fun onError(e: Throwable?) {
                handleException(e)
                refreshLayout.finishLoadmore()
                refreshLayout.finishRefreshing()
            }

            override fun onFailed(result: GalleryBaseModel<PointsDetail>?, method: String?) {
                refreshLayout.finishLoadmore()
                refreshLayout.finishRefreshing()
                HandleExceptionUtil.handleException(result?.getResHeader(), mActivity)
            }

            override fun onSuccess(result: GalleryBaseModel<PointsDetail>?, method: String?) {
                // A stale load-more result returns here, before it touches the indicators or the
                // list.
                if (!isRefresh && generation != refreshGeneration) return
                refreshLayout.finishLoadmore()
                refreshLayout.finishRefreshing()
                result?.apply {
                    data?.apply {

                        // A refresh clears every item, including any footer, and puts a header
                        // built from this response first.
                        if (isRefresh) {
                            (ry.adapter as MultiTypeAdapter).items.clear()
                            ((ry.adapter as MultiTypeAdapter).items as MutableList<Any>).add(PointDetailTopBean(data))
                        }

                        // Rows are appended, and the page moves forward, only when the response
                        // has rows.
                        if (detailList != null && data.detailList.size > 0) {
                            this.detailList.forEach {
                                ((ry.adapter as MultiTypeAdapter).items as MutableList<Any>).add(PointDetailItemBean(it))
                            }
                            pageNumber++
                        }

                        // After a first page of 10 rows pageNumber is 2, and an empty page after
                        // that leaves it at 2 and adds the no-more footer, while an empty first
                        // page leaves it at 1 and adds the no-data footer; both cases turn
                        // load-more off until resetPage.
                        if (pageNumber == 1) {
                            mList.add(NoDataBean())
                            refreshLayout.setEnableLoadmore(false)
                        } else {
                            if (data.detailList.isNullOrEmpty()) {
                                mList.add(NoMoreDataBean())
                                refreshLayout.setEnableLoadmore(false)
                            }
                        }

                        (ry.adapter as MultiTypeAdapter).notifyDataSetChanged()
                    }
                }
            }
        })
    }

}
