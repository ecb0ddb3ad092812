/*
 * One shared set of display options: a default background for empty or failed image URIs, memory
 * and disk caching, and full ARGB_8888 bitmaps.
 */
package com.galmelix.client.util;

import android.graphics.Bitmap;

import com.galmelix.client.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageLoaderConfig {

     public static DisplayImageOptions normal = new DisplayImageOptions.Builder()
             .showImageForEmptyUri(R.mipmap.bg_default)
             .showImageOnFail(R.mipmap.bg_default)
             .cacheInMemory(true)
             .cacheOnDisc(true)
             .bitmapConfig(Bitmap.Config.ARGB_8888)
             .build();

 }
