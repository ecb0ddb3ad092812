/*
 * Fetches the old-photo home config and asks the shared image loader for its old and new images at
 * the URLs resizeUrl produces. OldPicActivity later requests those same URLs. Request errors and
 * failures are ignored.
 */
package com.galmelix.client.ui.oldpic

import android.content.Context
import com.galmelix.client.IGalleryApplication
import com.galmelix.client.base.response.GalleryBaseModel
import com.galmelix.client.bean.newbean.oldpic.OldPicHome
import com.galmelix.client.httpApi.HttpEngine
import com.galmelix.client.httpApi.oldpic.GetHomeApi
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader
import com.task.force.commonacc.sdk.log.Logger
import kotlin.jvm.JvmStatic

object HomeImgCache {

    @JvmStatic
    fun cacheImg() {
        HttpEngine.getInstance().doHttpRequest(GetHomeApi(),
            object : HttpRequestListener<GalleryBaseModel<OldPicHome>>() {
                override fun onSuccess(result: GalleryBaseModel<OldPicHome>?, method: String) {
                    // Uses the application context because no screen owns this preload.
                    result?.data?.config?.also { config ->
                        //加载老照片的图片
                        CommonImageLoader.getLoader(IGalleryApplication.getInstance() as Context)
                            .withNoScaleType()
                            .dontFadeOut()
                            .load(resizeUrl(config.oldImage))
                            .GetBitmap { Logger.GHB().d("HomeImgCache.cacheImg.oldImage") }
                        //加载新照片的图片
                        CommonImageLoader.getLoader(IGalleryApplication.getInstance() as Context)
                            .withNoScaleType()
                            .dontFadeOut()
                            .load(resizeUrl(config.newImage))
                            .GetBitmap { Logger.GHB().d("HomeImgCache.cacheImg.newImage") }
                    }
                }

                override fun onError(e: Throwable?) {}

                override fun onFailed(
                    result: GalleryBaseModel<OldPicHome>,
                    method: String
                ) {
                }
            })
    }

    /**
     * Appends the OSS image-processing parameter that fits the image within a 1620 px width and
     * converts it to WebP, joining with ? or & depending on whether a query already exists.
     * Example: a.jpg becomes a.jpg?x-oss-process=..., and a.jpg?v=2 becomes
     * a.jpg?v=2&x-oss-process=.... A URL that already contains x-oss-process comes back unchanged.
     */
    fun resizeUrl(url: String): String {
        return if (!url.contains("x-oss-process")) "$url${if (url.contains('?')) '&' else '?'}x-oss-process=image/resize,m_lfit,w_1620/format,webp" else url
    }
}
