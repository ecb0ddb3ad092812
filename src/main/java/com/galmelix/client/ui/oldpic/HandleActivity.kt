/*
 * Runs one photo-enhancement job. It uploads the chosen local picture and submits it through
 * EnchanceFreeApi or EnchanceArtPointApi as handleType selects. It then polls the job state and
 * shows a face or no-face report before leaving for ArtBaseDetailActivity or posting GoIndexEvent.
 * mCurProgress drives the screen: 0 while uploading, 1 after submission, 2 once a report or
 * no-face prompt is shown, and 3 just before leaving; mDotHandler redraws the four step labels
 * from it. queryHandler and mDotHandler post delayed main-thread messages that cancelHandler
 * clears, and the destory flag stops late network callbacks from acting.
 */
package com.galmelix.client.ui.oldpic

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galmelix.client.R
import com.galmelix.client.art.view.ui.ArtBaseDetailActivity
import com.galmelix.client.base.IGalleryBaseActivity
import com.galmelix.client.base.response.GalleryBaseModel
import com.galmelix.client.bean.eventbean.GoIndexEvent
import com.galmelix.client.bean.newbean.IGalleryWorkUploadBean
import com.galmelix.client.bean.newbean.oldpic.CancelBean
import com.galmelix.client.bean.newbean.oldpic.OldPicHandleBean
import com.galmelix.client.bean.newbean.oldpic.ReportBean
import com.galmelix.client.httpApi.HttpEngine
import com.galmelix.client.httpApi.IGalleryBaseApi
import com.galmelix.client.httpApi.oldpic.EnchanceArtPointApi
import com.galmelix.client.httpApi.oldpic.EnchanceFreeApi
import com.galmelix.client.httpApi.oldpic.EnchanceStateApi
import com.galmelix.client.httpApi.oldpic.EnhanceCancelTaskApi
import com.galmelix.client.httpApi.oldpic.GetTaskReportApi
import com.galmelix.client.ui.oldpic.adapter.HeadPhotoAdapter
import com.galmelix.client.util.AliOSSPushHelper
import com.galmelix.client.util.AntiHijackingUtil
import com.galmelix.client.util.HandleExceptionUtil
import com.galmelix.client.util.PubDialogUtil
import com.galmelix.client.util.PushStatus
import com.galmelix.client.util.UserInfoUtil
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader
import com.task.force.commonacc.sdk.utils.ScreenUtil

import java.io.File
import java.util.ArrayList

import org.greenrobot.eventbus.EventBus

/**
 * These match the values mCurProgress moves through, in the same order, although the code below
 * assigns mCurProgress plain numbers.
 */
const val P_HANDLE = 1
const val P_REPORT = 2
const val P_FINISH = 3
const val P_PUSH = 0


class HandleActivity : IGalleryBaseActivity(), View.OnClickListener {

    /**
     * Job id from the submit response, used for polling, for the report and for opening the detail
     * screen.
     */
    var pid: String? = null
    /**
     * Set when the upload, submit, polling or report request fails; once it is set, back press
     * goes straight through.
     */
    var mFail = false
    private var backDialog: PubDialogUtil? = null
    var mCurProgress = 0
    /**
     * faceNum from the first submit. When it is 0, the back dialog and the pay-see button resubmit
     * before leaving.
     */
    var mFaceNum = 0
    /**
     * Server text shown in the no-face confirm dialog when it is non-empty.
     */
    var msg: String? = null

    override fun getContentViewId(): Int {
        return R.layout.activity_old_pic_handle
    }

    override fun initContentView() {
        btnLeft.setOnClickListener {
            onBackPressed()
        }
        findViewById<TextView>(R.id.bt_go_gallery).setOnClickListener(this)

        // Reads only the file's dimensions into mOpt without decoding pixels; submit2Server reuses
        // outWidth and outHeight later.
        mOpt.inJustDecodeBounds = true
        BitmapFactory.decodeFile(selectPic, mOpt)
        val ratio = mOpt.outWidth * 1.0f / mOpt.outHeight

        val lp = findViewById<ImageView>(R.id.iv_old_new_pic).layoutParams
        // Landscape fills the screen width, with a height of 521/750 of it. Portrait uses 588/720
        // of the width and a height of 782/588 of that. Example on a 1080-wide screen: landscape
        // is 1080x750 and portrait is 882x1173.
        if (ratio > 1) {
            lp.width = ScreenUtil.getScreenWidth(this)
            lp.height = lp.width * 521 / 750
        } else {
            lp.width = ScreenUtil.getScreenWidth(this) * 588 / 720
            lp.height = lp.width * 782 / 588
        }

        tvTitle.text = resources.getString(R.string.old_pic_title)
        if (handleType == 0) {
            findViewById<TextView>(R.id.bt_go_gallery).setText(R.string.old_pic_go_gallery)
        } else if (handleType == 1) {
            findViewById<TextView>(R.id.bt_go_gallery).setText(R.string.old_pic_go_pay_see_gallery)
        }
        CommonImageLoader
            .getLoader(this)
            .load(File(selectPic))
            .fitCenter()
            .display(findViewById<ImageView>(R.id.iv_old_new_pic))

        // Starts the step display at the first label, and refreshDot(0) begins the redraw loop.
        mCurProgress = 0

        refreshDot(0)

        // The upload emits progress updates. Only the 100 event, and only while the screen lives,
        // stores the url and submits with extra "1". A non-null extra sends the submit's success
        // path into polling rather than into the callback.
        AliOSSPushHelper.pushFile("3", File(selectPic))
            .subscribe({ t: PushStatus ->
                if (t.progress == 100 && !destory) {
                    url = t.resultUrl
                    submit2Server(
                        t.resultUrl, "1"
                    ) {

                    }
                }
            }) {
                // Upload errors mark the job failed and close the screen.
                mFail = true
                finish()
                showToast(
                    R.string.old_pic_push_fail
                )
            }
    }

    /**
     * Cancels the job by the uploaded url and passes the server status to call, but only when the
     * response carries data. Errors and failures hide the progress dialog and show a toast
     * instead.
     */
    private fun cancelTask(call: (status: Int) -> Unit) {
        val api = EnhanceCancelTaskApi(
            url
        )
        showDialog()
        HttpEngine
            .getInstance()
            .doHttpRequest(api, object : HttpRequestListener<GalleryBaseModel<CancelBean>>() {
                override fun onSuccess(result: GalleryBaseModel<CancelBean>?, method: String?) {
                    result?.data?.let {
                        call(it.status)
                    }
                }

                override fun onError(e: Throwable?) {
                    hideDialog()
                    showToast(R.string.old_pic_cancel_fail)
                }

                override fun onFailed(result: GalleryBaseModel<CancelBean>?, method: String?) {
                    hideDialog()
                    showToast(R.string.old_pic_cancel_fail)
                }
            })
    }

    internal var url: String? = null
    /**
     * Builds the upload bean from mOpt's size and submits it. A non-null extra marks the first
     * submit, which moves to step 1 and starts polling. A null extra marks a resubmit from a
     * dialog or button, which only stores pid and runs call. A null imgUrl, as when the upload
     * never finished, only shows the push-fail toast.
     */
    internal fun submit2Server(
        imgUrl: String?,
        extra: String?,
        call: () -> Unit
    ) {

        if (imgUrl != null) {
            var bean = IGalleryWorkUploadBean()
            bean.image = imgUrl
            bean.width = "${mOpt.outWidth}"
            bean.height = "${mOpt.outHeight}"
            bean.originalWidth = "${mOpt.outWidth}"
            bean.originalHeight = "${mOpt.outHeight}"
            bean.ifPush = "0"
            bean.ifDownload = "1"
            bean.setPublic(false)
            // plates is "1" for landscape and "2" otherwise, so a square image counts as "2".
            bean.plates = (if (mOpt.outWidth.toFloat() / mOpt.outHeight > 1) "1" else "2")
            bean.type = "1"
            bean.setuId(UserInfoUtil.getInstance().accountid)

            var api: IGalleryBaseApi? = null
            // handleType 0 and 1 each pick a request; any other value sends nothing and no
            // callback runs.
            if (handleType == 0) {
                api = EnchanceFreeApi(bean)
            } else if (handleType == 1) {
                api = EnchanceArtPointApi(bean, extra)
            }
            if (api != null) {
                HttpEngine
                    .getInstance()
                    .doHttpRequest(
                        api,
                        object : HttpRequestListener<GalleryBaseModel<OldPicHandleBean>>() {
                            override fun onSuccess(
                                result: GalleryBaseModel<OldPicHandleBean>?,
                                method: String?
                            ) {

                                result?.data?.let {
                                    pid = it.getpId()
                                }
                                if (extra == null) {
                                    call()
                                } else {
                                    mCurProgress = 1
                                    refreshDot(0)
                                    result?.data?.let {
                                        mFaceNum = it.faceNum
                                        msg = it.msg
                                        // Polling runs when faces were found or when handleType is
                                        // 0. A job with no faces under another type skips polling
                                        // and goes to the no-face confirm after a short delay.
                                        if (it.faceNum > 0 || handleType == 0) {
                                            queryState()
                                        } else {
                                            fakeQueryState()
                                        }
                                    }
                                }
                            }

                            override fun onError(e: Throwable?) {
                                mFail = true
                                finish()
                                showToast(R.string.img_fail)
                                HandleExceptionUtil.handleException(e, this@HandleActivity)
                            }

                            override fun onFailed(
                                result: GalleryBaseModel<OldPicHandleBean>?,
                                method: String?
                            ) {
                                mFail = true
                                finish()
                                showToast(R.string.img_fail)
                                HandleExceptionUtil.handleException(result?.resHeader, this@HandleActivity)
                            }
                        }
                    )
            }
        } else {
            showToast(R.string.old_pic_push_fail)
        }
    }

    /**
     * Waits 1.5 s without any request, then marks the job dealt with, drops the back dialog and
     * opens the no-face confirm.
     */
    fun fakeQueryState() {
        Handler().postDelayed({
            mGlobalToast?.cancel()
            haveDeal = true
            closeBackDialog()
            showNoFaceConfirm()
        }, 1500)
    }

    /**
     * Polls EnchanceStateApi for pid, and the first list item decides the next step. State 1 polls
     * again after 2 s through queryHandler, state 2 fetches the report, and state 3 or an empty
     * list closes the screen. Network errors set mFail and retry after 2 s. The destory check
     * keeps a reply that arrives after onDestroy from acting on the closed screen.
     */
    fun queryState() {
        val api = EnchanceStateApi(pid)
        HttpEngine
            .getInstance()
            .doHttpRequest(
                api,
                object : HttpRequestListener<GalleryBaseModel<List<OldPicHandleBean>>>() {
                    override fun onSuccess(
                        result: GalleryBaseModel<List<OldPicHandleBean>>?,
                        method: String?
                    ) {
                        if (destory) {
                            return
                        }
                        result?.data?.let {
                            if (it.isNotEmpty()) {
                                var bean = it.get(0)
                                when (bean.state) {
                                    // 处理成功
                                    2 -> {
                                        haveDeal = true
                                        queryReport(bean.getpId())
                                    }
                                    // 处理中
                                    1 -> {
                                        queryHandler.sendEmptyMessageDelayed(Q_CODE, 2000)
                                    }
                                    3 -> {
                                        finish()
                                        showToast(R.string.img_fail)
                                    }
                                }
                            } else {
                                finish()
                                showToast(R.string.img_fail)
                            }
                        }
                    }

                    override fun onError(e: Throwable?) {
                        if (destory) {
                            return
                        }
                        mFail = true
                        queryHandler.sendEmptyMessageDelayed(Q_CODE, 2000)
                        HandleExceptionUtil.handleException(e, this@HandleActivity)
                    }

                    override fun onFailed(
                        result: GalleryBaseModel<List<OldPicHandleBean>>?,
                        method: String?
                    ) {
                        if (destory) {
                            return
                        }
                        mFail = true
                        queryHandler.sendEmptyMessageDelayed(Q_CODE, 2000)
                        HandleExceptionUtil.handleException(result?.resHeader, this@HandleActivity)
                    }
                }
            )
    }

    /**
     * Dot views exist only for steps 0 and 1, so mDotTv[mCurProgress] is read only while
     * mCurProgress is below 2.
     */
    private val mDotTv: List<TextView> by lazy {
        listOf<TextView>(findViewById(R.id.tv_dot1), findViewById(R.id.tv_dot2))
    }
    private val mPsTv: List<TextView> by lazy {
        listOf<TextView>(
            findViewById(R.id.tv_progress1),
            findViewById(R.id.tv_progress2),
            findViewById(R.id.tv_progress3),
            findViewById(R.id.tv_progress4)
        )
    }
    /**
     * Seconds left before step 2 opens the detail screen on its own; a value below 0 means no
     * countdown.
     */
    private var mCountDown = 5
    private val mOpt = BitmapFactory.Options()
    /**
     * A delay of 0 first drops any pending dot message so two loops never run at once; a non-zero
     * delay just queues the next frame.
     */
    internal fun refreshDot(delay: Long) {
        if (delay == 0L) {
            mDotHandler.removeMessages(DOT_MSG)
        }
        mDotHandler.sendEmptyMessageDelayed(DOT_MSG, delay)
    }

    private val DOT_MSG = 1
    private var mDotStr = "..."
    /**
     * Cycles 1, 2, 3 to pick one, two or three dots.
     */
    private var mDotLength = 1

    /**
     * Each message does one redraw. It colours the label at mCurProgress, shows only the matching
     * dot view and seeds it with that label's text stripped of dots and spaces, then continues
     * according to the step. Steps 0 and 1 animate the dots every 300 ms. Step 2 counts down once
     * per second: with mCountDown at 5 it shows 5S down to 0S, then sets step 3, and the next tick
     * opens the detail screen if the app is in the foreground and finishes. If mCountDown is
     * already below 0, step 2 shows the plain label and schedules nothing.
     */
    private val mDotHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            mPsTv.indices.forEach {
                mPsTv[it].setTextColor(
                    resources
                        .getColor(
                            if (mCurProgress == it) {
                                R.color.color_btn_primary
                            } else {
                                R.color.hint_text_color_one
                            }
                        )
                )
            }
            mDotTv.indices.forEach {
                mDotTv[it].visibility = if (mCurProgress == it) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                mDotTv[it].text =
                    mPsTv[it].getText().toString().replace(".", "").replace(" ", "")
            }
            if (mCurProgress < 2) {
                when (mDotLength) {
                    1 -> {
                        mDotStr = ".  "
                    }
                    2 -> {
                        mDotStr = ".. "
                    }
                    3 -> {
                        mDotStr = "..."
                    }
                }
                mDotLength++
                if (mDotLength == 4) {
                    mDotLength = 1
                }
                mDotTv[mCurProgress].text = mDotStr
                refreshDot(300)
            } else if (mCurProgress == 2) {
                if (mCountDown >= 0) {
                    mPsTv[mCurProgress].text =
                        getString(R.string.old_pic_handle_handle_report) + "${mCountDown}S"
                    mCountDown--
                    if (mCountDown == -1) {
                        mCurProgress = 3
                    }
                    refreshDot(1000)
                } else {
                    mPsTv[mCurProgress].text =
                        getString(R.string.old_pic_handle_handle_report)
                }
            } else if (mCurProgress == 3) {
                if (AntiHijackingUtil.isAppOnForeground(this@HandleActivity)) {
                    ArtBaseDetailActivity.launchSingleProduct(this@HandleActivity, pid)
                }
                finish()
            }
        }
    }

    private var mReportBean: ReportBean? = null

    val Q_CODE = 111

    /**
     * Each message runs one queryState call; Q_CODE messages are the pending polls that
     * cancelHandler removes.
     */
    val queryHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            queryState()
        }
    }

    /**
     * Becomes true once the job has finished or the no-face path has been taken; until then the
     * go-see button refuses to leave.
     */
    private var haveDeal = false

    /**
     * On success the report moves the screen to step 2 and restarts the redraw so the countdown
     * begins. It also relabels the button, shows the face or no-face dialog, and makes the third
     * step label reopen that dialog. Any error or failure closes the screen.
     */
    private fun queryReport(pid: String) {
        val api = GetTaskReportApi(pid)
        HttpEngine
            .getInstance()
            .doHttpRequest(
                api,
                object : HttpRequestListener<GalleryBaseModel<ReportBean>>() {
                    override fun onSuccess(
                        result: GalleryBaseModel<ReportBean>?,
                        method: String?
                    ) {

                        result?.let {
                            closeBackDialog()
                            mReportBean = it.data
                            mCurProgress = 2
                            refreshDot(0)
                            findViewById<TextView>(R.id.bt_go_gallery).setText(R.string.old_pic_go_see)
                            mGlobalToast?.cancel()

                            if (mReportBean!!.faceNum == 0) {
                                showNoFace()
                            } else {
                                showFace()
                            }

                            findViewById<TextView>(R.id.tv_progress3).setOnClickListener {
                                mReportBean?.let {
                                    if (it.faceNum == 0) {
                                        showNoFace()
                                    } else {
                                        showFace()
                                    }
                                }
                            }
                        }
                    }

                    override fun onError(e: Throwable?) {
                        finish()
                        mFail = true
                        showToast(
                            R.string.img_fail
                        )
                        HandleExceptionUtil.handleException(e, this@HandleActivity)
                    }

                    override fun onFailed(
                        result: GalleryBaseModel<ReportBean>?,
                        method: String?
                    ) {

                        finish()
                        mFail = true
                        showToast(
                            R.string.img_fail
                        )
                        HandleExceptionUtil.handleException(result?.resHeader, this@HandleActivity)
                    }
                }
            )
    }

    companion object {
        @JvmStatic
        fun launchAct(ctx: Context, selectPic: String, type: Int) {
            var intent = Intent(ctx, HandleActivity::class.java)
            intent.putExtra("selectPic", selectPic)
            intent.putExtra("handleType", type)
            ctx.startActivity(intent)
        }
    }

    /**
     * Must be supplied by launchAct; a missing extra throws on first use.
     */
    private val selectPic: String by lazy {
        intent.getStringExtra("selectPic")!!
    }
    /**
     * Defaults to 0 when the extra is absent.
     */
    private val handleType: Int by lazy {
        intent.getIntExtra("handleType", 0)
    }

    /**
     * Set in onDestroy and on the leaving paths; network callbacks and dialogs check it before
     * acting.
     */
    var destory = false

    override fun onDestroy() {
        super.onDestroy()
        cancelHandler()
        destory = true
    }

    internal fun closeBackDialog() {
        backDialog?.dismiss()
        backDialog = null
    }

    var mGlobalToast: Toast? = null

    /**
     * Used when no face was found. It sets step 2 with mCountDown at -1, so the step display stops
     * without a countdown. pay_see resubmits with a null extra, then posts GoIndexEvent("MINE")
     * and finishes. cancel_task cancels the job and finishes on status 1; on any other status it
     * shows the limit toast and resubmits the same way.
     */
    private fun showNoFaceConfirm() {
        if (isFinishing) {
            return
        }
        mCurProgress = 2
        mCountDown = -1
        refreshDot(0)
        var that = this
        findViewById<TextView>(R.id.tv_progress3).setOnClickListener {
            showNoFaceConfirm()
        }
        findViewById<TextView>(R.id.bt_go_gallery).setText(R.string.old_pic_go_pay_see_gallery)
        val view =
            LayoutInflater
                .from(this)
                .inflate(R.layout.dialog_old_pic_handle_report_noface_confirm, null)
        val dialog = PubDialogUtil(this, 0.8f, false)
        view.findViewById<TextView>(R.id.pay_see).setOnClickListener {
            dialog.dismiss()
            that.showDialog()
            that.cancelHandler()
            that.submit2Server(that.url, null) {
                that.cancelHandler()
                that.destory = true
                EventBus.getDefault().post(GoIndexEvent("MINE"))
                that.finish()
            }
        }
        view.findViewById<TextView>(R.id.cancel_task).setOnClickListener {
            dialog.dismiss()
            that.cancelHandler()
            that.cancelTask {
                if (it == 1) {
                    that.finish()
                } else {
                    that.showToast(R.string.old_pic_cancel_limit)
                    that.submit2Server(that.url, null) {
                        that.cancelHandler()
                        that.destory = true
                        EventBus.getDefault().post(GoIndexEvent("MINE"))
                        that.finish()
                    }
                }
            }
        }
        var tv = view.findViewById<TextView>(R.id.tipsTv2)
        if (!TextUtils.isEmpty(msg)) {
            tv.text = msg
        }
        if (destory) {
            return
        }
        dialog.showDialog(view)
    }

    private fun showNoFace() {
        if (isFinishing) {
            return
        }
        val view =
            LayoutInflater
                .from(this)
                .inflate(R.layout.dialog_old_pic_handle_report_noface, null)
        val dialog = PubDialogUtil(this, 0.8f, false)
        if (destory) {
            return
        }
        dialog.showDialog(view)
    }

    private fun showFace() {
        if (isFinishing) {
            return
        }
        val that = this
        val view =
            LayoutInflater
                .from(this)
                .inflate(R.layout.dialog_old_pic_handle_report_face, null)
        val headRy = view.findViewById<RecyclerView>(R.id.head_ry)
        headRy.post {
            // The cell size is a quarter of the grid width minus 6dp on each side, read inside
            // post so the grid has been laid out.
            var adapter =
                HeadPhotoAdapter(headRy.width / 4 - ScreenUtil.dip2px(this, 6f) * 2)
            mReportBean?.let {
                val ls = ArrayList<String>()
                it.avatar.forEach { rBean ->
                    ls.add(rBean.after)
                }
                // More than 12 faces, which is three full rows of four, sets the grid height to
                // 0.86 of its width.
                if (ls.size > 12) {
                    var p = headRy.layoutParams
                    p.height = (headRy.width * 0.86f).toInt()
                    headRy.layoutParams = p
                }
                adapter.setHeadPhotos(ls)
                view.findViewById<TextView>(R.id.tipsTv).text =
                    HtmlCompat
                        .fromHtml(
                            getString(
                                R.string.old_pic_handle_face_tip_1,
                                it.faceNum.toString()
                            ),
                            HtmlCompat.FROM_HTML_MODE_LEGACY
                        )
            }
            headRy.layoutManager = GridLayoutManager(this, 4)
            headRy.adapter = adapter
        }

        val dialog = PubDialogUtil(this, 0.8f, false)
        if (destory) {
            return
        }
        dialog.showDialog(view)

        // Touching the grid or cancelling the dialog stops the redraw loop and resets the label.
        // This halts the countdown so the screen stays open. Returning false lets the grid still
        // handle the touch.
        headRy.setOnTouchListener { v, event ->
            that.findViewById<TextView>(R.id.tv_progress3).setText(
                that.getString(R.string.old_pic_handle_handle_report)
            )
            that.mDotHandler.removeMessages(DOT_MSG)
            false
        }
        dialog.alertDialog?.setOnCancelListener {
            that.findViewById<TextView>(R.id.tv_progress3).setText(
                that.getString(R.string.old_pic_handle_handle_report)
            )
            that.mDotHandler.removeMessages(DOT_MSG)
        }
    }

    /**
     * Shown on back during step 1 when handleType is 1. Confirm leaves at once when faces were
     * found, or resubmits first when mFaceNum is 0.
     */
    private fun showBackDialog() {

        val view =
            LayoutInflater
                .from(this)
                .inflate(R.layout.dialog_old_pic_handle_back_click, null)
        backDialog = PubDialogUtil(this, 0.8f, false)
        backDialog?.showDialog(view)
        view.findViewById<TextView>(R.id.cancelBtn).setOnClickListener {
            closeBackDialog()
        }
        view.findViewById<TextView>(R.id.confirmBtn).setOnClickListener {
            if (mFaceNum == 0) {
                submit2Server(url, null) {
                    closeBackDialog()
                    cancelHandler()
                    finish()
                }
            } else {
                closeBackDialog()
                cancelHandler()
                finish()
            }
        }
    }

    override fun setContentListener() {
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // The button's action depends on its current label, set at start by handleType and changed
        // later by the report or no-face steps.
        if (v == findViewById<TextView>(R.id.bt_go_gallery)) {
            if (mCurProgress == 0) {
                mGlobalToast = showToast(R.string.old_pic_handle_is_pushing)
                return
            }
            if (findViewById<TextView>(R.id.bt_go_gallery).getText() == getString(R.string.old_pic_go_see)) {
                if (!haveDeal) {
                    mGlobalToast = showToast(R.string.old_pic_handle_handle)
                    return
                }
                cancelHandler()
                ArtBaseDetailActivity.launchSingleProduct(this, pid)
                finish()
            } else if (findViewById<TextView>(R.id.bt_go_gallery).getText() == getString(R.string.old_pic_go_gallery)) {
                if (mCurProgress == 0) {
                    mGlobalToast = showToast(R.string.old_pic_handle_is_pushing)
                    return
                }
                cancelHandler()
                // destory is set before finishing so in-flight callbacks stop acting.
                destory = true
                EventBus.getDefault().post(GoIndexEvent("MINE"))
                finish()
            } else if (findViewById<TextView>(R.id.bt_go_gallery).getText() == getString(R.string.old_pic_go_pay_see_gallery)) {
                if (mFaceNum == 0) {
                    showDialog()
                    submit2Server(url, null) {
                        cancelHandler()
                        destory = true
                        EventBus.getDefault().post(GoIndexEvent("MINE"))
                        finish()
                    }
                } else {
                    cancelHandler()
                    destory = true
                    EventBus.getDefault().post(GoIndexEvent("MINE"))
                    finish()
                }
            }
        }
    }

    /**
     * Back goes through freely after a failure. Otherwise it is blocked while uploading, and for
     * handleType 1 it asks for confirmation during step 1.
     */
    override fun onBackPressed() {
        if (mFail) {
            super.onBackPressed()
            return
        }
        when (handleType) {
            0 -> {
                if (mCurProgress == 0) {
                    mGlobalToast = showToast(R.string.old_pic_handle_is_pushing)
                    return
                }
                super.onBackPressed()
            }
            1 -> {
                if (mCurProgress == 0) {
                    mGlobalToast = showToast(R.string.old_pic_handle_is_pushing)
                    return
                }
                if (mCurProgress == 1) {
                    showBackDialog()
                } else {
                    finish()
                }
            }
        }
    }

    /**
     * Drops pending polls and dot frames so no delayed message runs after leaving; onDestroy also
     * calls it.
     */
    internal fun cancelHandler() {
        queryHandler.removeMessages(Q_CODE)
        mDotHandler.removeMessages(DOT_MSG)
    }
}
