/*
 * Uploads a local file as a multipart form post from an IntentService worker. launch packs the
 * file path, form field name and relative url into an Intent and starts the service.
 * onHandleIntent reads them back, builds the body, and picks the base address: the application's
 * serverUrl if it implements ITrackingApplication, else the EnvironmentManager result. It then
 * sends the request synchronously and deletes the file only when the JSON reply reports success.
 * Failures are logged or swallowed, so the caller never learns the outcome.
 */
package com.galmelix.trackingsdk.submit

import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.galmelix.trackingsdk.beans.GalleryBaseModel
import com.galmelix.trackingsdk.trackinginterface.ITrackingApplication
import com.galmelix.trackingsdk.utils.LogUtil
import com.galmelix.trackingsdk.utils.OkHttpUtil
import com.task.force.commonacc.sdk.utils.EnvironmentManager
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody

class SubmitService : IntentService("SubmitService") {
    companion object {
        /**
         * 上传文件
         */
        @JvmStatic
        fun launch(
            context: Context,
            filePath: String,
            parameterName: String,
            url: String
        ) {
            val intent = Intent(context, SubmitService::class.java)
            intent.putExtra("filePath", filePath)
            intent.putExtra("parameterName", parameterName)
            intent.putExtra("url", url)
            // If startService throws, the exception is dropped and nothing is uploaded.
            try {
                context.startService(intent)
            } catch (e: Exception) {

            }

        }
    }


    override fun onHandleIntent(intent: Intent?) {
        try {
            if (intent != null) {
                val filePath = intent.getStringExtra("filePath")
                val parameterName = intent.getStringExtra("parameterName")
                val url = intent.getStringExtra("url")
                // All three extras must be non-empty, which is what makes the later !! on filePath
                // and parameterName hold.
                if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(parameterName)|| TextUtils.isEmpty(url)) {
                    LogUtil.d("SubmitService", "上传失败,参数为空")
                    return
                }
                val file = File(filePath!!)
                // A missing file returns silently, without a log line.
                if(!file.exists())return
                val fileBody =
                    RequestBody.create(MediaType.parse("multipart/form-data"), file)

                val multipartBodyBuilder = MultipartBody.Builder()

                multipartBodyBuilder.addFormDataPart(
                    parameterName!!,
                    file.name,
                    fileBody
                )
                //注意：
                //如果上传的是CollapseFile则需要加上这个参数，参数值为 2
                if("collapseFile"==parameterName){
                    multipartBodyBuilder.addFormDataPart("type","2")
                }
                // Sets the whole body to multipart/form-data, so the file part and the optional
                // type part go out as form fields.
                multipartBodyBuilder.setType(MultipartBody.FORM)
                val okHttpClient = OkHttpUtil.getOkHttpClient()
                var server=EnvironmentManager.overrideHost("https://tracking.example/")
                application?.takeIf { it is ITrackingApplication }?.let {
                    server = (it as ITrackingApplication).serverUrl()
                }
                // Plain string concatenation with no separator handling, so the slash between base
                // and path has to come from exactly one of them.
                val requestUrl = server + url
                val build: Request = Request.Builder().url(requestUrl)
                    .post(multipartBodyBuilder.build())
                    .build()
                // A blocking call; it runs on the IntentService worker thread, not the main
                // thread.
                val response = okHttpClient.newCall(build).execute()
                val body=response.body()?.string()
                LogUtil.d("SubmitService", "url:${server + url}")
                LogUtil.d("SubmitService", "response:$body")
                body?.apply {
                    JSONObject.parseObject(body, GalleryBaseModel::class.java).apply {
                        // Any code other than "success", or a reply with no body, leaves the file
                        // on disk.
                        if(resHeader.code=="success"){
                            file.delete()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Network, IO and JSON parse errors all end here; they are printed and the file is
            // kept.
            e.printStackTrace()
        }
    }


}
