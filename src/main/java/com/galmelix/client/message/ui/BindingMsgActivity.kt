/*
 * Shows the logged-in account's binding messages as a paged list and lets the user agree to,
 * reject or delete each one. onCreate wires the recycler view, builds the adapter and asks for the
 * first page. loadData fetches ten messages for pageNum and either replaces the rows (refresh) or
 * appends them, advancing pageNum only when a page comes back non-empty. Pull-to-refresh resets
 * pageNum to 1, and the load-more footer asks for the next page. Each row's buttons send one
 * request and, on success, patch that row's status or remove it, then redraw the list.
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
import com.galmelix.client.bean.newbean.BandMsgBean
import com.galmelix.client.bean.newbean.BandMsglistbean
import com.galmelix.client.httpApi.HttpEngine
import com.galmelix.client.httpApi.device.SetBandMsgRequestAgreeApi
import com.galmelix.client.httpApi.device.SetBandMsgRequestDisagreeApi
import com.galmelix.client.httpApi.message.GetBindMsgListRequestApi
import com.galmelix.client.httpApi.message.SetDelBandMsgRequestApi
import com.galmelix.client.message.holder.BindMsgHolder
import com.galmelix.client.util.HandleExceptionUtil
import com.galmelix.client.util.UserInfoUtil
import com.galmelix.client.view.easyrecyclerview.EasyRecyclerView
import com.galmelix.client.view.easyrecyclerview.adapter.BaseViewHolder
import com.galmelix.client.view.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.galmelix.client.view.easyrecyclerview.listener.PullRefreshListener
import com.galmelix.client.view.widget.DeleteConfirmDialog
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener
import com.task.force.commonacc.sdk.utils.NetUtil

import java.util.ArrayList

/**
 * ------ [desc] : 绑定消息：查询绑定信息列表
 */
class BindingMsgActivity : BaseActivity(),View.OnClickListener,
    RecyclerArrayAdapter.OnMoreListener, PullRefreshListener {

    /**
     * Next page to request, counted from 1. It goes up by one after each non-empty page, is reset
     * to 1 by onRefresh, and after a failed refresh is rebuilt from the row count.
     */
    var pageNum=1 //默认第一页
    /**
     * Created in initAdapter; every later use goes through ?. so calls made before it exists do
     * nothing.
     */
    var adapter: RecyclerArrayAdapter<BandMsgBean>? = null
    /**
     * Holds only the page most recently returned by loadData, not the whole list; the adapter
     * holds the shown rows.
     */
    var mBandMsgList: ArrayList<BandMsgBean>? = null
    companion object {
        /**
         * Opens this screen from any Context with no extras, since the list is looked up from the
         * logged-in account.
         */
        fun startActivity(mActivity: Context){
            val mIntent = Intent(mActivity, BindingMsgActivity::class.java)
            mActivity.startActivity(mIntent)
        }
    }

    /**
     * initAdapter must run before loadData: the load callback adds rows through adapter, and while
     * adapter is still null the ?. calls would drop the first page.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_binding_msg)
        setUpView()
        initAdapter()
        loadData(true)
    }

    /**
     * desc:初始化view
     */
    fun setUpView(){
        findViewById<TextView>(R.id.action_bar_title).text = getString(R.string.label_band)
        findViewById<ImageView>(R.id.action_bar_left_btn).setOnClickListener(this)
        // showEmpty switches to this layout when a refresh returns no messages.
        findViewById<EasyRecyclerView>(R.id.recycleView).setEmptyView(R.layout.item_empty_layout)
        // Pull-to-refresh calls onRefresh on this activity.
        findViewById<EasyRecyclerView>(R.id.recycleView).setRefreshListener(this)
        findViewById<EasyRecyclerView>(R.id.recycleView).setLayoutManager(LinearLayoutManager(
            this,
            RecyclerView.VERTICAL, false
        ))
        findViewById<EasyRecyclerView>(R.id.recycleView).recyclerView.setHasFixedSize(true)
    }

    fun initAdapter(){
        adapter = object : RecyclerArrayAdapter<BandMsgBean>(this) {
            override fun OnCreateViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder<*> {
                val view: View =  LayoutInflater.from(this@BindingMsgActivity).inflate(R.layout.band_message_list_swipe, null)
                return BindMsgHolder(view,this@BindingMsgActivity)
            }
            // Listeners are set again on every bind and capture this bind's position, while
            // getItem(position) is read only at click time, so each data change below is followed
            // by notifyDataSetChanged to rebind rows with their current positions.
            override fun onBindViewHolder(
                holder: BaseViewHolder<*>,
                position: Int,
                payloads: MutableList<Any>
            ) {
                super.onBindViewHolder(holder, position, payloads)
                // Rows that are not a BindMsgHolder get no listeners.
                var mBindMsgHolder=holder as?BindMsgHolder
                mBindMsgHolder?.setAgreeClickLis({
                  // Inside run, this@run is the adapter; a plain this in the callbacks below would
                  // be the listener object.
                  adapter?.run {
                      val data: BandMsgBean = getItem(position)
                      // The sender sent with the request depends on type: for type "1" it is the
                      // message's senderId, for any other type it is the logged-in account id,
                      // e.g. type "2" sends accountid together with the message's eId.
                      val senderId: String = if("1"==data.type){
                          data.senderId
                      }else{
                          UserInfoUtil.getInstance().accountid
                      }
                      val mSetBandMsgRequestAgreeApi=SetBandMsgRequestAgreeApi(senderId,data.eId,data.type)

                      HttpEngine.getInstance().doHttpRequest(
                          mSetBandMsgRequestAgreeApi,
                          object :HttpRequestListener<GalleryBaseModel<BandMsglistbean>>(){
                              override fun onSuccess(
                                  result: GalleryBaseModel<BandMsglistbean>,
                                  method: String?
                              ) {
                                  showToast(getString(R.string.agree_apply))
                                  // The status is changed locally instead of reloading the list,
                                  // so the row redraws as agreed without another request.
                                  data.status = "1"
                                  this@run.notifyDataSetChanged()
                              }

                              override fun onError(e: Throwable) {
                                  HandleExceptionUtil.handleException(e,this@BindingMsgActivity)
                              }

                              override fun onFailed(
                                  result: GalleryBaseModel<BandMsglistbean>,
                                  method: String?
                              ) {
                                  HandleExceptionUtil.handleException(result.resHeader,this@BindingMsgActivity)
                              }
                          })
                  }
              })
                mBindMsgHolder?.setDelClickLis({
                    adapter?.run {
                        val data: BandMsgBean = getItem(position)
                        // Rows with status "1" or "2" get the plain delete prompt; a row with any
                        // other status gets the reject-and-delete prompt.
                        val  tips=
                        if("2"==data.status||"1"==data.status)getString(R.string.del_comfirm_tips) else getString(R.string.reject_and_del_tips)
                        DeleteConfirmDialog(this@BindingMsgActivity,tips,"").apply {
                            setCancleBtnListener { dismissDialog()
                                // Cancel sends no request; it only redraws every row.
                                this@run.notifyDataSetChanged()
                            }
                            setConfimBtnListener { dismissDialog()
                                // Only the confirm button sends the delete, and it is keyed by the
                                // message id, not eId.
                                HttpEngine.getInstance().doHttpRequest(
                                    SetDelBandMsgRequestApi(data.id),
                                    object :HttpRequestListener<GalleryBaseModel<BandMsglistbean>>(){
                                        override fun onSuccess(
                                            result: GalleryBaseModel<BandMsglistbean>,
                                            method: String?
                                        ) {
                                            // The toast uses the same status split as the prompt,
                                            // read before the row is removed.
                                            if("2"==data.status||"1"==data.status)showToast(R.string.delete_ok_txt) else showToast(getString(R.string.reject_and_del_success_tips))
                                            // Removes the row locally; the rows after it shift up,
                                            // and the redraw that follows rebinds them so their
                                            // listeners use the new positions.
                                            this@run.remove(data)
                                            this@run.notifyDataSetChanged()
                                        }

                                        override fun onError(e: Throwable) {
                                            HandleExceptionUtil.handleException(e,this@BindingMsgActivity)
                                        }

                                        override fun onFailed(
                                            result: GalleryBaseModel<BandMsglistbean>,
                                            method: String?
                                        ) {
                                            HandleExceptionUtil.handleException(result.resHeader,this@BindingMsgActivity)
                                        }
                                    })
                            }
                            // Shown only after both buttons are wired.
                            showDialog()
                        }
                    }
                })

                mBindMsgHolder?.setRejectClickLis ({
                    adapter?.run {
                        val data: BandMsgBean = getItem(position)
                        // Same sender rule as agree: senderId for type "1", otherwise the
                        // logged-in account id.
                        val senderId: String = if("1"==data.type){
                            data.senderId
                        }else{
                            UserInfoUtil.getInstance().accountid
                        }
                        val mSetBandMsgRequestdisAgreeApi=SetBandMsgRequestDisagreeApi(senderId,data.eId,data.type)

                        HttpEngine.getInstance().doHttpRequest(
                            mSetBandMsgRequestdisAgreeApi,
                            object :HttpRequestListener<GalleryBaseModel<BandMsglistbean>>(){
                                override fun onSuccess(
                                    result: GalleryBaseModel<BandMsglistbean>,
                                    method: String?
                                ) {
                                    showToast(getString(R.string.reject_apply_success_tips))
                                    // Status "2" marks the row rejected, so the delete prompt then
                                    // treats it as handled.
                                    data.status = "2"
                                    this@run.notifyDataSetChanged()
                                }

                                override fun onError(e: Throwable) {
                                    HandleExceptionUtil.handleException(e,this@BindingMsgActivity)
                                }

                                override fun onFailed(
                                    result: GalleryBaseModel<BandMsglistbean>,
                                    method: String?
                                ) {
                                    HandleExceptionUtil.handleException(result.resHeader,this@BindingMsgActivity)
                                }
                            })
                    }
                }
                )

            }
        }
        // Registers this activity as the OnMoreListener, so when the footer comes into view
        // onMoreShow asks for the next page.
        adapter?.setMore(R.layout.recycler_view_more_with_bottom_space, this)
        findViewById<EasyRecyclerView>(R.id.recycleView).setAdapterWithProgress(adapter)
    }

    /**
     * desc:加载绑定消息列表
     */
    fun  loadData(isRefresh : Boolean){
        // The page size is fixed at 10 and sent as a string along with pageNum; the row-count rule
        // in the error handlers assumes the same size of 10.
        HttpEngine.getInstance().doHttpRequest(
            GetBindMsgListRequestApi(UserInfoUtil.getInstance().accountid,pageNum.toString(),"10"),
            object :HttpRequestListener<GalleryBaseModel<BandMsglistbean>>(){
                override fun onSuccess(
                    result: GalleryBaseModel<BandMsglistbean>,
                    method: String?
                ) {
                    // If getMsgs gives null, apply is skipped and neither pageNum nor the rows
                    // change.
                    mBandMsgList=result.getData().getMsgs() as ArrayList<BandMsgBean>?
                    mBandMsgList?.apply{
                        if(size>0){
                            // pageNum moves on any non-empty page. A short page, e.g. 4 items,
                            // still advances it, and the next load-more then gets an empty page
                            // and stops.
                            pageNum+=1
                            // On refresh the old rows are cleared only once new ones have arrived,
                            // so the old list stays visible until the reply.
                            if(isRefresh)adapter?.clear()
                            adapter?.addAll(mBandMsgList)
                        }else{ //没有更多数据
                            // An empty page on refresh clears the list and shows the empty layout;
                            // an empty later page means no more data, so stopMore ends load-more.
                            if(isRefresh){
                                adapter?.clear()
                                findViewById<EasyRecyclerView>(R.id.recycleView).showEmpty()
                            }else{
                                findViewById<EasyRecyclerView>(R.id.recycleView).showRecycler()
                                adapter?.stopMore()
                            }
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    // A failed reload keeps the shown rows, so the next page follows them.
                    if(isRefresh)pageNum=((adapter?.count?:0)+9)/10+1
                    HandleExceptionUtil.handleException(e,this@BindingMsgActivity)
                }

                override fun onFailed(
                    result: GalleryBaseModel<BandMsglistbean>,
                    method: String?
                ) {
                    // Worked example: with 23 rows shown, (23+9)/10 = 3 pages are counted, so
                    // pageNum becomes 4; with 20 rows it becomes 3; with no rows it stays 1.
                    if(isRefresh)pageNum=((adapter?.count?:0)+9)/10+1
                    HandleExceptionUtil.handleException(result.resHeader,this@BindingMsgActivity)
                }
            })

    }

    override fun onClick(v: View?) {
        when(v?.id){
            // The action bar's left button closes the screen.
            R.id.action_bar_left_btn->finish()
        }
    }

    /**
     * Without a network no request is made; the user gets a toast and pauseMore halts the footer.
     */
    override fun onMoreShow() {
        if(NetUtil.isNetworkAvailable(this)){
           loadData(false)
        }else{
            showToast(R.string.public_loading_net_null_errtxt)
            adapter?.pauseMore()
        }

    }

    /**
     * Footer clicks do nothing.
     */
    override fun onMoreClick() {
    }

    /**
     * pageNum is reset before loadData so the request asks for page 1; the rows are replaced only
     * if that request succeeds.
     */
    override fun onRefresh() {
        pageNum = 1
        loadData(true)
    }
}
