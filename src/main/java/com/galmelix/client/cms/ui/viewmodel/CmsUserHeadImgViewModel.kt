/*
 * uploadingImages runs the steps in order: it posts START_UPLOAD, asks the server for a storage
 * token, and with a good token hands the file to upload; a failure at any step posts FAILED to
 * publishLiveData. A successful upload posts only the picture's address to responseLiveData, so
 * setting the photo is a separate call to updateUserPhoto with that address, whose outcome goes to
 * resultLiveResultData or resultError. Every result is sent with postValue, which works from any
 * thread, so the network callbacks may run off the main thread.
 */
package com.galmelix.client.cms.ui.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.ObjectMetadata
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.galmelix.client.cms.bean.vo.OssToken
import com.galmelix.client.cms.presenter.CmsOpt
import com.galmelix.client.cms.ui.activity.mine.headphoto.bean.CmsUserPhotoRequestBean
import java.util.UUID

/**
 * The CMS profile photo: the picked or cropped file goes up to the storage bucket with a token from
 * the server, then the user's photo is set to the uploaded file's address.
 */
class CmsUserHeadImgViewModel : BaseCmsViewModel(), CmsOpt {

    /** Address of the uploaded picture. */
    val responseLiveData by lazy { MutableLiveData<String>() }

    /** START_UPLOAD when the upload begins, FAILED when no token came or the upload failed. */
    val publishLiveData by lazy { MutableLiveData<PublishStatus>() }

    /** Whether the server took the new photo. */
    val resultLiveResultData by lazy { MutableLiveData<Boolean>() }

    /**
     * Error of the photo-update request; an answer that came back as failed goes to
     * resultLiveResultData as false instead.
     */
    val resultError by lazy { MutableLiveData<Throwable>() }

    fun uploadingImages(ctx: Context, path: String?) {
        // A null or empty path returns before any status is posted.
        if (path.isNullOrEmpty()) return
        // The storage client gets the application context, so no screen is held during the upload.
        val appCtx = ctx.applicationContext
        publishLiveData.postValue(PublishStatus.START_UPLOAD)
        cmsDao.getOss().success { body, _ ->
            val token = body.token
            // Uploads only when the server reports result and also sends a token.
            if (body.result && token != null) {
                upload(appCtx, token, path)
            } else {
                publishLiveData.postValue(PublishStatus.FAILED)
            }
        }.failed { _, _ ->
            publishLiveData.postValue(PublishStatus.FAILED)
        }.error {
            publishLiveData.postValue(PublishStatus.FAILED)
        }.exec()
    }

    private fun upload(ctx: Context, token: OssToken, path: String) {
        // Stored like the publish uploads: a dash-free UUID keeping the file's suffix.
        val dot = path.lastIndexOf(".")
        // Example: "/x/photo.jpg" gives ".jpg"; a path without a dot gives an empty suffix.
        val suffix = if (dot >= 0) path.substring(dot) else ""
        val objectName = UUID.randomUUID().toString().replace("-", "") + suffix
        // The client signs its requests with the temporary key, secret and security token sent by
        // the server.
        val credentialProvider = OSSStsTokenCredentialProvider(
            token.accessKeyId, token.accessKeySecret, token.securityToken
        )
        val conf = ClientConfiguration().apply {
            // 15 seconds for connecting and for reading, and up to two retries on error.
            connectionTimeout = 15 * 1000
            socketTimeout = 15 * 1000
            maxErrorRetry = 2
        }
        val oss = OSSClient(ctx, token.endpoint, credentialProvider, conf)
        // Asks the storage service to keep the stored object encrypted with AES-256.
        val meta = ObjectMetadata().apply { serverSideEncryption = "AES256" }
        // The object is stored under the "product/" folder of the token's bucket.
        val put = PutObjectRequest(token.bucketName, "product/$objectName", path, meta)
        oss.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
                responseLiveData.postValue("https://${token.bucketName}.${token.endpoint}/${put.objectKey}")
            }

            override fun onFailure(
                request: PutObjectRequest,
                clientException: ClientException?,
                serviceException: ServiceException?
            ) {
                // Client and service errors alike end as FAILED.
                publishLiveData.postValue(PublishStatus.FAILED)
            }
        })
    }

    fun updateUserPhoto(url: String) {
        // On success the server's Boolean answer is posted as it is.
        cmsDao.updatePhoto(CmsUserPhotoRequestBean().apply { photo = url })
            .success { res, _ ->
                resultLiveResultData.postValue(res)
            }.failed { _, _ ->
                resultLiveResultData.postValue(false)
            }.error {
                resultError.postValue(it)
            }.exec()
    }
}
