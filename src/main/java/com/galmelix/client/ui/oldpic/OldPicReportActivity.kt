/*
 * Shows the outcome of one old-photo task, identified by the "pid" extra that launchAct puts on
 * the Intent. initContentView sets the title and then runs initView, which sets up a two-column
 * grid and requests GetTaskReportApi for that pid. On success it reveals the root layout, renders
 * the face-count tip and fills the adapter with before/after image pairs. Every callback dismisses
 * the loading dialog, and errors are handed to HandleExceptionUtil.
 */
package com.galmelix.client.ui.oldpic

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galmelix.client.R

import com.galmelix.client.base.IGalleryBaseActivity
import com.galmelix.client.base.response.GalleryBaseModel
import com.galmelix.client.bean.newbean.oldpic.ReportBean
import com.galmelix.client.httpApi.HttpEngine
import com.galmelix.client.httpApi.oldpic.GetTaskReportApi
import com.galmelix.client.ui.oldpic.adapter.ReportAdapter
import com.galmelix.client.util.HandleExceptionUtil
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener
import com.task.force.commonacc.sdk.utils.ScreenUtil

class OldPicReportActivity : IGalleryBaseActivity(), View.OnClickListener {
    override fun getContentViewId(): Int = R.layout.activity_old_pic_report
    override fun setContentListener() {
    }

    /**
     * Read lazily, first at the request below; launching without a "pid" extra makes the !! throw
     * on that first read.
     */
    val pid: String by lazy {
        intent.getStringExtra("pid")!!
    }

    private val mReportAdapter: ReportAdapter by lazy {
        ReportAdapter(this)
    }

    /**
     * Flat list of image strings that onSuccess fills in before/after order and hands to the
     * adapter.
     */
    val list = ArrayList<String>()

    override fun initContentView() {
        tvTitle.text = getString(R.string.old_pic_handle_task_report)
        initView()
    }

    private fun initView() {

        action_bar_line.visibility = View.GONE

        // Two columns match the before/after pairing, so with avatars A and B the list [A.before,
        // A.after, B.before, B.after] shows as two rows, each pairing A or B with itself.
        findViewById<RecyclerView>(R.id.report_rv).layoutManager = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.report_rv).adapter = mReportAdapter
        findViewById<RecyclerView>(R.id.report_rv).addItemDecoration(
            GridDividerItemDecoration(
                ScreenUtil.dip2px(this, 1f),
                this.resources.getColor(R.color.ic_default_bg_color)
            )
        )
        //获取老照片任务的结果
        showDialog()
        val api = GetTaskReportApi(pid)
        HttpEngine.getInstance().doHttpRequest(api, object : HttpRequestListener<GalleryBaseModel<ReportBean>>() {
            override fun onSuccess(result: GalleryBaseModel<ReportBean>?, method: String?) {
                hideDialog()
                // A null result leaves the root layout hidden; the dialog is already dismissed.
                if (result == null) {
                    return
                }
                findViewById<FrameLayout>(R.id.root).visibility = View.VISIBLE

                val data = result.data
                // faceNum is formatted into the string resource as text, then parsed as HTML so
                // markup in the resource renders.
                findViewById<TextView>(R.id.tip_tv1).text =
                    HtmlCompat.fromHtml(
                        getString(R.string.old_pic_handle_face_tip_1, data.faceNum.toString()),
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    )
                // The second tip shows only when no faces were found: faceNum 0 shows it, faceNum
                // 3 hides it.
                findViewById<TextView>(R.id.tip_tv2).visibility =
                    if (data.faceNum != 0) View.GONE else View.VISIBLE
                for (bean in data.avatar) {
                    list.add(bean.before)
                    list.add(bean.after)
                }
                mReportAdapter.setItemList(list)
                mReportAdapter.notifyDataSetChanged()
            }

            override fun onError(throwable: Throwable?) {
                hideDialog()
                // Transport or parsing errors arrive as a Throwable.
                HandleExceptionUtil.handleException(throwable, this@OldPicReportActivity)
            }

            override fun onFailed(result: GalleryBaseModel<ReportBean>?, method: String?) {
                hideDialog()
                // Server-side failures pass only the response header, which may be null if the
                // result is null.
                HandleExceptionUtil.handleException(result?.resHeader, this@OldPicReportActivity)
            }
        })

    }

    companion object {

        /**
         * 跳转方法
         */
        @JvmStatic
        fun launchAct(ctx: Context,pid: String) { //使用时调用此方法，可不用再关心Intent
            // The extra key must match the one read by the pid getter.
            val intent = Intent(ctx, OldPicReportActivity::class.java)
            intent.putExtra("pid",pid)
            ctx.startActivity(intent)
        }
    }

}
