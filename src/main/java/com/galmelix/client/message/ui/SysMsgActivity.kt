/*
 * Shows a paged list of system messages for the current account in a pull-to-refresh list.
 * onCreate wires the views and adapter, then loads page 1. Pulling down, a result flagged
 * isRefresh, and the adapter's load-more footer all lead into loadData. The shared pageNum field
 * holds the next page to ask for: a refresh resets it to 1, each non-empty page advances it, and a
 * failed refresh rebuilds it from the rows shown.
 */
package com.galmelix.client.message.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galmelix.client.R
import com.galmelix.client.base.BaseActivity
import com.galmelix.client.base.response.GalleryBaseModel
import com.galmelix.client.bean.newbean.MySysMsglistBean
import com.galmelix.client.bean.newbean.SysMsglistbean
import com.galmelix.client.httpApi.HttpEngine
import com.galmelix.client.httpApi.message.GetSysMsgDateRequestApi
import com.galmelix.client.message.holder.BindMsgHolder
import com.galmelix.client.message.holder.SysMsgHolder
import com.galmelix.client.util.HandleExceptionUtil
import com.galmelix.client.util.UserInfoUtil
import com.galmelix.client.view.easyrecyclerview.EasyRecyclerView
import com.galmelix.client.view.easyrecyclerview.adapter.BaseViewHolder
import com.galmelix.client.view.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.galmelix.client.view.easyrecyclerview.listener.PullRefreshListener
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener

import java.util.ArrayList

/**
 * @Description: 系统消息
 */
class SysMsgActivity : BaseActivity(), View.OnClickListener,
    RecyclerArrayAdapter.OnMoreListener, PullRefreshListener {

    /**
     * Holds the last page the server returned; it is overwritten on each success and read only
     * inside that callback.
     */
    var mBandMsgList: ArrayList<MySysMsglistBean>? = null

    var adapter: RecyclerArrayAdapter<MySysMsglistBean>? = null
    /**
     * Next page to request, counted from 1; it changes only in onSuccess, onRefresh,
     * onActivityResult and the two failure callbacks.
     */
    var pageNum = 1// 页码

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sys_msg)

        findViewById<ImageView>(R.id.action_bar_left_btn).setOnClickListener(this)

        setUpView()
        // The adapter must exist before loadData runs, since the success callback adds rows to it.
        initAdapter()
        loadData(true)
    }

    fun setUpView() {
        findViewById<TextView>(R.id.action_bar_title).text = getString(R.string.label_sys)
        findViewById<ImageView>(R.id.action_bar_left_btn).setOnClickListener(this)
        findViewById<EasyRecyclerView>(R.id.recycleView).setEmptyView(R.layout.item_empty_layout)
        findViewById<EasyRecyclerView>(R.id.recycleView).setRefreshListener(this)
        findViewById<EasyRecyclerView>(R.id.recycleView).setLayoutManager(LinearLayoutManager(this, RecyclerView.VERTICAL, false))
        findViewById<EasyRecyclerView>(R.id.recycleView).recyclerView.setHasFixedSize(true)
    }

    fun initAdapter() {
        adapter = object : RecyclerArrayAdapter<MySysMsglistBean>(this) {
            override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
                val view = LayoutInflater.from(this@SysMsgActivity).inflate(R.layout.item_message_center, null)
                return SysMsgHolder(view, this@SysMsgActivity)
            }

            override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int, payloads: MutableList<Any>) {
                super.onBindViewHolder(holder, position, payloads)
                val bindHolderForGeneration = holder as? BindMsgHolder?
            }
        }

        // When the load-more footer scrolls into view, the adapter calls onMoreShow, which loads
        // the next page.
        adapter?.setMore(R.layout.recycler_view_more_with_bottom_space, this)
        adapter?.setNoMore(R.layout.recycler_view_nomore_with_bottom_space,
            object : RecyclerArrayAdapter.OnNoMoreListener {
                override fun onNoMoreShow() {}
                // Tapping the no-more footer calls resumeMore on the adapter.
                override fun onNoMoreClick() {
                    adapter?.resumeMore()
                }
            })
        findViewById<EasyRecyclerView>(R.id.recycleView).setAdapterWithProgress(adapter)
    }

    override fun onMoreShow() {
        loadData(false)
    }

    override fun onMoreClick() {

    }

    /**
     * Resetting pageNum first makes loadData ask for page 1, and the refresh flag makes its result
     * replace the rows.
     */
    override fun onRefresh() {
        pageNum = 1
        loadData(true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only this request code with isRefresh set to true reloads from page 1; a null intent or
        // a missing extra leaves the list as it is.
        if (requestCode == REQUESTCODE_SYS_MESS) {
            if (data != null) {
                val isRefresh = data.getBooleanExtra("isRefresh", false)
                if (isRefresh) {
                    pageNum = 1
                    loadData(true)
                }
            }
        }
    }

    /**
     *获取消息列表
     */
    fun loadData(isRefresh: Boolean) {
        showDialog()
        // Asks for page pageNum with a page size of 10 for the current account; the dialog shown
        // just before is hidden in onAfter.
        HttpEngine.getInstance().doHttpRequest(GetSysMsgDateRequestApi(UserInfoUtil.getInstance().accountid, pageNum.toString() + "", "10"),
            object : HttpRequestListener<GalleryBaseModel<SysMsglistbean>>() {
                override fun onSuccess(result: GalleryBaseModel<SysMsglistbean>, method: String?) {
                    // A null list leaves the rows, the page number and the footer untouched.
                    mBandMsgList =
                        result.data.sysMsgs as ArrayList<MySysMsglistBean>?
                    if (mBandMsgList != null) {
                        if (mBandMsgList!!.size > 0) {
                            // The page advances only after a non-empty page, so an empty or failed
                            // page is asked for again next time.
                            pageNum++
                            if (isRefresh) {
                                // On a refresh the old rows are cleared before adding, so page 1
                                // replaces the list instead of being added to it.
                                adapter?.clear()
                            }
                            adapter?.addAll(mBandMsgList)
                        } else {// 返回空值
                            // An empty page on refresh means there are no messages, so the empty
                            // view shows; an empty page while loading more means the end, so the
                            // footer stops.
                            if (isRefresh) {
                                adapter?.clear()
                                findViewById<EasyRecyclerView>(R.id.recycleView).showEmpty()
                            } else {
                                findViewById<EasyRecyclerView>(R.id.recycleView).showRecycler()
                                adapter?.stopMore()
                            }
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    // A failed reload keeps the shown rows, so the next page follows them.
                    if (isRefresh) pageNum = ((adapter?.count ?: 0) + 9) / 10 + 1
                    HandleExceptionUtil.handleException(e, this@SysMsgActivity)
                }

                override fun onFailed(result: GalleryBaseModel<SysMsglistbean>, method: String?) {
                    // Same page rebuild as in onError, here for a response the server marks as
                    // failed.
                    if (isRefresh) pageNum = ((adapter?.count ?: 0) + 9) / 10 + 1
                    HandleExceptionUtil.handleException(result.resHeader, this@SysMsgActivity)
                }

                override fun onAfter() {
                    super.onAfter()
                    hideDialog()
                }
            }
        )
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.action_bar_left_btn -> finish()
        }
    }

    companion object {
        /**
         * Request code that onActivityResult checks before reading the isRefresh extra.
         */
        val REQUESTCODE_SYS_MESS = 1

        @JvmStatic
        fun startActivity(mActivity: Context) {
            mActivity.startActivity(Intent(mActivity, SysMsgActivity::class.java))
        }
    }
}
