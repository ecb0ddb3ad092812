package com.common.core.manage;

import android.content.Context;
import android.widget.ImageView;

import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;

/**
 * Loads a picture into a view with a placeholder (also shown on failure), through
 * CommonImageLoader.
 */
public class GlideImageLoaderManager {
    private static final GlideImageLoaderManager INSTANCE = new GlideImageLoaderManager();

    public static GlideImageLoaderManager getInstance() {
        return INSTANCE;
    }

    public void loadeImageWithPlaceHolder(Context context, ImageView imageView, String url, int placeholder) {
        CommonImageLoader.getLoader(context).load(url).placeholder(placeholder).error(placeholder).display(imageView);
    }
}
