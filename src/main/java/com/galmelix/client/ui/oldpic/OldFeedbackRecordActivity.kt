/*
 * Shows the feedback record for one pid, fetched with a single GetFeedbackListApi request. The
 * response becomes one mixed list with the score first and the kept feedback threads after it. The
 * adapter is created and attached only after a successful response, so on error or failure the
 * list stays empty and the exception is only reported.
 */
package com.galmelix.client.ui.oldpic

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galmelix.client.R
import com.galmelix.client.base.IGalleryBaseActivity
import com.galmelix.client.base.response.GalleryBaseModel
import com.galmelix.client.bean.newbean.FeedbackRecordBean
import com.galmelix.client.httpApi.HttpEngine
import com.galmelix.client.httpApi.feedback.GetFeedbackListApi
import com.galmelix.client.ui.oldpic.adapter.FeedbackRecordAdapter
import com.galmelix.client.util.HandleExceptionUtil
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener
import kotlin.jvm.JvmStatic

class OldFeedbackRecordActivity : IGalleryBaseActivity(), View.OnClickListener {

    /**
     * Passed in by launch and read the first time queryRecord builds its request.
     */
    val pid by lazy { intent.getStringExtra("pid") }

    override fun getContentViewId() = R.layout.activity_old_pic_feedback_record

    override fun initContentView() {
        findViewById<RecyclerView>(R.id.ry).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        tvTitle.text = getString(R.string.old_pic_feedback_record)
        action_bar_line.visibility = View.GONE
        queryRecord()
    }

    override fun setContentListener() {
    }

    private fun queryRecord() {
        HttpEngine.getInstance().doHttpRequest(
            GetFeedbackListApi(pid, "14"),
            object :
                HttpRequestListener<GalleryBaseModel<FeedbackRecordBean>>() {
                override fun onError(e: Throwable?) {
                    HandleExceptionUtil.handleException(e, this@OldFeedbackRecordActivity)
                }

                override fun onSuccess(result: GalleryBaseModel<FeedbackRecordBean>?, method: String?) {
                    result?.let {
                        result.data?.let { data ->
                            val adapter = FeedbackRecordAdapter()
                            // The list holds different item types: index 0 is data.score and every
                            // later entry is one feedback list.
                            val items = mutableListOf<Any>()
                            items.add(data.score)
                            // 去掉空的反馈或首条内容为空的反馈
                            val iterator = result.data.feedbackList.iterator()
                            // Removal happens on the response's own list, which data also refers
                            // to, so items.addAll below sees only the threads that were kept.
                            while (iterator.hasNext()) {
                                val list = iterator.next()
                                if (list.size == 0 || TextUtils.isEmpty(list[0].content)) {
                                    iterator.remove()
                                }
                            }
                            items.addAll(data.feedbackList)
                            adapter.setFeedBacks(items)
                            findViewById<RecyclerView>(R.id.ry).adapter = adapter
                        }
                    }
                }

                override fun onFailed(
                    result: GalleryBaseModel<FeedbackRecordBean>,
                    method: String?
                ) {
                    HandleExceptionUtil.handleException(result.resHeader, this@OldFeedbackRecordActivity)
                }
            })
    }

    companion object {
        /**
         * pid goes into the "pid" extra that the field above reads.
         */
        @JvmStatic
        fun launch(pid: String, act: Activity) {
            val intent = Intent(act, OldFeedbackRecordActivity::class.java)
            intent.putExtra("pid", pid)
            act.startActivity(intent)
        }
    }
}
