/*
 * A foreground service uploads a list of local media files to Alibaba Cloud OSS using temporary
 * STS credentials, then sends a publish request that carries the uploaded URLs. The companion's
 * startUpload passes the request, token and list as intent extras, and onStartCommand checks them,
 * shows a floating progress view and queues one executor job per file. Each job blocks until its
 * OSS task ends, so files go one at a time; progress callbacks feed a throttled overall
 * percentage, and success callbacks insert entries into the request. When the finished count
 * reaches the total, the request is sent with retries, and onDestroy reads the static flags to
 * pick between cancel, failure and completion handling.
 */
package com.galmelix.client.cms.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.model.ObjectMetadata
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.galmelix.client.R
import com.galmelix.client.bean.ImageItem
import com.galmelix.client.cms.bean.FastPublishPicReq
import com.galmelix.client.cms.bean.FastPublishReq
import com.galmelix.client.cms.bean.FastPublishVideoReq
import com.galmelix.client.cms.bean.vo.OssToken
import com.galmelix.client.cms.bean.vo.PublishType
import com.galmelix.client.cms.presenter.CmsOpt
import com.galmelix.client.cms.ui.custom.CmsDialog
import com.galmelix.client.cms.ui.custom.floating.inner.FloatingView
import com.galmelix.client.cms.ui.viewmodel.GlobalLiveData
import com.galmelix.client.cms.utils.getIGApp
import com.galmelix.client.cms.utils.uiThread
import com.galmelix.client.thirdparty.utils.ToastUtils
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader
import java.io.File
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import kotlin.jvm.JvmStatic

class CmsUploadService : Service() ,CmsOpt{

    /**
     * Filled from the intent in onStartCommand, then changed in place by addToReq before
     * uploadAllFinish sends it.
     */
    private var fastPublishReq: FastPublishReq? = null
    /**
     * Holds the endpoint, bucket and STS keys; a new OSS client is built from it for each file.
     */
    private var ossToken: OssToken? = null

    override fun onCreate() {
        super.onCreate()
        // Runs before onStartCommand, so the service is in the foreground quickly after
        // startForegroundService on O and later.
        startForeground(NOTIFICATION_ID, createForegroundNotification())

    }

    /**
     * Shown from onDestroy for both upload and publish failures; the dialog's callback does
     * nothing.
     */
    private fun failDialog() {
        // Uses the current activity, or a toast when there is none.
        val act = getIGApp().curAct
        if (act == null) {
            ToastUtils.showToast(getIGApp().getString(R.string.cms_error_uploading))
            return
        }
        CmsDialog(act).simpleNoticeDialog(
            "发布失败",
            "",
            getIGApp().getString(R.string.cms_error_uploading),false
        ) {
        }

    }

    override fun onDestroy() {

        // The checks run in order: a user cancel wins over a publish failure, which wins over an
        // upload failure. Only when no flag is set does it report completion, and shutdown then
        // lets queued jobs finish rather than interrupting them.
        when {

            SERVICE_IS_INTERRUPT -> {
                ToastUtils.showToast("取消发布")
                interruptTask()
            }
            SERVICE_IS_FAILED -> {
                failDialog()
                interruptTask()
            }
            SERVICE_UPLOAD_FAILED -> {
                failDialog()
                interruptTask()
            }
            else -> {
                ToastUtils.showToast("任务发布完成")
                executor.shutdown()
            }
        }
        // Cleared here so startUpload accepts a new job once this run is ending.
        SERVICE_IS_LIVE = false
        stopForeground(true)
        // Pairs with the registration in onStartCommand.
        getIGApp().unregisterActivityLifecycleCallbacks(cmsUploadLifecycle)
        // The floating view is torn down only when an activity is current.
        getIGApp().curAct?.let { act ->
            com.galmelix.client.cms.ui.custom.floating.inner.FloatingView.getInstance().detach(act)
            FloatingView.getInstance().remove()
            FloatingView.getInstance().backgroundFilePath = ""
        }
        super.onDestroy()
        // The flags are reset only after the when above has read them, so the next run starts
        // clear.
        SERVICE_IS_FAILED = false
        SERVICE_UPLOAD_FAILED = false
        SERVICE_IS_INTERRUPT = false
        Log.e("osstask ", "onDestroy SERVICE_IS_INTERRUPT"+SERVICE_IS_INTERRUPT+" ,SERVICE_IS_FAILED"
                +SERVICE_IS_FAILED + ", SERVICE_UPLOAD_FAILED"+ SERVICE_UPLOAD_FAILED+",SERVICE_IS_LIVE "+ SERVICE_IS_LIVE)
    }

    /**
     * 终止全部任务
     */
    private fun interruptTask() {
        // shutdownNow drops queued files and interrupts the worker thread; the loop below then
        // cancels OSS requests that have already started.
        executor.shutdownNow()
        // Locked because uploading adds to taskList from the executor thread.
        synchronized(taskList) {
            taskList.forEach {
                it.cancel()
            }
        }
    }

    /**
     * Files to send, in upload order; replaced on each onStartCommand.
     */
    private var uploadArrayList: ArrayList<ImageItem> = ArrayList()
    private var cmsUploadLifecycle = CmsUploadLifecycle()
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Every flag is reset at the start, so a flag from an earlier run cannot change this run's
        // onDestroy branch.
        SERVICE_IS_LIVE = true
        SERVICE_IS_INTERRUPT = false
        SERVICE_IS_FAILED = false
        SERVICE_UPLOAD_FAILED = false
        // Keys must match those written by startUpload; a missing extra or a wrong type becomes
        // null through as?.
        fastPublishReq = intent?.getSerializableExtra("BO") as? FastPublishReq
        ossToken = intent?.getSerializableExtra("BO2") as? OssToken
        uploadArrayList = (intent?.getSerializableExtra("ARRAY") as? ArrayList<ImageItem>) ?: ArrayList()
        //check发布元素
        if (fastPublishReq == null || ossToken == null || uploadArrayList.isNullOrEmpty()) {
            // Missing input ends the service at once; with no flag set, onDestroy takes its
            // completion branch.
            stopSelf()
        } else {
            //生命周期管理
            getIGApp().registerActivityLifecycleCallbacks(cmsUploadLifecycle)
            //绘制悬浮窗
            val act = getIGApp().curAct
            if (act != null) {
                // Shown only when an activity is current, with the first file's path as its
                // background.
                FloatingView.getInstance().attach(act)
                FloatingView.getInstance().add()
                FloatingView.getInstance().backgroundFilePath = uploadArrayList.first().path
            }
            //上传
            upload()
        }
        // START_NOT_STICKY means the system does not recreate the service after the process is
        // killed.
        return START_NOT_STICKY
    }


    /**
     * On O and later the channel must exist before the notification is posted, so it is created
     * here on each call.
     */
    private fun createForegroundNotification(): Notification {
        //创建NotificationChannel
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val CHANNEL_ONE_ID = "com.galmelix.clientCmsUploadService"
            val CHANNEL_ONE_NAME = getIGApp().getString(R.string.app_name) + "上传"
            val notificationChannel = NotificationChannel(
                CHANNEL_ONE_ID,
                CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationChannel.description = "描述:文件上传"
            (getSystemService(NOTIFICATION_SERVICE) as? NotificationManager)?.apply {
                createNotificationChannel(notificationChannel)
            }
        }
        // This id must equal CHANNEL_ONE_ID above; the channel id is not used below O.
        val builder = NotificationCompat.Builder(getIGApp(), "com.galmelix.clientCmsUploadService")
        //设置小图标
        builder.setSmallIcon(R.mipmap.launch_icon)
        //设置通知标题
        builder.setContentTitle(getIGApp().getString(R.string.app_name))
        //设置通知的内容
        builder.setContentText("文件上传中")
        //设置通知被创建的时间
        builder.setWhen(System.currentTimeMillis())


        return builder.build()
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * One thread, and each job blocks in waitUntilFinished, so files upload strictly one after
     * another.
     */
    private val executor: ExecutorService = Executors.newFixedThreadPool(1)
    /**
     * Set in upload before any job runs; reportProgress and uploading both divide or compare
     * against it.
     */
    private var taskCount = 0
    /**
     * Raised on the OSS callback thread per successful file and read on the worker to detect the
     * last file.
     */
    val finishCount: AtomicInteger = AtomicInteger(0)

    /**
     * Updates closer than 500 ms to the last one are dropped. Progress weights each file as
     * 1/taskCount and adds the current file's fraction: for 4 files, 2 done and the current at
     * 0.5, (0.5/4 + 2/4) * 100 = 62.5.
     */
    private fun reportProgress(taskProgress: Double) {
        synchronized(this) {
            if ((System.currentTimeMillis() - lastReportTime.get()) < 500) {
                return
            }
            lastReportTime.set(System.currentTimeMillis())
            val progress = if (taskCount == 1) {
                taskProgress * 100
            } else {
                (taskProgress / taskCount + finishCount.get().toDouble() / taskCount) * 100
            }
            Log.e("osstask 上报进度 :" + finishCount.get() + "个", "" + taskProgress + ":" + progress)
            uiThread {
                FloatingView.getInstance().setProgress(progress)
            }
        }

    }


    /**
     * Starts at construction time, so reports in the first 500 ms after the service is created are
     * skipped.
     */
    private val lastReportTime = AtomicLong(System.currentTimeMillis())


    /**
     * Files finish one at a time in list order, so inserting at sortNum - 1 needs sortNum to be at
     * most one more than the entries already added; sortNums 1, 2, 3 fill indices 0, 1, 2. For
     * "/a/clip.mp4" the suffix is "mp4" and the name is "clip". Duration goes from ms to whole
     * seconds: 61500 gives "61". A width of 1920 and a height of 1080 gives 1; equal or unparsable
     * sizes give 2.
     */
    internal fun addToReq(url: String, item: ImageItem, eTag: String) {
        fastPublishReq?.let {
            // Any other sourceType adds nothing to the request.
            if (it.sourceType == PublishType.VIDEO.reqCode) {
                if (it.videos == null) {
                    it.videos = ArrayList<FastPublishVideoReq>()
                }
                it.videos?.add(
                    item.sortNum - 1,
                    FastPublishVideoReq(
                        item.path.substringAfterLast("."),
                        item.size,
                        item.path.substringBeforeLast(".").substringAfterLast(File.separator),
                        eTag,
                        CommonImageLoader.formatImageUrl(url),
                        (item.duration.toLong() / 1000).toString(),
                        //1为横屏，2为竖屏
                        if ((item.width.toIntOrNull() ?: 0) > (item.height.toIntOrNull() ?: 0)) {
                            1
                        } else {
                            2
                        }
                    )
                )
            } else if (it.sourceType == PublishType.PICTURE.reqCode) {
                // 队列中对应下对应的数据
                if (it.images == null) {
                    it.images = ArrayList<FastPublishPicReq>()
                }
                it.images?.add(
                    item.sortNum - 1,
                    FastPublishPicReq(
                        item.path.substringAfterLast("."),
                        item.size,
                        item.path.substringBeforeLast(".").substringAfterLast(File.separator),
                        eTag,
                        CommonImageLoader.formatImageUrl(url),
                        //1为横屏，2为竖屏
                        if ((item.width.toIntOrNull() ?: 0) > (item.height.toIntOrNull() ?: 0)) {
                            1
                        } else {
                            2
                        }
                    )
                )
            }
        }

    }

    /**
     * Every started OSS task, kept so that interruptTask can cancel them.
     */
    private var taskList = ArrayList<OSSAsyncTask<PutObjectResult>>()
    /**
     * The outer let skips queuing when there is no request.
     */
    private fun upload() {
        fastPublishReq?.let {
            taskCount = uploadArrayList.size
            uploadArrayList.forEach {
                executor.submit {
                    uploading(it)
                }
            }
        }
    }

    private fun uploading(item: ImageItem) {
        ossToken?.let { ossToken ->
            val suffixDot = item.originPath.substring(item.originPath.lastIndexOf("."))
            val objectName = "${UUID.randomUUID().toString().trim().replace("-".toRegex(), "")}$suffixDot"
            val file = File(item.originPath)
            val credentialProvider = OSSStsTokenCredentialProvider(
                ossToken.accessKeyId, ossToken.accessKeySecret, ossToken.securityToken
            )
            val conf = ClientConfiguration().apply {
                connectionTimeout = 15 * 1000
                socketTimeout = 15 * 1000
                maxConcurrentRequest = 3
                maxErrorRetry = 2
            }
            // Timeouts are 15 s, with up to 2 retries by the SDK per request.
            val oss: OSS = OSSClient(getIGApp(), ossToken.endpoint, credentialProvider, conf)
            val meta = ObjectMetadata().apply {
                // Asks OSS to store the object encrypted with AES256 on the server side.
                serverSideEncryption = "AES256"
            }
            // The ratio uses byte counts, e.g. 500 of 2000 KiB gives 0.25.
            val put = PutObjectRequest(ossToken.bucketName, "product/$objectName", file.absolutePath, meta).apply {
                progressCallback =
                    OSSProgressCallback<PutObjectRequest> { request, currentSize, totalSize ->
                        reportProgress(currentSize.toDouble() / totalSize.toDouble())
                    }
            }


            val task = oss.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
                    addToReq("https://${ossToken.bucketName}.${ossToken.endpoint}/${put.objectKey}", item, result.eTag)
                    finishCount.incrementAndGet()
                }

                override fun onFailure(
                    request: PutObjectRequest,
                    clientException: ClientException?,
                    serviceException: ServiceException?
                ) {
                    // Sets the upload-failure flag; stopSelf leads onDestroy to show the failure
                    // dialog and cancel the remaining work.
                    SERVICE_UPLOAD_FAILED = true
                    stopSelf()
                }
            })
            Log.e("osstask 等待任务:", "${put.objectKey}")
            synchronized(taskList) {
                taskList.add(task)
            }
            // Blocks the single worker until this file's task ends before the count check below.
            task.waitUntilFinished()
            // Only a job that sees the counts equal sends the request; after any failed file the
            // counts can no longer match.
            if (finishCount.get() == taskCount){
                Log.e("osstask 任务全部完成:", "======================")
                uploadAllFinish()
            } else {
                Log.e("osstask 继续任务:", "")
            }
        }
    }


    /**
     * Retries left after the first attempt; with 5, the request can be sent six times before the
     * run is marked failed.
     */
    private var retryCount = 5
    private fun retryUploadAllFinish() {
        if (retryCount == 0) {
            SERVICE_IS_FAILED = true
            stopSelf()
        } else {
            retryCount--
            uiThread(1000) {
                uploadAllFinish()
            }
        }
    }

    /**
     * On success a refresh value is posted and the service stops with no flag set, so onDestroy
     * shows the completion toast. Both the failed and error outcomes take the retry path.
     */
    private fun uploadAllFinish() {
        fastPublishReq?.let {
            cmsDao.fastPublish(it).success { _, _ ->
                GlobalLiveData.getInstance().with("CMS_HOME_REFRESH_FRAG")
                    .postValue(true)
                stopSelf()
            }.failed { _, _ ->
                retryUploadAllFinish()
            }.error {
                retryUploadAllFinish()
            }.exec()
        }
    }

    /**
     * Static run state shared between the companion calls and the instance; onDestroy reads it to
     * choose its branch.
     */
    companion object {
        var SERVICE_IS_FAILED = false
        var SERVICE_IS_INTERRUPT = false
        var SERVICE_UPLOAD_FAILED = false
        var SERVICE_IS_LIVE  = false
        var NOTIFICATION_ID = 1

        @JvmStatic
        fun startUpload(ossToken: OssToken, fastPublishReq: FastPublishReq, uploadArrayList: ArrayList<ImageItem>) {
            // A call while a run is live is ignored, not queued.
            if (SERVICE_IS_LIVE){
                return
            }
            val intent = Intent(getIGApp(), CmsUploadService::class.java)
            intent.putExtra("BO", fastPublishReq)
            intent.putExtra("BO2", ossToken)
            intent.putExtra("ARRAY", uploadArrayList)
            // On O and later the started service must call startForeground, which onCreate does.
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                getIGApp().startForegroundService(intent)
            } else {
                getIGApp().startService(intent)
            }
        }

        @JvmStatic
        fun stopUpload() {
            // Set before stopService so onDestroy takes the cancel branch, which shows a toast and
            // cancels all tasks.
            SERVICE_IS_INTERRUPT = true
            getIGApp().stopService(Intent(getIGApp(), CmsUploadService::class.java))
        }
    }
}
