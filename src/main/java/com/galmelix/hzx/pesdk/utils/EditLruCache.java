/*
 * Process-wide cache from string keys to bitmaps, measured in bytes and capped at one sixth of the
 * heap limit, with the least recently used bitmaps evicted first. getInstance creates the single
 * instance on first use, and the add and get methods synchronize on it.
 */
package com.galmelix.hzx.pesdk.utils;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.LruCache;

public class EditLruCache {

    private static EditLruCache customLruCache;

    private LruCache<String,Bitmap> stringBitmapLruCache;

    private EditLruCache() {
        // The capacity and sizeOf both count bytes, so a 256 MB heap limit allows about 42.7 MB of
        // bitmaps.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 6);
        stringBitmapLruCache = new LruCache<String, Bitmap>(maxMemory){
            @Override
            protected int sizeOf(String key, Bitmap value) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                    return value.getAllocationByteCount();
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1){
                    return value.getByteCount();
                }
                return value.getRowBytes() * value.getHeight();
            }
        };
    }
    public static EditLruCache getInstance(){
        if (customLruCache == null){
            customLruCache = new EditLruCache();
        }
        return customLruCache;
    }
    public synchronized void addBitmapToMemoryCache(String key,Bitmap bitmap){
        // Null bitmaps are ignored, and the put is skipped when the same instance is already
        // stored under the key.
        if (getBitmapFromMemoryCache(key)!=bitmap&&bitmap!=null){
            stringBitmapLruCache.put(key,bitmap);
        }
    }
    public synchronized Bitmap getBitmapFromMemoryCache(String key){
        if(key==null){
            return null;
        }
        return stringBitmapLruCache.get(key);
    }
    public void clear(){
        if(stringBitmapLruCache!=null){
            stringBitmapLruCache.evictAll();
        }
    }
}
