/*
 * Shows a task center of five fixed task slots, each with a title, icon, progress and limit.
 * initContentView attaches a vertical list and calls queryData, which requests GetTaskSituationApi
 * and copies each counter pair from the response into the matching slot. The activity also
 * registers on the default EventBus in onCreate and unregisters in onDestroy, finishing itself
 * when a GoIndexEvent arrives. The loading dialog opens in queryData and closes in onAfter.
 */
package com.galmelix.client.ui.oldpic

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galmelix.client.R

import com.galmelix.client.base.IGalleryBaseActivity
import com.galmelix.client.base.response.GalleryBaseModel
import com.galmelix.client.bean.eventbean.GoIndexEvent
import com.galmelix.client.bean.newbean.oldpic.OldPicTaskBean
import com.galmelix.client.bean.newbean.oldpic.TaskSituationBean
import com.galmelix.client.httpApi.HttpEngine
import com.galmelix.client.httpApi.oldpic.GetTaskSituationApi
import com.galmelix.client.ui.oldpic.adapter.TaskAdapter
import com.galmelix.client.util.HandleExceptionUtil
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TaskCenterActivity : IGalleryBaseActivity(), View.OnClickListener {
    override fun getContentViewId(): Int = R.layout.activity_old_pic_task_center
    override fun setContentListener() {

    }

    /**
     * Five blank beans whose positions 0 to 4 are fixed by onSuccess; adding a task means growing
     * this list and adding its index there.
     */
    val mTaskList: ArrayList<OldPicTaskBean> by lazy {
        arrayListOf(OldPicTaskBean(), OldPicTaskBean(), OldPicTaskBean(), OldPicTaskBean(), OldPicTaskBean())
    }
    val mAdapter: TaskAdapter by lazy {
        TaskAdapter(this)
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration lets closeEvent receive posts; it must be undone in onDestroy so the bus
        // keeps no reference to a destroyed activity.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN mode runs finish on the main thread whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun closeEvent(bean: GoIndexEvent) {
        finish()
    }

    override fun initContentView() {
        tvTitle.text = resources.getString(R.string.old_pic_task_center_title)
        findViewById<RecyclerView>(R.id.ry_task).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.ry_task).adapter = mAdapter
        // Runs after the adapter is attached, so onSuccess only has to hand over the filled list.
        queryData()
    }

    /**
     * Adds nothing beyond the base class handling.
     */
    override fun onClick(v: View) {
        super.onClick(v)
    }

    private fun queryData() {
        showDialog()
        val api = GetTaskSituationApi()
        HttpEngine.getInstance().doHttpRequest(api, object : HttpRequestListener<GalleryBaseModel<TaskSituationBean>>() {
            override fun onSuccess(response: GalleryBaseModel<TaskSituationBean>?, method: String?) {
                // On a null response the blank beans are never passed to the adapter.
                if (response == null) {
                    return
                }
                mTaskList[0].title = getString(R.string.old_pic_task_login)
                mTaskList[0].imageId = R.mipmap.task_login
                // Each slot takes its limit as max and its done count as progress, e.g.
                // loginLimitTimes 1 and loginTimes 0 give 0 of 1.
                mTaskList[0].max = response.data.taskSituation.loginLimitTimes
                mTaskList[0].progress = response.data.taskSituation.loginTimes
                mTaskList[1].title = getString(R.string.old_pic_task_fav)
                mTaskList[1].imageId = R.mipmap.task_fav
                mTaskList[1].max = response.data.taskSituation.collectLimitTimes
                mTaskList[1].progress = response.data.taskSituation.collectTimes
                mTaskList[2].title = getString(R.string.old_pic_task_good)
                mTaskList[2].imageId = R.mipmap.task_good
                mTaskList[2].max = response.data.taskSituation.loveLimitTimes
                mTaskList[2].progress = response.data.taskSituation.loveTimes
                mTaskList[3].title = getString(R.string.old_pic_task_comment)
                mTaskList[3].imageId = R.mipmap.task_comment
                mTaskList[3].max = response.data.taskSituation.commentLimitTimes
                mTaskList[3].progress = response.data.taskSituation.commentTimes

                mTaskList[4].title = getString(R.string.old_pic_task_push)
                mTaskList[4].imageId = R.mipmap.task_push
                mTaskList[4].max = response.data.taskSituation.pushLimitTimes
                mTaskList[4].progress = response.data.taskSituation.pushTimes

                // Passes the same list instance each time; the beans are mutated in place rather
                // than replaced.
                mAdapter.setItemList(mTaskList)
            }

            override fun onError(throwable: Throwable?) {
                HandleExceptionUtil.handleException(throwable, this@TaskCenterActivity)
            }

            override fun onFailed(result: GalleryBaseModel<TaskSituationBean>?, method: String?) {
                HandleExceptionUtil.handleException(result?.resHeader, this@TaskCenterActivity)
            }

            // The dialog is hidden here, so none of onSuccess, onError or onFailed dismiss it
            // themselves.
            override fun onAfter() {
                super.onAfter()
                hideDialog()
            }
        })
    }

    companion object {
        /**
         * 跳转方法
         */
        @JvmStatic
        fun launchAct(ctx: Context) { //使用时调用此方法，可不用再关心Intent
            // No extras are needed; the screen loads everything itself through queryData.
            ctx.startActivity(Intent(ctx, TaskCenterActivity::class.java))
        }
    }

}
