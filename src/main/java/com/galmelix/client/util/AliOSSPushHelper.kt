/*
 * Uploads a local file to Alibaba Cloud OSS in two chained steps: a token request for the given
 * type, then a put that uses the temporary credentials from that token. pushFile runs both steps
 * off the main thread and delivers PushStatus events on the Android main thread. Progress below
 * 100 arrives with a null URL, and success emits 100 with the CDN URL, then completes. A failed
 * token request or upload ends the stream with an error.
 */
package com.galmelix.client.util

import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.ObjectMetadata
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.galmelix.client.base.response.GalleryBaseModel
import com.galmelix.client.bean.newbean.AliOSSImageTokenBean
import com.galmelix.client.httpApi.HttpEngine
import com.galmelix.client.httpApi.third.AliYunOssAuthRequestApi
import com.task.force.commonacc.sdk.BaseApplication
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener
import com.task.force.commonacc.sdk.log.Logger
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.UUID

object AliOSSPushHelper {

    /**
     * subscribeOn starts the token request on the IO scheduler. The first observeOn moves the
     * upload there too, whatever thread the HTTP listener calls back on.
     */
    @JvmStatic
    fun pushFile(type: String, file: File) = getToken(type)
        .observeOn(Schedulers.io())
        .concatMap { pushFileReal(it, file) }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * Emits at most one token for the current account and the given type, then completes.
     */
    private fun getToken(type: String) = Observable.create<AliOSSImageTokenBean.AliOssImageToken> {
        val aliYunOssAuthRequestApi = AliYunOssAuthRequestApi(UserInfoUtil.getInstance().accountid, type)
        HttpEngine.getInstance().doHttpRequest(aliYunOssAuthRequestApi,
                object : HttpRequestListener<GalleryBaseModel<AliOSSImageTokenBean>>() {
                    override fun onError(e: Throwable?) {
                        e?.let(it::onError)
                    }

                    override fun onSuccess(result: GalleryBaseModel<AliOSSImageTokenBean>?, method: String?) {
                        // If data or imageToken is null, nothing is emitted before onComplete, so
                        // concatMap never uploads and pushFile completes with no events.
                        result?.data?.imageToken?.let(it::onNext)
                        it.onComplete()
                    }

                    override fun onFailed(result: GalleryBaseModel<AliOSSImageTokenBean>, method: String?) {
                        // A failed result becomes an IllegalStateException that carries only the
                        // method name.
                        it.onError(IllegalStateException("OSS token request failed: $method"))

                    }
                })
    }


    private fun pushFileReal(aliOssImageToken: AliOSSImageTokenBean.AliOssImageToken, file: File): Observable<PushStatus> {
        return Observable.create {
            var absolutePath: String = file.absolutePath
            //上传
            val fileType = if (file.extension.isEmpty()) "" else "." + file.extension
            // The object name is a random UUID with its hyphens removed, which is 32 hex
            // characters, plus the extension.
            val uuid = UUID.randomUUID().toString()
                .trim { it <= ' ' }.replace("-", "") + fileType
            val f = File(absolutePath)
            val credentialProvider = OSSStsTokenCredentialProvider(aliOssImageToken.accessKeyId,
                    aliOssImageToken.accessKeySecret, aliOssImageToken.securityToken)
            val conf = ClientConfiguration()
            conf.connectionTimeout = 15 * 1000 // 连接超时
            conf.socketTimeout = 15 * 1000 // socket超时
            conf.maxConcurrentRequest = 5 // 最大并发请求数
            conf.maxErrorRetry = 2
            // A new client is built for each upload, because the STS credentials come from this
            // call's token.
            val oss = OSSClient(BaseApplication.getApplication(), aliOssImageToken.endpoint, credentialProvider,
                conf)
            Logger.YMM().e("haitian", "fileame=" + uuid + "---f.getAbsolutePath()=" + f.absolutePath)
            var metadata = ObjectMetadata()
            metadata.serverSideEncryption = "AES256"
            // Each object is stored under "user/" with AES256 server-side encryption.
            var put = PutObjectRequest(aliOssImageToken.bucketName, "user/${uuid}", f.absolutePath, metadata)
            put.progressCallback = OSSProgressCallback<PutObjectRequest> { request, currentSize, totalSize ->
                val progress = (100 * currentSize / totalSize).toInt()
                if (progress < 100) {
                    it.onNext(PushStatus(progress, null))
                }
            }
            oss.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
                    request?.let { putRequest ->
                        val resultBean = aliOssImageToken.cdn + "/" + putRequest.objectKey
                        it.onNext(PushStatus(100, resultBean))
                    }
                    it.onComplete()
                }

                override fun onFailure(request: PutObjectRequest?, clientExcepion: ClientException?, serviceException: ServiceException?) {
                    // A service error is checked before a client error.
                    if (serviceException != null)
                    // 服务异常
                    {
                        serviceException.printStackTrace()
                        Logger.YMM().e("ErrorCode", serviceException.errorCode)
                        Logger.YMM().e("RequestId", serviceException.requestId)
                        Logger.YMM().e("HostId", serviceException.hostId)
                        Logger.YMM().e("RawMessage", serviceException.rawMessage)
                        it.onError(serviceException)
                    } else if (clientExcepion != null) {
                        clientExcepion.printStackTrace()
                        it.onError(clientExcepion)
                    }
                }
            })
        }
    }
}
