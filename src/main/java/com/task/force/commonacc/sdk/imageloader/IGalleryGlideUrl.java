/*
 * Gives Glide a cache key that drops every query parameter except the first one starting with
 * x-oss-process, so the same image fetched with different extra parameters shares one cache entry,
 * while the load itself still uses the full URL held by GlideUrl.
 */
package com.task.force.commonacc.sdk.imageloader;

import android.text.TextUtils;

import com.bumptech.glide.load.model.GlideUrl;

import java.net.URL;

/**
 * GlideUrl，缓存key只保留url路径和x-oss-process参数
 */
public class IGalleryGlideUrl extends GlideUrl {
    private String imageUrl;

    public IGalleryGlideUrl(URL url) {
        super(url);
        imageUrl = url.toString();
    }

    @Override
    public String getCacheKey() {
        return getKeyUrl();
    }

    /**
     * 获取图片URL的缓存key。
     * 去掉除x-oss-process之外的查询参数
     */
    private String getKeyUrl() {
        if (TextUtils.isEmpty(imageUrl)) {
            return imageUrl;
        }
        // Example: a.jpg?t=1&x-oss-process=image/resize,w_100 gives
        // a.jpg?x-oss-process=image/resize,w_100; with no such parameter it gives a.jpg, and a URL
        // with no query or an empty one comes back unchanged.
        String[] splitParams = imageUrl.split("\\?");
        if (splitParams.length == 1 || (splitParams.length > 1 && TextUtils.isEmpty(splitParams[1]))) {
            return imageUrl;
        }
        StringBuffer params = new StringBuffer();
        String[] paramList = splitParams[1].split("&");
        // 只保留第一个x-oss-process参数
        for (int i = 0; i < paramList.length; i++) {
            if (paramList[i].startsWith("x-oss-process")) {
                params.append(splitParams[0]).append("?").append(paramList[i]);
                break;
            }
        }
        if (params.length() > 0) {
            return params.toString();
        }
        return splitParams[0];
    }
}
