/*
 * Shows the newbie task screen as one vertical list whose first item is a banner holder and whose
 * remaining items are task rows. initContentView builds the adapter over the list, seeds the
 * banner holder and asks for banners once. onResume asks for the task list on every return to the
 * screen, so the task rows are fetched again each time while the banner holder stays at index 0.
 * Any GoIndexEvent posted on the EventBus closes the screen, and the subscription lasts from
 * onCreate to onDestroy.
 */
package com.galmelix.client.ui.points

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.galmelix.client.R
import com.galmelix.client.base.IGalleryBaseActivity
import com.galmelix.client.base.response.GalleryBaseModel
import com.galmelix.client.bean.eventbean.GoIndexEvent
import com.galmelix.client.bean.newbean.BannerListBean
import com.galmelix.client.bean.newbean.pointshome.TaskList
import com.galmelix.client.httpApi.HttpEngine
import com.galmelix.client.httpApi.bannar.GetBannerListApi
import com.galmelix.client.httpApi.points.GetPointsNewbieTaskApi
import com.galmelix.client.ui.points.bean.NewUserTaskBannerBean
import com.galmelix.client.ui.points.bean.TaskBean
import com.galmelix.client.ui.points.multitype.NewUserTaskBannerView
import com.galmelix.client.ui.points.multitype.TaskView
import com.galmelix.client.view.listwidget.multitype.MultiTypeAdapter
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import androidx.recyclerview.widget.RecyclerView

class NewUserTaskActivity : IGalleryBaseActivity(), TaskHelper.JumpTaskIFace {

    private val ry by lazy { findViewById<RecyclerView>(R.id.ry) }

    companion object {
        @JvmStatic
        fun launch(act: Context) {
            act.startActivity(Intent(act, NewUserTaskActivity::class.java))
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_task_center
    }

    override fun setContentListener() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here and unregistering in onDestroy keeps closeEvent reachable for the whole
        // life of the screen, and the two calls must stay paired.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun getWindowColorRes(): Int {
        return R.color.color_1299b6
    }

    override fun initContentView() {
        tvTitle.setText(R.string.new_user_task)

        val adapter = MultiTypeAdapter()
        adapter.register(NewUserTaskBannerBean::class.java, NewUserTaskBannerView())
        adapter.register(TaskBean::class.java, TaskView())

        ry.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        ry.adapter = adapter

        // The banner holder must sit at index 0, because queryBanner casts list[0] to it and
        // queryData removes index 0 to keep it, so an item inserted ahead of it would break both.
        list.add(NewUserTaskBannerBean())

        (ry.adapter as MultiTypeAdapter).items = list

        // Banners are fetched once per creation, unlike tasks, which onResume reloads.
        queryBanner()
    }

    private var lastJumpType = 0

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun closeEvent(bean: GoIndexEvent?) {
        finish()
    }

    private fun queryData() {
        val request = GetPointsNewbieTaskApi()
        // Errors and failures are ignored, so a failed reload leaves the previous task rows
        // showing.
        HttpEngine.getInstance().doHttpRequest(request, object : HttpRequestListener<GalleryBaseModel<List<TaskList>>>() {
            override fun onError(e: Throwable?) {}
            override fun onFailed(result: GalleryBaseModel<List<TaskList>>?, method: String?) {}
            override fun onSuccess(result: GalleryBaseModel<List<TaskList>>?, method: String?) {
                result?.apply {
                    data?.apply {
                        // keep the banner item at the top, replace the tasks below it
                        val bean = list.removeAt(0)
                        list.clear()
                        list.add(bean)
                        // Each task becomes a TaskBean flagged true, so 3 returned tasks make the
                        // list the banner plus 3 rows, 4 items, replacing the rows from the last
                        // resume.
                        this.forEach {
                            list.add(TaskBean(it, true))
                        }
                        (ry.adapter as MultiTypeAdapter).notifyDataSetChanged()
                    }
                }
            }
        })
    }

    private fun queryBanner() {
        val request = GetBannerListApi(30)
        HttpEngine.getInstance().doHttpRequest(request, object : HttpRequestListener<GalleryBaseModel<BannerListBean>>() {
            override fun onError(e: Throwable?) {}
            override fun onFailed(result: GalleryBaseModel<BannerListBean>?, method: String?) {}
            override fun onSuccess(result: GalleryBaseModel<BannerListBean>?, method: String?) {
                result?.apply {
                    // Fills the banner holder in place instead of adding an item, so the list
                    // length is unchanged and only a redraw is needed.
                    data?.apply {
                        (list[0] as NewUserTaskBannerBean).bannerAppBeans = bannerList
                        (ry.adapter as MultiTypeAdapter).notifyDataSetChanged()
                    }
                }
            }
        })
    }

    /**
     * Index 0 is the banner holder and every later item is a task row.
     */
    val list = mutableListOf<Any>()

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first after creation, so coming back to this screen
        // refreshes the rows.
        queryData()
    }

    override fun jump(type: Int) {
        lastJumpType = type
    }
}
