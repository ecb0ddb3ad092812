/*
 * Entry screen of the old-photo feature. It shows a framed picture that flips between the config's
 * old and new images every 4 seconds, an intro text sized to its scroll area, and barrage text
 * over the picture. initView sizes the picture after layout and then calls queryApi to load the
 * server config. Each finished image load schedules the next switch_, so the loop continues only
 * while loads complete. openGallery opens the picker, and onActivityResult hands the picked file
 * and handleType to HandleActivity; EventBus events posted when a job ends close this screen.
 */
package com.galmelix.client.ui.oldpic

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.content.PermissionChecker

import com.galmelix.client.R
import com.galmelix.client.base.IGalleryBaseActivity
import com.galmelix.client.base.response.GalleryBaseModel
import com.galmelix.client.bean.eventbean.GoIndexEvent
import com.galmelix.client.bean.eventbean.PrivateProductSubmitEventBusBean
import com.galmelix.client.bean.newbean.oldpic.OldPicBarrageBean
import com.galmelix.client.bean.newbean.oldpic.OldPicHome
import com.galmelix.client.bean.newbean.oldpic.PhotoEnhanceHistoryResultBeans
import com.galmelix.client.channeluser.ui.WebHelpActivity
import com.galmelix.client.dao.LocalDao
import com.galmelix.client.httpApi.HttpEngine
import com.galmelix.client.httpApi.oldpic.GetBarrageListApi
import com.galmelix.client.httpApi.oldpic.GetHomeApi
import com.galmelix.client.httpApi.oldpic.GetPhotoEnhanceHistoryApi
import com.galmelix.client.thirdparty.view.barragephoto.ui.BarrageView
import com.galmelix.client.ui.oldpic.barrage.BarrageData
import com.galmelix.client.ui.oldpic.barrage.CusBarrageAdapter
import com.galmelix.client.ui.photo.SelectPictureNewCropActivity
import com.galmelix.client.util.Constant
import com.galmelix.client.util.HandleExceptionUtil
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader
import com.task.force.commonacc.sdk.photoview.PhotoView
import com.task.force.commonacc.sdk.utils.ScreenUtil

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Picker request code checked in onActivityResult.
 */
const val REQ = 111
/**
 * Same values as the job states that HandleActivity's polling switches on.
 */
const val STATUS_PROGRESS = 1
const val STATUS_SUCCESS = 2
const val STATUS_FAIL = 3
/**
 * Same values as the handleType that HandleActivity branches on.
 */
const val HANDLE_FREE = 0
const val HANDLE_YI_DIAN = 1


class OldPicActivity : IGalleryBaseActivity(), View.OnClickListener {
    /**
     * Saved by openGallery so onActivityResult can pass it to HandleActivity once the picker
     * returns.
     */
    var handleType = 0
    /**
     * Server config from queryApi; when it is null, switch_ falls back to the bundled before and
     * after images.
     */
    var config: OldPicHome.Data? = null
    /**
     * switch_ inverts this before loading, so it names the image now on display.
     */
    var old: Boolean = true
    val SWITCHCODE: Int = 11
    // Alternates between the old and the restored picture on each message
    val mSwitchgHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            switch_()
        }
    }

    override fun getTrackingTitle(): String {
        return this.findViewById<TextView>(R.id.action_bar_title1).text.toString()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so the finish events below reach only a
        // live screen.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Errors from the barrage teardown are swallowed so the rest of the cleanup still runs.
        try {
            findViewById<BarrageView>(R.id.barrage).destroy()
        } catch (e: java.lang.Exception) {

        }
        // Removing queued switches stops the flip loop from firing after destroy.
        mSwitchgHandler.removeMessages(SWITCHCODE)
        EventBus.getDefault().unregister(this)
    }

    /**
     * HandleActivity posts GoIndexEvent when a job leaves for the index, and that closes this
     * screen as well.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun closeEvent(bean: GoIndexEvent?) {
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun closeEvent(bean: PrivateProductSubmitEventBusBean?) {
        finish()
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_old_pic
    }

    override fun initContentView() {
        topTitleView.visibility = View.GONE
        // Uses the title from the launch extra, or the default when the extra is empty or missing.
        val s = if (!TextUtils.isEmpty(this.intent.getStringExtra("title")))
            this.intent.getStringExtra("title") else resources.getString(R.string.old_pic_title)
        findViewById<TextView>(R.id.action_bar_title1).text = s
        this.findViewById<ImageView>(R.id.right_btn1).visibility = View.VISIBLE
        this.findViewById<ImageView>(R.id.right_btn1).setImageResource(R.mipmap.old_pic_qs)
        this.findViewById<ImageView>(R.id.right_btn1).setOnClickListener(this)
        this.findViewById<ImageView>(R.id.action_bar_left_btn1).setOnClickListener(this)
        initView()
    }

    /**
     * Last intro height seen by the layout listener; -99 never matches a real height, so the first
     * pass always runs.
     */
    var lastH = -99

    private fun initView() {
        showHidePlaceholder(true)
        this.findViewById<PhotoView>(R.id.iv_old_new_pic).setResetSuppMatrix(true)
        // Runs after layout so the view's width is known. The height is width*880/750 minus 9.5dp;
        // for example, a width of 1080 gives 1267 minus the dp offset. hide_view shares the same
        // params.
        this.findViewById<PhotoView>(R.id.iv_old_new_pic).post {
            var layoutParams = findViewById<PhotoView>(R.id.iv_old_new_pic).layoutParams
            layoutParams.width = findViewById<PhotoView>(R.id.iv_old_new_pic).width
            layoutParams.height = findViewById<PhotoView>(R.id.iv_old_new_pic).width * 880 / 750 - ScreenUtil.dip2px(this, 9.5f)
            findViewById<PhotoView>(R.id.iv_old_new_pic).layoutParams = layoutParams
            findViewById<PhotoView>(R.id.hide_view).layoutParams = layoutParams
            findViewById<ScrollView>(R.id.sv_introduce).post {
                // Short intro text is stretched to the scroll view's height and centred. Long text
                // instead shrinks the picture by the overflow; for example, 400 px of text in a
                // 300 px scroll view takes 100 px off the picture.
                if (findViewById<TextView>(R.id.tv_introduce).measuredHeight < findViewById<ScrollView>(R.id.sv_introduce).measuredHeight) {
                    val tvLayoutParams = findViewById<TextView>(R.id.tv_introduce).layoutParams
                    (tvLayoutParams as FrameLayout.LayoutParams).apply {
                        height = findViewById<ScrollView>(R.id.sv_introduce).measuredHeight
                        gravity = Gravity.CENTER
                    }
                    findViewById<TextView>(R.id.tv_introduce).layoutParams = tvLayoutParams
                } else {
                    layoutParams = findViewById<PhotoView>(R.id.iv_old_new_pic).layoutParams
                    layoutParams.height -= findViewById<TextView>(R.id.tv_introduce).measuredHeight - findViewById<ScrollView>(R.id.sv_introduce).measuredHeight
                    findViewById<PhotoView>(R.id.iv_old_new_pic).layoutParams = layoutParams
                    findViewById<PhotoView>(R.id.hide_view).layoutParams = layoutParams
                }
                // The bundled before image shows first, and queryApi starts only after the sizes
                // are settled.
                CommonImageLoader.getLoader(this).withNoScaleType().dontFadeOut().load(R.mipmap.old_pic_before)
                        .displayCustomStyleImage(findViewById<PhotoView>(R.id.iv_old_new_pic), CardShadowTransform())
                queryApi()
            }
        }
        // Re-centres the intro only when its measured height has changed. Setting layoutParams
        // triggers another layout, and the lastH check ends that cycle once the height is stable.
        this.rootView.addOnLayoutChangeListener { view, i, i2, i3, i4, i5, i6, i7, i8 ->
            if (lastH == findViewById<TextView>(R.id.tv_introduce).measuredHeight) {
                return@addOnLayoutChangeListener
            }
            val layoutParams = findViewById<TextView>(R.id.tv_introduce).layoutParams
            (layoutParams as FrameLayout.LayoutParams).apply {
                if (findViewById<TextView>(R.id.tv_introduce).measuredHeight < findViewById<ScrollView>(R.id.sv_introduce).measuredHeight) {
                    height = findViewById<ScrollView>(R.id.sv_introduce).measuredHeight
                    gravity = Gravity.CENTER
                } else {
                    gravity = Gravity.TOP
                }
            }
            lastH = findViewById<TextView>(R.id.tv_introduce).measuredHeight
            findViewById<TextView>(R.id.tv_introduce).layoutParams = layoutParams
        }

        findViewById<ImageView>(R.id.barrage_switch).setOnClickListener(this)
        initBarrage()
    }

    /**
     * Showing restarts the adapter and reveals the view on the next frame, while hiding pauses it;
     * the switch icon follows either way.
     */
    private fun barrageSwitch(show: Boolean) {
        if (show) {
            findViewById<BarrageView>(R.id.barrage).adapter?.restart()
            findViewById<BarrageView>(R.id.barrage).post {
                findViewById<BarrageView>(R.id.barrage).visibility = View.VISIBLE
            }
            findViewById<ImageView>(R.id.barrage_switch).setImageResource(R.mipmap.old_pic_danmu_open)
        } else {
            findViewById<BarrageView>(R.id.barrage).adapter?.pause()
            findViewById<BarrageView>(R.id.barrage).visibility = View.INVISIBLE
            findViewById<ImageView>(R.id.barrage_switch).setImageResource(R.mipmap.old_pic_danmu_close)
        }
    }

    private fun initBarrage() {
        val options = BarrageView.Options()
                .setGravity(BarrageView.GRAVITY_TOP)
                .setInterval(50)
                .setSpeed(130, 0)
                .setModel(BarrageView.MODEL_COLLISION_DETECTION)
                .setRepeat(-1)
                .setClick(false)
        findViewById<BarrageView>(R.id.barrage).setOptions(options)

        val httpApi = GetBarrageListApi()
        HttpEngine.getInstance().doHttpRequest(httpApi, object : HttpRequestListener<GalleryBaseModel<OldPicBarrageBean>>() {
            override fun onSuccess(result: GalleryBaseModel<OldPicBarrageBean>?, method: String?) {
                if (result != null && result.data != null) {
                    // The request may return after the screen is gone, and no adapter is attached
                    // in that case.
                    if (this@OldPicActivity.isDestroyed) {
                        return
                    }
                    val adapter = CusBarrageAdapter(null, this@OldPicActivity)
                    val list = mutableListOf<BarrageData>()
                    result.data!!.apply {
                        // Only non-empty entries are numbered
                        var index = 0
                        barrageList.forEach { s ->
                            if (!TextUtils.isEmpty(s.content)) {
                                // Newlines are replaced with tabs before the text is handed to the
                                // barrage, and only entries with content receive an index.
                                list.add(BarrageData(s.content.replace("\n", "\t"), 0, index))
                                index++
                            }
                        }
                    }
                    adapter.addList(list)
                    findViewById<BarrageView>(R.id.barrage).adapter = adapter

                    // Visibility follows the saved setting, which defaults to on; the barrage
                    // switch click flips the same key.
                    barrageSwitch(LocalDao.getInstance().getBoolean("SP_SETTINGS", "SP_SETTINGS_KEY_BARRAGE", true))
                }
            }

            override fun onError(e: Throwable?) {
                HandleExceptionUtil.handleException(e, this@OldPicActivity)
            }

            override fun onFailed(result: GalleryBaseModel<OldPicBarrageBean>?, method: String?) {
                HandleExceptionUtil.handleException(result?.resHeader, this@OldPicActivity)
            }
        })
    }

    private fun queryApi() {
        val httpApi = GetHomeApi()
        // Shows the progress dialog for the home config request; each of the three outcomes hides
        // it.
        showDialog()
        HttpEngine.getInstance().doHttpRequest(httpApi, object : HttpRequestListener<GalleryBaseModel<OldPicHome>>() {
            override fun onSuccess(result: GalleryBaseModel<OldPicHome>?, method: String?) {
                hideDialog()
                if (result != null) {
                    config = result.data?.config
                    // With a config, the intro text is reset to wrap content and measured again
                    // after the text changes, and the server's old image replaces the placeholder.
                    // Without a config, the bundled before image is used. In both cases a non-null
                    // drawable hides the placeholder and schedules the first switch 4 s later.
                    if (config != null) {
                        val introParams = findViewById<TextView>(R.id.tv_introduce).layoutParams
                        introParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        findViewById<TextView>(R.id.tv_introduce).layoutParams = introParams
                        findViewById<TextView>(R.id.tv_introduce).text = result.data!!.config.content
                        findViewById<TextView>(R.id.tv_introduce).post {
                            if (findViewById<TextView>(R.id.tv_introduce).measuredHeight < findViewById<ScrollView>(R.id.sv_introduce).measuredHeight) {
                                val layoutParams = findViewById<TextView>(R.id.tv_introduce).layoutParams
                                (layoutParams as FrameLayout.LayoutParams).apply {
                                    height = findViewById<ScrollView>(R.id.sv_introduce).measuredHeight
                                    gravity = Gravity.CENTER
                                }
                                findViewById<TextView>(R.id.tv_introduce).layoutParams = layoutParams
                            }
                        }
                        showHidePlaceholder(true)
                        CommonImageLoader.getLoader(this@OldPicActivity).withNoScaleType().dontFadeOut().load(
                                HomeImgCache.resizeUrl(result.data!!.config.oldImage)).displayCustomStyleImageWithLoadListener(
                                findViewById<PhotoView>(R.id.iv_old_new_pic), CardShadowTransform(), { drawable: Drawable? ->
                            if (drawable != null) {

                                showHidePlaceholder(false)
                                findViewById<PhotoView>(R.id.iv_old_new_pic).update()
                                findViewById<PhotoView>(R.id.iv_old_new_pic).setResetSuppMatrix(false)
                                mSwitchgHandler.sendEmptyMessageDelayed(SWITCHCODE, 4000)
                            }
                        })
                    } else {
                        CommonImageLoader.getLoader(this@OldPicActivity).withNoScaleType().dontFadeOut().load(R.mipmap.old_pic_before)
                                .displayCustomStyleImageWithLoadListener(findViewById<PhotoView>(R.id.iv_old_new_pic), CardShadowTransform(),
                                        { drawable: Drawable? ->
                                            if (drawable != null) {

                                                showHidePlaceholder(false)
                                                findViewById<PhotoView>(R.id.iv_old_new_pic).update()
                                                findViewById<PhotoView>(R.id.iv_old_new_pic).setResetSuppMatrix(false)
                                                mSwitchgHandler.sendEmptyMessageDelayed(SWITCHCODE, 4000)
                                            }
                                        })
                    }
                }
            }

            override fun onError(e: Throwable?) {
                hideDialog()
                HandleExceptionUtil.handleException(e, this@OldPicActivity)
            }

            override fun onFailed(result: GalleryBaseModel<OldPicHome>?, method: String?) {
                hideDialog()
                HandleExceptionUtil.handleException(result?.resHeader, this@OldPicActivity)
            }
        })
    }

    /**
     * Flips old, relabels the picture and loads the next image. With a config it loads into
     * hide_view and then copies the drawable to the visible view, so the swap happens only when
     * loading ends. Without a config it loads a bundled image straight into the visible view. Each
     * completion queues the next switch, so a load that never completes ends the loop.
     */
    private fun switch_() {
        old = !old
        findViewById<TextView>(R.id.tv_desc).setText(getString(if (old) R.string.old_pic_old else R.string.old_pic_new))
        if (config != null) {
            if (config != null) {
                CommonImageLoader.getLoader(this@OldPicActivity).withNoScaleType().dontFadeOut().load(
                        HomeImgCache.resizeUrl(if (old) config!!.oldImage else config!!.newImage)).displayCustomStyleImageWithLoadListener(
                        findViewById<PhotoView>(R.id.hide_view), CardShadowTransform(), { drawable: Drawable? ->
                    this@OldPicActivity.findViewById<PhotoView>(R.id.iv_old_new_pic).setImageDrawable(drawable)
                    mSwitchgHandler.sendEmptyMessageDelayed(SWITCHCODE, 4000)
                })
            }
        } else {
            CommonImageLoader.getLoader(this@OldPicActivity).withNoScaleType().dontFadeOut().load(
                    if (old) R.mipmap.old_pic_before else R.mipmap.old_pic_after).displayCustomStyleImageWithLoadListener(
                    findViewById(R.id.iv_old_new_pic), CardShadowTransform(),
                    {
                        mSwitchgHandler.sendEmptyMessageDelayed(SWITCHCODE, 4000)
                    })
        }
    }

    /**
     * Placeholder and picture swap visibility, and the picture uses INVISIBLE so it keeps its size
     * while hidden.
     */
    fun showHidePlaceholder(show: Boolean) {
        findViewById<ImageView>(R.id.iv_placeholder).visibility = if (show) View.VISIBLE else View.GONE
        findViewById<PhotoView>(R.id.iv_old_new_pic).visibility = if (show) View.INVISIBLE else View.VISIBLE
    }

    override fun setContentListener() {
        this.findViewById<TextView>(R.id.bt_start).setOnClickListener(this)
        this.findViewById<TextView>(R.id.bt_history).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v == this.findViewById<ImageView>(R.id.action_bar_left_btn1)) {
            finish()
        } else if (v == this.findViewById<ImageView>(R.id.right_btn1)) {
            WebHelpActivity.launch(this, Constant.OLD_PIC_ABOUT_HTML, R.string.use_explain)
        } else if (v == this.findViewById<TextView>(R.id.bt_start)) {
            if (needLogin()) return
            HandleSelectDialogFragment()
                    .show(supportFragmentManager, "HandleSelectDialogFragment")
        } else if (v == this.findViewById<TextView>(R.id.bt_history)) {
            if (needLogin()) return
            showDialog()
            // Fetches the first page of history, ten entries, only to check that at least one
            // exists before opening HistoryActivity. onAfter hides the dialog rather than each
            // branch doing it.
            HttpEngine.getInstance().doHttpRequest(GetPhotoEnhanceHistoryApi("1", "10"), object : HttpRequestListener<GalleryBaseModel<PhotoEnhanceHistoryResultBeans>>() {
                override fun onSuccess(result: GalleryBaseModel<PhotoEnhanceHistoryResultBeans>?, method: String?) {
                    if (result!!.data == null || result.data!!.photoEnhanceList.size <= 0) {
                        showToast(R.string.old_pic_no_history)
                    } else {
                        HistoryActivity.launch(this@OldPicActivity)
                    }
                }

                override fun onError(e: Throwable?) {
                    showToast(R.string.network_err)
                }

                override fun onFailed(result: GalleryBaseModel<PhotoEnhanceHistoryResultBeans>?, method: String?) {
                    showToast(R.string.network_err)
                }

                override fun onAfter() {
                    super.onAfter()
                    hideDialog()
                }
            })
        } else if (v == this.findViewById<ImageView>(R.id.barrage_switch)) {
            // Inverts the stored barrage setting, which defaults to on, and applies it at once.
            val barrageOn = LocalDao.getInstance().getBoolean("SP_SETTINGS", "SP_SETTINGS_KEY_BARRAGE", true)
            LocalDao.getInstance().saveBoolean("SP_SETTINGS", "SP_SETTINGS_KEY_BARRAGE", !barrageOn)
            barrageSwitch(!barrageOn)
        } else {
            super.onClick(v)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The picker must return a "selectPic" path, and the handleType saved by openGallery picks
        // the job kind.
        if (requestCode == REQ && resultCode == Activity.RESULT_OK && data != null) {
            val name = data.getStringExtra("selectPic")!!
            HandleActivity.launchAct(this, name, handleType)
        }
    }

    fun openGallery(handleType: Int) {
        this.handleType = handleType
        // On API 23 and later, the storage read permission is requested first with code 7, and the
        // picker then opens from onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val needPermission = (PermissionChecker.checkSelfPermission(this.mActivity, "android.permission.READ_EXTERNAL_STORAGE")
                    != PackageManager.PERMISSION_GRANTED)
            if (needPermission) {
                requestPermissions(Array(1) { Manifest.permission.READ_EXTERNAL_STORAGE }, 7)
                return
            }
        }
        SelectPictureNewCropActivity.startActivityForResult(mActivity, REQ, "UPLOADING_OLD_PIC",
                getString(R.string.camera_roll))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == 7) {
            // A grant opens the picker; a denial only shows a dialog, so the user has to start
            // again.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                SelectPictureNewCropActivity.startActivityForResult(mActivity, REQ, "UPLOADING_OLD_PIC")
            } else {
                val builder = AlertDialog.Builder(mActivity)
                builder.setMessage(R.string.check_sdcard_permission_failed_txt)
                        .setPositiveButton(R.string.jpush_ok_txt, null)
                        .setNegativeButton(R.string.jpush_cancel_txt, null)
                        .create().show()
            }
            return
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    companion object {
        /**
         * title becomes the action bar title shown by initContentView.
         */
        @JvmStatic
        fun launchAct(ctx: Context, title: String) {
            val intent = Intent(ctx, OldPicActivity::class.java).apply {
                putExtra("title", title)
            }
            ctx.startActivity(intent)
        }
    }
}
