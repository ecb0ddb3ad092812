/*
 * Shows the points center screen as a vertical RecyclerView: a sign-in card, an expandable newbie
 * task section, and daily and advanced task sections, all rebuilt from the points home API on each
 * resume. queryData loads the home data, and showData flattens it into the multi-type adapter's
 * item list. listNewUserTask keeps the newbie TaskBean instances so they can be hidden or put back
 * without refetching. Sign-in and the two remind switches read and patch mPointsHomeBean or
 * items[0], then redraw with notifyDataSetChanged. A successful sign-in posts AddPointsEvent,
 * which this screen also receives to add points and reload; GoIndexEvent closes it.
 */
package com.galmelix.client.ui.points

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galmelix.client.R
import com.galmelix.client.base.IGalleryBaseActivity
import com.galmelix.client.base.response.GalleryBaseModel
import com.galmelix.client.bean.eventbean.AddPointsEvent
import com.galmelix.client.bean.eventbean.GoIndexEvent
import com.galmelix.client.bean.newbean.PointsSignSwitchBean
import com.galmelix.client.bean.newbean.PointsTaskSwitchBean
import com.galmelix.client.bean.newbean.SwitchTypeResultBean
import com.galmelix.client.bean.newbean.pointshome.PointsHomeBean
import com.galmelix.client.channeluser.ui.WebHelpActivity
import com.galmelix.client.dao.LocalDao
import com.galmelix.client.httpApi.HttpEngine
import com.galmelix.client.httpApi.points.GetPointsHomeApi
import com.galmelix.client.httpApi.points.PointsSignApi
import com.galmelix.client.httpApi.points.PointsSignSwitchApi
import com.galmelix.client.httpApi.points.PointsTaskSwitchApi
import com.galmelix.client.httpApi.setting.SwitchTypeGetApi
import com.galmelix.client.ui.points.bean.CommonTaskTitleBean
import com.galmelix.client.ui.points.bean.NewUserTaskTitleBean
import com.galmelix.client.ui.points.bean.SignBean
import com.galmelix.client.ui.points.bean.TaskBean
import com.galmelix.client.ui.points.multitype.CommonTaskTitleView
import com.galmelix.client.ui.points.multitype.NewUserTaskTitleView
import com.galmelix.client.ui.points.multitype.TaskView
import com.galmelix.client.ui.points.multitype.TopSignView
import com.galmelix.client.util.Constant
import com.galmelix.client.util.HandleExceptionUtil
import com.galmelix.client.util.PubDialogUtil
import com.galmelix.client.util.UserInfoUtil
import com.galmelix.client.view.listwidget.multitype.MultiTypeAdapter
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PointsCenterActivity : IGalleryBaseActivity(), TaskHelper.JumpTaskIFace {

    /**
     * Filled only by showData with the same TaskBean objects it puts in the adapter list, so
     * showHideNewUserTask and the AddPointsEvent handler can find them with contains or by
     * iterating. It is cleared on each rebuild.
     */
    private val listNewUserTask = mutableListOf<TaskBean>() //新人任务列表
    /**
     * Lazily created and shared by initContentView, which registers views and attaches it, and by
     * every later setItems or notify call. Its items list is cast to MutableList and edited in
     * place.
     */
    val multiTypeAdapter by lazy { MultiTypeAdapter() }
    override fun getContentViewId(): Int {
        return R.layout.activity_task_center
    }


    override fun getWindowColorRes(): Int {
        return R.color.color_1299b6
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so the two @Subscribe handlers run on the
        // main thread only while the activity exists.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    /**
     * Any GoIndexEvent posted on the bus finishes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun closeEvent(bean: GoIndexEvent?) {
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun closeEvent(bean: AddPointsEvent?) {
        // Adds the awarded points locally, for example points 120 plus addPoints 10 gives 130. It
        // then marks as status 2 each newbie task whose type equals taskType.
        mPointsHomeBean?.apply {
            points += bean?.addPoints!!
        }
        listNewUserTask.forEach {
            if (it.taskList.type == bean!!.taskType) {
                it.taskList.status = 2//完成
            }
        }
        // Refetches, so showData soon replaces the list and mPointsHomeBean with server data.
        queryData()
    }

    override fun initContentView() {
        tvTitle.setText(R.string.points_center)
        tvTitle.setTextColor(Color.WHITE)
        btnLeft.setColorFilter(Color.WHITE)
        action_bar_line.visibility = View.GONE
        topTitleView.setBackgroundResource(R.color.color_1299b6)

        btnRight.visibility = View.VISIBLE
        btnRight.setImageResource(R.mipmap.ic_me_menu)
        btnRight.setColorFilter(Color.WHITE)
        // Each tap inflates and shows a new popup menu under the right button. Each menu entry
        // dismisses the popup before opening its page.
        btnRight.setOnClickListener { v ->
            val contentView: View = LayoutInflater.from(this)
                .inflate(R.layout.item_task_center_menu, rootView, false)
            val window = PopupWindow(
                contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true
            )
            val btnPointsRule = contentView.findViewById<View>(R.id.point_rule)
            btnPointsRule.setOnClickListener {
                window.dismiss()
                WebHelpActivity.launch(this, Constant.POINTS_RULE, R.string.points_rules_page_title)
            }
            val btnPointsDetail = contentView.findViewById<View>(R.id.point_detail)
            btnPointsDetail.setOnClickListener {
                window.dismiss()
                PointsDetailActivity.launch(this)
            }
            window.showAsDropDown(btnRight)
            window.update()
        }

        // The sign card gets two callbacks: a sign tap runs doSign, and a remind toggle passes its
        // new checked state to switchSignRemind.
        multiTypeAdapter.register(
            SignBean::class.java, TopSignView(
                { doSign() }
            ) { switchSignRemind(it) }
        )
        // The newbie title passes a show flag to showHideNewUserTask and its remind toggle state
        // to switchTaskRemind.
        multiTypeAdapter.register(
            NewUserTaskTitleBean::class.java, NewUserTaskTitleView(
                { showHideNewUserTask(it) }
            ) { switchTaskRemind(it) }
        )
        multiTypeAdapter.register(TaskBean::class.java, TaskView())
        multiTypeAdapter.register(CommonTaskTitleBean::class.java, CommonTaskTitleView())
        findViewById<RecyclerView>(R.id.ry).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.ry).adapter = multiTypeAdapter

    }

    override fun setContentListener() {


    }


    private fun queryData() {
        // The loading dialog is hidden on every outcome. A success with a null body or null data
        // hides it but leaves the current list unchanged.
        showDialog()
        val api = GetPointsHomeApi()
        HttpEngine.getInstance().doHttpRequest(api, object :
            HttpRequestListener<GalleryBaseModel<PointsHomeBean>>() {

            override fun onSuccess(t: GalleryBaseModel<PointsHomeBean>?, method: String?) {
                t?.let {
                    if (it.getData() != null) {
                        val data = it.getData()!!
                        showData(data)
                    }
                }
                hideDialog()
            }

            override fun onError(exception: Throwable?) {
                hideDialog()
                HandleExceptionUtil.handleException(exception, this@PointsCenterActivity)
            }

            override fun onFailed(t: GalleryBaseModel<PointsHomeBean>?, method: String?) {
                hideDialog()
                HandleExceptionUtil.handleException(t?.resHeader, this@PointsCenterActivity)

            }
        })
    }

    /**
     * Latest home data from showData. It stays null until the first successful load, so the ?.
     * writes in the switch and event handlers do nothing before then.
     */
    var mPointsHomeBean: PointsHomeBean? = null
    private fun showData(pointsHomeBean: PointsHomeBean) {

        // Cleared first so repeated loads do not pile up stale newbie beans.
        listNewUserTask.clear()
        var showList = mutableListOf<Any>()
        //签到
        val signBean = SignBean(pointsHomeBean)
        // This runs in parallel with the page load and without the loading dialog. On success it
        // sets shopOpen from the switch and redraws the list.
        queryShopOpen(signBean)
        showList.add(signBean)


        mPointsHomeBean = pointsHomeBean
        // Per-account flag for whether newbie tasks are expanded, defaulting to true; the account
        // id is appended to the key.
        val sp = LocalDao.getInstance().getBoolean("SP_SETTINGS", "KEY_SWITCH_NEW_USER_TASK_DETAIL"+UserInfoUtil.getInstance().accountid, true)
        // Sections with a null or empty task list are left out entirely, title included. When
        // present, the order is SignBean, then the newbie, daily and advanced sections.
        if (pointsHomeBean.newbieTask.taskList != null && pointsHomeBean.newbieTask.taskList.isNotEmpty()) {
            //新人任务
            val task = NewUserTaskTitleBean(pointsHomeBean)
            task.isShowNewUserTask = sp
            showList.add(task)
            pointsHomeBean.newbieTask.taskList.forEach()
            { taskList ->
                val bean = TaskBean(taskList, true)
                listNewUserTask.add(bean)
                showList.add(bean)
            }
        }
        if (pointsHomeBean.dailyTask.taskList != null && pointsHomeBean.dailyTask.taskList.isNotEmpty()) {
            //日常任务
            val title = CommonTaskTitleBean(
                pointsHomeBean.dailyTask.title,
                pointsHomeBean.dailyTask.subTitle
            )
            showList.add(title)

            pointsHomeBean.dailyTask.taskList.forEach()
            {
                showList.add(TaskBean(it, false))
            }
        }

        if (pointsHomeBean.advancedTask.taskList != null && pointsHomeBean.advancedTask.taskList.isNotEmpty()) {
            //高级任务
            val title = CommonTaskTitleBean(
                pointsHomeBean.advancedTask.title,
                pointsHomeBean.advancedTask.subTitle
            )
            showList.add(title)

            pointsHomeBean.advancedTask.taskList.forEach()
            {
                showList.add(TaskBean(it, false))
            }
        }


        // When collapsed, the newbie TaskBeans are stripped after the build but their title stays,
        // so the user can expand it again. For example, [Sign, NewTitle, n1, n2, DailyTitle, d1]
        // becomes [Sign, NewTitle, DailyTitle, d1].
        if (!sp) {
            val it = showList.iterator()
            while (it.hasNext()) {
                val next = it.next()
                if (listNewUserTask.contains(next)) {
                    it.remove()
                }
            }
        }
        //刷新列表
        (findViewById<RecyclerView>(R.id.ry).adapter as MultiTypeAdapter).setItems(showList)
        multiTypeAdapter.notifyDataSetChanged()
    }

    /**
     * 新人任务标题点击显示隐藏事件
     */
    private fun showHideNewUserTask(show: Boolean) {
        // Showing inserts at index 2, right after the SignBean at 0 and the newbie title at 1,
        // which is where showData places them whenever the newbie section exists. For example,
        // [Sign, NewTitle, DailyTitle, d1] with n1, n2 becomes [Sign, NewTitle, n1, n2,
        // DailyTitle, d1].
        if (show) {
            //展示
            (multiTypeAdapter.items as MutableList<Any>).addAll(2, listNewUserTask)
        } else {
            // Hiding removes every item that listNewUserTask contains and keeps the title.
            val it = (multiTypeAdapter.items as MutableList<Any>).iterator()
            while (it.hasNext()) {
                val next = it.next()
                if (listNewUserTask.contains(next)) {
                    it.remove()
                }
            }
        }
        multiTypeAdapter.notifyDataSetChanged()
    }

    /**
     * 执行签到
     */
    private fun doSign() {
        //如果已经签过了,则不请求
        val items = multiTypeAdapter.items[0] as SignBean
        // Relies on showData having placed the SignBean at index 0. If any entry is today's (today
        // == 1) and already signed (status 1), a toast is shown and no request is sent.
        val signBean = items.pointsHomeBean.signInfo.signBean
        if (signBean != null) {
            for (bean: com.galmelix.client.bean.newbean.pointshome.SignBean in signBean) {
                if (bean.today == 1 && bean.status == 1) {
                    showToast(R.string.points_sign_have)
                    return
                }
            }
        }

        val api = PointsSignApi()
        HttpEngine.getInstance().doHttpRequest(api, object :
            HttpRequestListener<GalleryBaseModel<Any>>() {
            override fun onSuccess(t: GalleryBaseModel<Any>?, method: String?) {
                // Each entry with today == 1 is flipped to signed, and its points are posted as
                // AddPointsEvent. This activity's own handler receives that event, adds the points
                // and reloads.
                val items = multiTypeAdapter.items[0] as SignBean
                items.pointsHomeBean.signInfo.signBean.forEach()
                {
                    if (it.today == 1) {
                        it.status = 1//已签到
                        multiTypeAdapter.notifyDataSetChanged()
                        EventBus.getDefault().post(AddPointsEvent(it.points))
                    }
                }
                showToast(R.string.points_sign_success)

            }

            // Both failure paths only show a toast, and the sign state stays unchanged.
            override fun onError(exception: Throwable?) {
                showToast(R.string.points_sign_fail)
            }

            override fun onFailed(t: GalleryBaseModel<Any>?, method: String?) {
                showToast(R.string.points_sign_fail)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Reloads on each resume, including the first one after onCreate, so returning from
        // another screen refreshes points and task statuses.
        queryData()
    }

    companion object {
        @JvmStatic
        fun launch(act: Context) {
            act.startActivity(Intent(act, PointsCenterActivity::class.java))
        }
    }

    var lastJumpType: Int = 0

    /**
     * Only records the type in lastJumpType.
     */
    override fun jump(type: Int) {

        lastJumpType = type
    }

    /**
     * 切换签到提醒
     */
    private fun switchSignRemind(isCheck: Boolean) {
        // Turning the switch off is not applied at once. The switch is kept on (signSwitch 1) and
        // a confirmation dialog decides: bt_close sets 0 and sends the off request, while
        // bt_confirm only dismisses and leaves it on.
        if (!isCheck) {
            mPointsHomeBean?.signSwitch = 1
            multiTypeAdapter.notifyDataSetChanged()
            //重新刷新界面开关
            ///展示关闭提示
            val view = LayoutInflater.from(this).inflate(R.layout.dialog_task_tip_close, null)
            val activityNotificationUtil = PubDialogUtil(this, 0.8f, false)


            view.findViewById<TextView>(R.id.bt_close).setOnClickListener {
                mPointsHomeBean?.signSwitch = 0
                multiTypeAdapter.notifyDataSetChanged()
                //点击关闭按钮,请求接口,
                switchSignRemindReq(isCheck)
                activityNotificationUtil.dismiss()
            }
            view.findViewById<TextView>(R.id.bt_confirm).setOnClickListener { v ->
                activityNotificationUtil.dismiss()
            }
            activityNotificationUtil.showDialog(view)
        } else {
            // Turning the switch on sets 1 locally and sends the request immediately, with no
            // confirmation.
            mPointsHomeBean?.signSwitch = 1
            multiTypeAdapter.notifyDataSetChanged()
            switchSignRemindReq(isCheck)
        }

    }

    private fun switchSignRemindReq(isCheck: Boolean) {
        val bean = PointsSignSwitchBean()
        // true maps to 1 and false to 0.
        bean.signSwitch =
            if (isCheck) 1 else 0
        val api = PointsSignSwitchApi(bean)
        // Every callback is empty, so the response does not change the local signSwitch. The next
        // queryData reloads it from the server.
        HttpEngine.getInstance().doHttpRequest(api, object :
            HttpRequestListener<GalleryBaseModel<Any>>() {
            override fun onSuccess(t: GalleryBaseModel<Any>?, method: String?) {
            }

            override fun onError(exception: Throwable?) {
            }

            override fun onFailed(t: GalleryBaseModel<Any>?, method: String?) {
            }
        })
    }

    /**
     * 切换任务提醒
     */
    private fun switchTaskRemind(isCheck: Boolean) {
        // Same flow as switchSignRemind, applied to taskSwitch, with the dialog title and text
        // replaced by the new-task strings.
        if (!isCheck) {
            mPointsHomeBean?.taskSwitch = 1
            multiTypeAdapter.notifyDataSetChanged()
            //重新刷新界面开关
            ///展示关闭提示
            val view = LayoutInflater.from(this).inflate(R.layout.dialog_task_tip_close, null)
            view.findViewById<TextView>(R.id.title).setText(R.string.task_new_task_tip_title)
            view.findViewById<TextView>(R.id.tipsTv).setText(R.string.task_new_task_tip_desc)
            val activityNotificationUtil = PubDialogUtil(this, 0.8f, false)


            view.findViewById<TextView>(R.id.bt_close).setOnClickListener {
                mPointsHomeBean?.taskSwitch = 0
                //更新列表
                multiTypeAdapter.notifyDataSetChanged()
                //点击关闭按钮,请求接口,
                switchTaskRemindReq(isCheck)
                activityNotificationUtil.dismiss()
            }
            view.findViewById<TextView>(R.id.bt_confirm).setOnClickListener { v ->
                activityNotificationUtil.dismiss()
            }
            activityNotificationUtil.showDialog(view)

        } else {
            mPointsHomeBean?.taskSwitch = 1
            multiTypeAdapter.notifyDataSetChanged()
            switchTaskRemindReq(isCheck)
        }
    }

    private fun switchTaskRemindReq(isCheck: Boolean) {
        val bean = PointsTaskSwitchBean()
        // true maps to 1 and false to 0. The empty callbacks below leave taskSwitch as set locally
        // until the next reload.
        bean.taskSwitch = if (isCheck) 1 else 0
        val api = PointsTaskSwitchApi(bean)
        HttpEngine.getInstance().doHttpRequest(api, object :
            HttpRequestListener<GalleryBaseModel<Any>>() {
            override fun onSuccess(t: GalleryBaseModel<Any>?, method: String?) {
            }

            override fun onError(exception: Throwable?) {
            }

            override fun onFailed(t: GalleryBaseModel<Any>?, method: String?) {
            }
        })

    }

    private fun queryShopOpen(signBean: SignBean) {
        val api = SwitchTypeGetApi(14)
        HttpEngine.getInstance().doHttpRequest(api, object :
            HttpRequestListener<GalleryBaseModel<SwitchTypeResultBean>>() {
            override fun onSuccess(t: GalleryBaseModel<SwitchTypeResultBean>?, method: String?) {
                // shopOpen is overwritten only when data is non-null. The list is redrawn either
                // way, and errors and failures are ignored.
                t?.data?.let { signBean.shopOpen = it.open }
                multiTypeAdapter.notifyDataSetChanged()
            }

            override fun onError(exception: Throwable?) {
            }

            override fun onFailed(t: GalleryBaseModel<SwitchTypeResultBean>?, method: String?) {
            }
        })
    }
}
