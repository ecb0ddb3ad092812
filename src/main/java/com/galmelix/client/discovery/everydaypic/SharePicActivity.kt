/*
 * Builds a shareable image from an EveryDailyPic, shows it in a bottom sheet, then shares it
 * through the Umeng share library or copies it into the device camera folder. The data arrives as
 * an intent extra. It flows through ShareView on a background thread into a Bitmap, which the
 * main-thread handler displays. The bitmap is also written to a temporary PNG whose path every
 * share or save action reads. Saving first goes through the storage permission check, and share
 * completion reports back through done().
 */
package com.galmelix.client.discovery.everydaypic

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.PermissionChecker
import com.galmelix.client.R
import com.galmelix.client.base.IGalleryBaseActivity
import com.galmelix.client.bean.eventbean.HomeArtClickBusBean
import com.galmelix.client.discovery.everydaypic.bean.EveryDailyPic
import com.galmelix.client.httpApi.HttpEngine
import com.galmelix.client.httpApi.art.user.ShareCallBackApi
import com.galmelix.client.thirdparty.social.ShareCallBack
import com.galmelix.client.thirdparty.social.UmengShare
import com.galmelix.trackingsdk.beans.track.ShareTrackingBean
import com.galmelix.trackingsdk.trackcore.BoeTracking
import com.task.force.commonacc.sdk.http.BaseModel
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener
import com.task.force.commonacc.sdk.log.Logger
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import org.greenrobot.eventbus.EventBus
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

class SharePicActivity : IGalleryBaseActivity(), ShareCallBack {
    var everyDailyPic: EveryDailyPic? = null
    var image: Bitmap? = null
    /**
     * Path of the PNG to share or save. It stays null until the background save finishes, and
     * startDownload replaces it with the gallery copy.
     */
    var path: String? = null
    /**
     * Built with the no-argument constructor on the activity's thread, so handleMessage runs on
     * the UI thread. It ignores the message code and shows whatever is in image.
     */
    val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
            findViewById<ImageView>(R.id.shareImageIv).setImageBitmap(image)
        }
    }

    /**
     * The activity handles every click. fl and shareButtonLl have no branch in onClick, so only
     * super.onClick sees them, while rl and cancelTv close the sheet.
     */
    override fun setContentListener() {
        findViewById<TextView>(R.id.cancelTv).setOnClickListener(this)
        findViewById<RadioButton>(R.id.downloadBtn).setOnClickListener(this)
        findViewById<RadioButton>(R.id.sinaBtn).setOnClickListener(this)
        findViewById<RadioButton>(R.id.weChatBtn).setOnClickListener(this)
        findViewById<RadioButton>(R.id.weChatMomentBtn).setOnClickListener(this)
        findViewById<RadioButton>(R.id.qqBtn).setOnClickListener(this)
        findViewById<RadioButton>(R.id.qqZoneBtn).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.fl).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.shareButtonLl).setOnClickListener(this)
    }

    override fun initContentView() {
        // Full width and content height, pinned to the bottom, so the activity shows as a bottom
        // sheet.
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.BOTTOM)
        topTitleView.visibility = View.GONE

        // Needs the extra written by launch under the same key; the non-null cast throws if it is
        // absent.
        everyDailyPic = intent.getSerializableExtra("everyDailyPic") as EveryDailyPic
        createShareImage()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.downloadBtn -> {
                saveToPicture()
                // Finishes only when permission is already held. Otherwise the activity stays open
                // so onRequestPermissionsResult can still run startDownload.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PermissionChecker.checkSelfPermission(
                        mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    finish()
                }
            }
            // Each share button passes the current path with its own SHARE_MEDIA target.
            R.id.qqZoneBtn -> {
                UmengShare.getInstance(mActivity).shareImage(mActivity, SHARE_MEDIA.QZONE, path)
            }
            R.id.qqBtn -> {
                UmengShare.getInstance(mActivity).shareImage(mActivity, SHARE_MEDIA.QQ, path)
            }
            R.id.weChatMomentBtn -> {
                UmengShare.getInstance(mActivity).shareImage(mActivity, SHARE_MEDIA.WEIXIN_CIRCLE, path)
            }
            R.id.weChatBtn -> {
                UmengShare.getInstance(mActivity).shareImage(mActivity, SHARE_MEDIA.WEIXIN, path)
            }
            R.id.sinaBtn -> {
                UmengShare.getInstance(mActivity).shareImage(mActivity, SHARE_MEDIA.SINA, path)
            }
            R.id.cancelTv -> {
                finish()
            }
            R.id.rl -> {
                finish()
            }
        }
    }

    /**
     * An empty or null path means the image is not saved yet, so a failure toast is shown instead
     * of asking for permission.
     */
    private fun saveToPicture() {
        if (!TextUtils.isEmpty(path)) {
            try {
                insertDummyContactWrapperSdcardForSavePicture() //动态申请权限
            } catch (e: Exception) {
            }
        } else {
            Toast.makeText(mActivity, "保存失败", Toast.LENGTH_SHORT).show()
        }
    }


    /**
     * The spinner stays visible until the handler message arrives from the background thread.
     */
    private fun createShareImage() {
        findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        var shareView = ShareView(this@SharePicActivity)
        shareView.setInfo(everyDailyPic, object : ShareView.LoadCallBack {
            override fun loadComplete(task: Int) {
                Thread(Runnable {
                    // Only load task 2 builds the image; other task values are ignored. The bitmap
                    // is shown before it is written, so the preview does not wait on disk I/O.
                    if (task == 2) {
                        image = shareView.createImage()
                        handler.sendEmptyMessage(1)
                        path = saveImage(image)
                    }
                }).start()
            }

        })
    }

    /**
     * Always writes to the fixed name shareImage.png in the app's external temppic folder. The old
     * file is deleted first, so each run replaces the previous image.
     */
    private fun saveImage(bmp: Bitmap?): String {
        val appDir = getExternalFilesDir("temppic")
        val file = File(appDir, "shareImage.png")
        if (file.exists()) {
            file.delete()
        }
        try {
            val fos = FileOutputStream(file)
            // PNG is lossless, so the quality value 100 is ignored by compress.
            bmp!!.compress(Bitmap.CompressFormat.PNG, 100, fos)
            fos.flush()
            fos.close()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // The path is returned even when writing failed, since the exceptions are only printed.
        return file.absolutePath
    }

    /**
     * ShareCallBack hook. It records a tracking event, then reports the share to the server with
     * pid and type.
     */
    override fun done(pid: String?, type: String?, platform: String?) {
        //分享成功追踪
        val shareTrackingBean = ShareTrackingBean()
        shareTrackingBean.pid = pid
        shareTrackingBean.type = type
        shareTrackingBean.platform = platform
        BoeTracking.trackEvent(shareTrackingBean)

        val api = ShareCallBackApi(pid, type)
        // All three outcomes clear UmengShare.pid and type. Only onSuccess also posts a
        // HomeArtClickBusBean tagged share_done for EventBus subscribers.
        HttpEngine.getInstance().doHttpRequest(api, object : HttpRequestListener<BaseModel?>() {
            override fun onSuccess(result: BaseModel?, method: String) {
                UmengShare.pid = ""
                UmengShare.type = ""
                val bean = HomeArtClickBusBean()
                bean.id = pid
                bean.type = type
                bean.tag = "share_done"
                EventBus.getDefault().post(bean)
            }

            override fun onFailed(result: BaseModel?, method: String) {
                UmengShare.pid = ""
                UmengShare.type = ""
            }

            override fun onError(e: Throwable) {
                UmengShare.pid = ""
                UmengShare.type = ""
            }
        })
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_sharepic
    }

    /**
     * Matched in onRequestPermissionsResult to recognise the storage request made here.
     */
    private val REQUEST_CODE_ASK_PREMISSIONS = 7

    /**
     * android 6.0 以上需要动态申请权限 保存到本地用到了SDCard 故申请此权限
     */
    @Throws(IOException::class)
    private fun insertDummyContactWrapperSdcardForSavePicture() {
        // Below Android 6.0 the permission is granted at install time, so the copy starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val hasWriteContactsPermission =
                PermissionChecker.checkSelfPermission(
                    mActivity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
                // The request is asynchronous, so this returns and startDownload runs later from
                // onRequestPermissionsResult.
                requestPermissions(
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    REQUEST_CODE_ASK_PREMISSIONS
                )
                return
            }
            startDownload()
        } else {
            startDownload()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // One permission was requested, so only the first result is checked. An empty array,
            // as when the request is cancelled, counts as denied and shows a dialog whose buttons
            // only close it.
            REQUEST_CODE_ASK_PREMISSIONS -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload()
            } else {
                AlertDialog.Builder(mActivity).setMessage(R.string.check_sdcard_permission_failed_txt)
                    .setPositiveButton(R.string.jpush_ok_txt, null)
                    .setNegativeButton(R.string.jpush_cancel_txt, null).create().show()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result goes to UMShareAPI only when data is present, but the activity finishes
        // either way.
        data?.let { UMShareAPI.get(this).onActivityResult(requestCode, resultCode, it) }
        finish()
    }

    /**
     * 保存到相册
     */
    private fun startDownload() {
        // Target is the public DCIM/Camera folder. If it is missing and mkdirs fails, the method
        // returns with no toast.
        val oldFilePath =
            (Environment.getExternalStorageDirectory().toString()
                    + File.separator + Environment.DIRECTORY_DCIM
                    + File.separator + "Camera" + File.separator)
        Logger.YMM().e("filePath ", "filePath   $oldFilePath")
        val file = File(oldFilePath)
        if (!file.exists()) {
            if (file.mkdirs());
            else return
        }
        val oldFile = File(path!!)
        val filePath =
            "boe" + "_" + System.currentTimeMillis() + ".png"
        val newFile = File(oldFilePath + File.separator + filePath)
        if (newFile.exists()) {
            if (newFile.delete());
            else return
        }
        val size = 1024
        copy(oldFile, newFile, size)
        // copy swallows its own errors, so the length comparison detects a partial copy. For
        // example, a 5000-byte source that stops after 3072 bytes fails the check, and the partial
        // file is deleted.
        if (!newFile.exists() || newFile.length() != oldFile.length()) {
            newFile.delete()
            Toast.makeText(mActivity, "保存失败", Toast.LENGTH_SHORT).show()
            return
        }
        // Later shares now use the gallery copy rather than the temporary file.
        path = newFile.absolutePath
        Toast.makeText(mActivity, "保存成功", Toast.LENGTH_SHORT).show()
    }

    /**
     * Streams source into dest in chunks of bufferSize bytes. Exceptions are dropped and both
     * streams are closed in finally.
     */
    private fun copy(source: File, dest: File, bufferSize: Int) {
        var instream: InputStream? = null
        var out: OutputStream? = null

        try {
            instream = FileInputStream(source)
            out = FileOutputStream(dest)
            val buffer = ByteArray(bufferSize)
            var count: Int = instream.read(buffer)
            // read returns -1 at end of stream, which ends the loop. With 1024-byte chunks, a
            // 3000-byte file is read as 1024, 1024 and 952.
            while (count > 0) {
                out.write(buffer, 0, count)
                count = instream.read(buffer)
            }
        } catch (e: Exception) {
        } finally {
            safelyClose(instream)
            safelyClose(out)
        }
    }

    /**
     * A null stream, left unset when opening failed, makes !! throw, and that exception is caught
     * here like any error from close.
     */
    private fun safelyClose(closeable: Closeable?) {
        try {
            closeable!!.close()
        } catch (e: Exception) {
        }
    }

    companion object {
        @JvmStatic
        fun launch(ctx: Context, everyDailyPic: EveryDailyPic) {
            val intent = Intent(ctx, SharePicActivity::class.java)
            intent.putExtra("everyDailyPic", everyDailyPic)
            ctx.startActivity(intent)
        }
    }
}
