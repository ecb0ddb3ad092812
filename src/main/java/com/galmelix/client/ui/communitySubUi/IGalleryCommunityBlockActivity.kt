/*
 * Shows the list returned by GetBlockListApi in a pull-to-refresh RecyclerView, ten rows per
 * request. initContentView wires the refresh layout so that pull-down calls getServerData(true)
 * and pull-up calls getServerData(false), then starts the first load itself. getServerData keeps
 * pageNumber and emptyIndicator in step with what the adapter holds, and every response path stops
 * both spinners before it touches the list.
 */
package com.galmelix.client.ui.communitySubUi

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galmelix.client.R
import com.galmelix.client.adapter.newadapter.BlockAdapter
import com.galmelix.client.base.IGalleryBaseActivity
import com.galmelix.client.base.response.GalleryBaseModel
import com.galmelix.client.bean.newbean.IGalleryBlockBeans
import com.galmelix.client.httpApi.HttpEngine
import com.galmelix.client.httpApi.block.GetBlockListApi
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout
import com.galmelix.client.util.HandleExceptionUtil
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener

/**
 *  社区黑名单
 */
class IGalleryCommunityBlockActivity : IGalleryBaseActivity() {

    /**
     * Next page to request. It is reset to 1 on refresh and advanced only after a non-empty page
     * arrives, so a failed or empty load-more asks for the same page again. Example: a refresh
     * loads page 1 and leaves 2, and the next load-more asks for page 2 and leaves 3.
     */
    private var pageNumber = 1
    private val adapter by lazy { BlockAdapter(this) }
    // 为true时表示列表为空，此时加载更多无数据不添加底部提示
    private var emptyIndicator = true

    override fun getContentViewId() = R.layout.activity_gallery_communication_block

    override fun initContentView() {
        topTitleView.visibility = View.VISIBLE
        tvTitle.text = getString(R.string.block_settings)
        findViewById<RecyclerView>(R.id.ry).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.ry).adapter = adapter

        findViewById<TwinklingRefreshLayout>(R.id.trl).setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onRefresh(refreshLayout: TwinklingRefreshLayout?) {
                super.onRefresh(refreshLayout)
                getServerData(true)
            }

            override fun onLoadMore(refreshLayout: TwinklingRefreshLayout?) {
                super.onLoadMore(refreshLayout)
                getServerData(false)
            }
        })
        // Starts the first load through the listener above, so the screen never calls
        // getServerData directly on open.
        findViewById<TwinklingRefreshLayout>(R.id.trl).startRefresh()
    }

    private fun getServerData(isRefresh: Boolean) {
        if (isRefresh) {
            pageNumber = 1
        }

        // Page size is fixed at 10, and pageNumber is read when the request is built, before any
        // response changes it.
        HttpEngine.getInstance().doHttpRequest(
            GetBlockListApi(pageNumber, 10),
            object : HttpRequestListener<GalleryBaseModel<IGalleryBlockBeans>>() {
                override fun onSuccess(
                    result: GalleryBaseModel<IGalleryBlockBeans>,
                    method: String?
                ) {
                    // Both finish calls run on every outcome because one callback serves both
                    // refresh and load-more.
                    findViewById<TwinklingRefreshLayout>(R.id.trl).finishLoadmore()
                    findViewById<TwinklingRefreshLayout>(R.id.trl).finishRefreshing()

                    val data = result.data
                    mPublicLayout.setContentVisible()
                    val list = data?.blockList
                    if (!list.isNullOrEmpty()) {
                        // Rows are arriving, so a footer set by an earlier empty load-more is
                        // switched off before the list grows.
                        if (adapter.footerAddedState) {
                            adapter.addFooter(false)
                        }
                        pageNumber++
                        if (isRefresh) {
                            // On refresh the old rows are dropped only now that a replacement page
                            // exists.
                            adapter.itemList.clear()
                        }
                        adapter.itemList.addAll(list)
                        adapter.notifyDataSetChanged()
                        emptyIndicator = false
                        mPublicLayout.setContentVisible()
                    } else {
                        // An empty refresh empties the list and switches to the empty-data view.
                        // Setting emptyIndicator to true keeps a later empty load-more from adding
                        // the footer to an empty list.
                        if (isRefresh) {
                            adapter.itemList.clear()
                            adapter.notifyDataSetChanged()
                            emptyIndicator = true
                            // 数据为空时提示
                            mPublicLayout.dataNull(getString(R.string.block_empty))
                        } else {
                            // An empty load-more after real rows calls addFooter(true) to mark the
                            // end of the list.
                            if (!emptyIndicator) {
                                adapter.addFooter(true)
                            }
                        }
                    }
                }

                override fun onError(e: Throwable?) {
                    findViewById<TwinklingRefreshLayout>(R.id.trl).finishLoadmore()
                    findViewById<TwinklingRefreshLayout>(R.id.trl).finishRefreshing()
                    handleException(e)
                    // Only a failed refresh replaces the content with the error view; a failed
                    // load-more leaves the rows already shown.
                    if (isRefresh) {
                        mPublicLayout.dataError(false)
                    }
                }

                override fun onFailed(
                    result: GalleryBaseModel<IGalleryBlockBeans>,
                    method: String?
                ) {
                    findViewById<TwinklingRefreshLayout>(R.id.trl).finishLoadmore()
                    findViewById<TwinklingRefreshLayout>(R.id.trl).finishRefreshing()
                    if (isRefresh) {
                        mPublicLayout.dataError(false)
                    }
                    // Unlike onError, this path passes the server's response header on for
                    // handling.
                    HandleExceptionUtil.handleException(result.resHeader, this@IGalleryCommunityBlockActivity)
                }
            })
    }

    override fun setContentListener() {}


    companion object {
        /**
         * Opens the screen with no extras; everything it shows comes from the request.
         */
        @JvmStatic
        fun launch(context: Activity) {
            val intent = Intent(context, IGalleryCommunityBlockActivity::class.java)
            context.startActivity(intent)
        }
    }
}
