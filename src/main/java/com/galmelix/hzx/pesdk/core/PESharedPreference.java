/*
 * Keeps two kinds of state. The thumbnail, origin and current bitmaps are plain in-memory
 * references. Strings and primitives go to a private SharedPreferences file named at construction.
 * Each write opens a fresh editor and commits synchronously. A null or empty key turns a write
 * into a no-op and makes a read return the type's default.
 */
package com.galmelix.hzx.pesdk.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.galmelix.hzx.pesdk.core.exception.PEIllegalArgumentException;
import com.galmelix.hzx.pesdk.core.exception.PEInvalidParameterException;

import java.util.Iterator;
import java.util.List;

public class PESharedPreference {
    private Context mContext;

    private String mCacheName;

    /**
     * These references are not persisted; they last only as long as this object.
     */
    private Bitmap mThumbPic;
    private Bitmap mOriginPic;
    private Bitmap mCurrentPic;

    PESharedPreference(Context context, String cacheName) {
        mContext = context;
        mCacheName = cacheName;
    }

    /**
     * Reopened on every call; the file name fixes which preference file is used.
     */
    private SharedPreferences getCache() {
        return mContext.getSharedPreferences(mCacheName, Context.MODE_PRIVATE);
    }

    private SharedPreferences.Editor getCacheEditor() {
        return getCache().edit();
    }

    void saveThumbBitmap(Bitmap thumb) {
        // Rejects null or already recycled bitmaps; replacing a stored bitmap does not recycle the
        // previous one.
        if(thumb == null || thumb.isRecycled()) throw new PEInvalidParameterException();
        this.mThumbPic = thumb;
    }

    void saveOriginBitmap(Bitmap origin) {
        if(origin == null || origin.isRecycled()) throw new PEInvalidParameterException();
        this.mOriginPic = origin;
    }

    void saveCurrentBitmap(Bitmap current) {
        if(current == null || current.isRecycled()) throw new PEInvalidParameterException();
        this.mCurrentPic = current;
    }

    Bitmap getThumbBitmap() {
        // Returns the field itself, null when nothing was saved.
        return mThumbPic == null ? null : mThumbPic;
    }

    Bitmap getOriginBitmap() {
        return mOriginPic == null ? null : mOriginPic;
    }

    Bitmap getCurrentBitmap() {
        return mCurrentPic == null ? null : mCurrentPic;
    }
    /**
     * The thumbnail is never recycled here, and the fields keep their references, so getters
     * return the now-recycled objects until new ones are saved.
     */
    void deleteCacheBitmap() {
        if (mCurrentPic != null) {
            mCurrentPic.recycle();
        }
        if (mOriginPic != null) {
            mOriginPic.recycle();
        }
    }

    void saveStringCache(String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            //1、首先拿到editor
            SharedPreferences.Editor editor = getCacheEditor();
            //2、储存数据
            editor.putString(key, value);
            //3、提交修改
            editor.commit();
        }
    }

    String getStringCache(String key) {
        if (!TextUtils.isEmpty(key)) {
            // A missing key yields "ACME-DEFAULT", while an empty key yields null, so the two
            // cases can be told apart.
            return getCache().getString(key, PEConstants.DEFAULT_STRING_VALUE);
        }
        return null;
    }

    void saveBooleanCache(String key, boolean value) {
        if (!TextUtils.isEmpty(key)) {
            //1、首先拿到editor
            SharedPreferences.Editor editor = getCacheEditor();
            //2、储存数据
            editor.putBoolean(key, value);
            editor.commit();
        }
    }

    boolean getBooleanCache(String key) {
        if (!TextUtils.isEmpty(key)) {
            // A missing key reads as false, the same as a stored false.
            return getCache().getBoolean(key, PEConstants.DEFAULT_BOOLEAN_VALUE);
        }
        return false;
    }

    void saveIntCache(String key, int value) {
        if (!TextUtils.isEmpty(key)) {
            //1、首先拿到editor
            SharedPreferences.Editor editor = getCacheEditor();
            //2、储存数据
            editor.putInt(key, value);
            editor.commit();
        }
    }

    int getIntCache(String key) {
        if (!TextUtils.isEmpty(key)) {
            // A missing key reads as -1, the same value as a stored -1; the float and long getters
            // follow the same rule.
            return getCache().getInt(key, PEConstants.DEFAULT_INT_VALUE);
        }
        return PEConstants.DEFAULT_INT_VALUE;
    }

    void saveFloatCache(String key, float value) {
        if (!TextUtils.isEmpty(key)) {
            //1、首先拿到editor
            SharedPreferences.Editor editor = getCacheEditor();
            //2、储存数据
            editor.putFloat(key, value);
            editor.commit();
        }
    }

    float getFloatCache(String key) {
        if (!TextUtils.isEmpty(key)) {
            return getCache().getFloat(key, PEConstants.DEFAULT_FLOAT_VALUE);
        }
        return PEConstants.DEFAULT_FLOAT_VALUE;
    }

    void saveLongCache(String key, long value) {
        if (!TextUtils.isEmpty(key)) {
            //1、首先拿到editor
            SharedPreferences.Editor editor = getCacheEditor();
            //2、储存数据
            editor.putLong(key, value);
            editor.commit();
        }
    }

    long getLongCache(String key){
        if (!TextUtils.isEmpty(key)) {
            return getCache().getLong(key, PEConstants.DEFAULT_LONG_VALUE);
        }
        return PEConstants.DEFAULT_LONG_VALUE;
    }

    /**
     * 删除
     */
    void deleteCache(String key) {
        if (!TextUtils.isEmpty(key)) {
            //1、首先拿到editor
            SharedPreferences.Editor editor = getCacheEditor();
            //2、删除数据，并提交修改
            editor.remove(key).commit();
        }
    }

    void deleteCacheList(List<String> destroyList) {
        // Throws on a null or empty list, which is why clearAllCache checks the size first.
        if (destroyList == null || destroyList.size() == 0) {
            throw new PEIllegalArgumentException("Deleted cache list can not be empty");
        }
        Iterator<String> iterator = destroyList.iterator();
        // One editor collects all removals so they are applied in a single commit.
        SharedPreferences.Editor editor = getCacheEditor();
        while ( iterator.hasNext() ) {
            editor.remove(iterator.next());
        }
        editor.commit();
    }

    /**
     * 清除所有数据
     */
    void clearCache() {
        // Keys are taken from the getAll() snapshot and removed through the editor, so every
        // stored entry is deleted in one commit.
        Iterator<String> iterator = getCache().getAll().keySet().iterator();
        SharedPreferences.Editor editor = getCacheEditor();
        while ( iterator.hasNext() ) {
            editor.remove(iterator.next());
        }
        editor.commit();
    }
}
