/*
 * Hands every caller one shared GlideImageLoader and rewrites image URLs to use HTTPS.
 */
package com.task.force.commonacc.sdk.imageloader;

import android.content.Context;
import android.text.TextUtils;

public class CommonImageLoader {

    /**
     * 使用单例
     */
    private static volatile ImageLoaderBuilder sInstance;

    private CommonImageLoader() {

    }

    /**
     * Double-checked creation under the class lock; the volatile field makes the new instance
     * visible to other threads.
     */
    public static ImageLoaderBuilder getLoader(Context context) {
        if (sInstance == null) {
            synchronized (CommonImageLoader.class) {
                if (sInstance == null) {
                    sInstance = new GlideImageLoader();
                }
            }
        }
        // init runs on every call, so the shared loader is set up again with each caller's
        // context.
        sInstance.init(context);
        return sInstance;
    }

    public  static String formatImageUrl(String url){
        if(TextUtils.isEmpty(url)){return null;}

        if(!url.contains("http")){
            url = "https://"+url;
        }
        url = url.replaceFirst("http:","https:");
        return url;
    }


}
