/*
 * Process-wide singleton that owns the SDK's PESharedPreference. All load, save, get and delete
 * calls pass through to it, so attachContext must run first; before that, mSharedPreference is
 * null. attachContext also starts PEApplication, which calls back into this helper. Any name saved
 * with isDestroyed true is recorded in mNameList, and clearAllCache later removes all those keys
 * in one commit and recycles the cached bitmaps.
 */
package com.galmelix.hzx.pesdk.core;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PEHelper {
    private static PEHelper mPEHelper;
    private static Context mContext;
    private PESharedPreference mSharedPreference;
    /**
     * In-memory list of keys to delete in bulk; contains() guards keep each name at most once, and
     * the list is emptied by clearAllCache.
     */
    private ArrayList<String> mNameList = new ArrayList<>();

    private PEHelper() {
    }

    /**
     * Lazily creates the single instance on first use.
     */
    public static PEHelper help() {
        if (mPEHelper == null) {
            synchronized (PEHelper.class) {
                if (mPEHelper == null) {
                    mPEHelper = new PEHelper();
                }
            }
        }
        return mPEHelper;
    }

    /**
     * The preference store must exist before PEApplication.onCreate runs, because onCreate
     * immediately calls saveBoolean through this helper.
     */
    void attachContext(Context context) {
        mContext = context.getApplicationContext();
        mSharedPreference = new PESharedPreference(mContext, PEConstants.SHARED_CACHE_NAME);
        //在这里做一些PESDK 的初始化工作
        new PEApplication().onCreate();
    }

    public static Context getApplicationContext() {
        // Throws NullPointerException with this message when called before attachContext.
        Objects.requireNonNull(mContext, "You haven't attach application context!");
        return mContext;
    }

    public Bitmap loadThumbBitmap() {
        return mSharedPreference.getThumbBitmap();
    }

    public Bitmap loadOriginBitmap() {
        return mSharedPreference.getOriginBitmap();
    }

    public Bitmap loadCurrentBitmap() {
        return mSharedPreference.getCurrentBitmap();
    }

    public void saveThumbBitmap(Bitmap thumb) {
        mSharedPreference.saveThumbBitmap(thumb);
    }

    public void saveOriginBitmap(Bitmap origin) {
        mSharedPreference.saveOriginBitmap(origin);
    }

    public void saveCurrentBitmap(Bitmap current) {
        mSharedPreference.saveCurrentBitmap(current);
    }

    public void saveString(String name, String value, boolean isDestroyed) {
        // A name is tracked only when isDestroyed is true; once tracked, it stays tracked even if
        // later saved with false, until clearAllCache.
        if (!mNameList.contains(name) && isDestroyed) {
            mNameList.add(name);
        }
        mSharedPreference.saveStringCache(name, value);
    }

    public void saveBoolean(String name, boolean value, boolean isDestroyed) {
        if (!mNameList.contains(name) && isDestroyed) {
            mNameList.add(name);
        }
        mSharedPreference.saveBooleanCache(name, value);
    }

    public void saveInt(String name, int value, boolean isDestroyed) {
        if (!mNameList.contains(name) && isDestroyed) {
            mNameList.add(name);
        }
        mSharedPreference.saveIntCache(name, value);
    }

    /**
     * Same tracking rule as the other save methods, for float values.
     */
    public void savaFloat(String name, float value, boolean isDestroyed) {
        if (!mNameList.contains(name) && isDestroyed) {
            mNameList.add(name);
        }
        mSharedPreference.saveFloatCache(name, value);
    }

    public void savaLong(String name, long value, boolean isDestroyed) {
        if (!mNameList.contains(name) && isDestroyed) {
            mNameList.add(name);
        }
        mSharedPreference.saveLongCache(name, value);
    }

    public String getString(String name) {
        return mSharedPreference.getStringCache(name);
    }

    public boolean getBoolean(String name) {
        return mSharedPreference.getBooleanCache(name);
    }

    public int getInt(String name) {
        return mSharedPreference.getIntCache(name);
    }

    public float getFloat(String name) {
        return mSharedPreference.getFloatCache(name);
    }

    public long getLong(String name) {
        return mSharedPreference.getLongCache(name);
    }

    public void delete(String name) {
        mSharedPreference.deleteCache(name);
    }
    /**
     *   因可能有外部资源申请获得，在页面结束的时候，建议手动清除缓存
     */
    public void clearAllCache() {
        // The size check is required because deleteCacheList throws on an empty list.
        if (mNameList.size() > 0){
            clearListCache(mNameList);
            mNameList.clear();
        }
        // Runs even when no names are tracked, recycling the current and origin bitmaps.
        mSharedPreference.deleteCacheBitmap();
    }

    public void clearListCache(List<String> destroyList) {
        mSharedPreference.deleteCacheList(destroyList);
    }

}
