/*
 * Manages the app's on-disk folders and its image-loading settings. Folder getters build paths
 * under a pictures directory that is resolved once, and each getter creates its folder when asked
 * for it. The clear methods reuse those getters together with a recursive delete that empties a
 * folder but keeps it, and they log failures rather than throwing. The remaining getters return
 * DisplayImageOptions for Universal Image Loader, which differ in caching, placeholders, scaling
 * and fade-in, and initImageLoader configures the global loader that uses them.
 */
package com.galmelix.client.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.R;
import com.galmelix.client.util.DataCleanUtil;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.L;
import com.task.force.commonacc.sdk.log.Logger;
import com.task.force.commonacc.sdk.utils.StorageUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CacheManager {

    /**
     * Evaluated once, when the class is first used, from the application's external pictures
     * directory; the trailing slash lets folder names be appended directly.
     */
    public static final String DIR_CACHE = IGalleryApplication.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/";
    public static final String DIR_NAME = ".jdfang";

    /**
     * Returns DIR_CACHE + DIR_NAME + "/img/", creating any missing folders first; the result ends
     * in "/" so a file name such as one from createDefaultName can be appended.
     */
    public static String getImgDir(Context context) {
        String path = DIR_CACHE + DIR_NAME + "/img/";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    /**
     * Builds and creates the music folder in the same way; clearMusicCache relies on this call.
     */
    public static String getMusicDir() {
        String path = DIR_CACHE + DIR_NAME + "/music/";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    /**
     * Formats the current time to the millisecond, giving 17 digits followed by ".jpg"; two calls
     * within the same millisecond return the same name.
     */
    public static String createDefaultName() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault());
        return dateFormat.format(new Date(System.currentTimeMillis())) + ".jpg";
    }

    public static String getDownLoadDir(Context context) {
        String path = DIR_CACHE + DIR_NAME + "/download/";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    /**
     * Deletes everything inside file, depth first, but leaves file itself in place. listFiles
     * gives null for a non-directory, so callers check isDirectory first and wrap the call in a
     * try.
     */
    private static void deleteFiles(File file) {
        File[] files = file.listFiles();
        for (File f : files) {
            if (f.isDirectory()) {
                // Subfolders are emptied before the delete below, because File.delete removes a
                // folder only when it is empty.
                deleteFiles(f);
            }
            f.delete();
        }
    }

    public static void clearImgCache(Context context) {
        try {
            // getImgDir recreates the folder if it is absent, so an empty folder remains after
            // clearing.
            String path = getImgDir(context);
            File file = new File(path);
            if (file.isDirectory()) {
                deleteFiles(file);
            }
        } catch (Exception e) {
            // Failures are logged, not rethrown, so a delete that stops partway leaves the
            // remaining files and the caller carries on.
            Logger.YMM().e("clearImgCache", e.toString());
        }
    }

    public static void clearMusicCache() {
        try {
            String path = getMusicDir();
            File file = new File(path);
            if (file.isDirectory()) {
                deleteFiles(file);
            }
        } catch (Exception e) {
            Logger.YMM().e("clearMusicCache", e.toString());
        }
    }

    /**
     * Clears the image and music folders, then hands off to DataCleanUtil; because both clear
     * methods catch their own exceptions, the later calls still run if a folder delete fails.
     */
    public static void clearAllCaches(Context context) {
        clearImgCache(context);
        clearMusicCache();
        DataCleanUtil.cleanInternalCache(context);
        DataCleanUtil.cleanFiles(context);
        DataCleanUtil.cleanExternalCache(context);
    }

    /**
     * Called when the account changes: drops the stored HTTP responses, which belong to the
     * previous account.
     */
    public static void logoutClearCache() {
        try {
            // Only the "http" subfolder of StorageUtil's cache directory is emptied; the subfolder
            // itself stays.
            File file = new File(StorageUtil.getCacheDir(), "http");
            if (file.isDirectory()) {
                deleteFiles(file);
            }
        } catch (Exception e) {
            Logger.YMM().e("logoutClearCache", e.toString());
        }
    }

    /**
     * Unlike the other folders, this one sits directly under DIR_CACHE and is named by the
     * app_name string resource, so clearImgCache and clearMusicCache do not touch it.
     */
    public static String getQrcodeDir(Context context) {
        String path = DIR_CACHE + context.getResources().getString(R.string.app_name) + "/";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }


    /**
     * Has no memory or disk cache, so each display reloads the image. RGB_565 uses 2 bytes per
     * pixel instead of 4, and IN_SAMPLE_POWER_OF_2 decodes at 1/2, 1/4 and so on of full size.
     */
    public static DisplayImageOptions getDefaultDisplay() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheOnDisk(false)
                .cacheInMemory(false)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnFail(R.mipmap.bg_default)
                .showImageForEmptyUri(R.mipmap.bg_default)
                .showImageOnLoading(R.mipmap.bg_default)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .build();
        return options;
    }

    /**
     * Caches on disk only and shows no placeholder while loading or on failure; EXACTLY scales the
     * decoded bitmap to the target size.
     */
    public static DisplayImageOptions getDownloadDisplay() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .cacheInMemory(false)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        return options;
    }

    /**
     * Turns on both caches, shows bg_default for loading, failure and an empty URI, and fades each
     * image in over 1000 ms.
     */
    public static DisplayImageOptions getBannerDisplay() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .showImageOnLoading(R.mipmap.bg_default)
                .showImageOnFail(R.mipmap.bg_default)
                .showImageForEmptyUri(R.mipmap.bg_default)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(1000))
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        return options;
    }

    /**
     * Works like the banner options but uses the empty-user placeholder.
     */
    public static DisplayImageOptions getUserMyInfoPhoto() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .showImageOnLoading(R.mipmap.pub_img_empty_user)
                .showImageOnFail(R.mipmap.pub_img_empty_user)
                .showImageForEmptyUri(R.mipmap.pub_img_empty_user)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(1000))
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        return options;
    }

    /**
     * Uses the rectangular empty-user placeholder and no fade-in; otherwise it matches
     * getUserMyInfoPhoto.
     */
    public static DisplayImageOptions getUserMyInfoPhotoRect() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .showImageOnLoading(R.mipmap.pub_img_empty_user_rect)
                .showImageOnFail(R.mipmap.pub_img_empty_user_rect)
                .showImageForEmptyUri(R.mipmap.pub_img_empty_user_rect)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        return options;
    }

    /**
     * Identical to getBannerDisplay, except that images appear without fading in.
     */
    public static DisplayImageOptions getTeamDefaultBg() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .showImageOnLoading(R.mipmap.bg_default)
                .showImageForEmptyUri(R.mipmap.bg_default)
                .showImageOnFail(R.mipmap.bg_default)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        return options;
    }

    /**
     * Has the same settings as getUserMyInfoPhoto.
     */
    public static DisplayImageOptions getUserPhotoDefaultBg() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .showImageOnLoading(R.mipmap.pub_img_empty_user)
                .showImageForEmptyUri(R.mipmap.pub_img_empty_user)
                .showImageOnFail(R.mipmap.pub_img_empty_user)
                .cacheInMemory(true)
                .displayer(new FadeInBitmapDisplayer(1000))
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        return options;
    }

    /**
     * Has the same settings as getDownloadDisplay.
     */
    public static DisplayImageOptions getQrcodeDisplay() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .cacheInMemory(false)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        return options;
    }

    /**
     * Has no caching and shows add_image while loading, for an empty URI and on failure.
     */
    public static DisplayImageOptions getLocalDisplayerOptions() {
        DisplayImageOptions.Builder config = new DisplayImageOptions.Builder()
                .cacheOnDisk(false).cacheInMemory(false)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.mipmap.add_image)
                .showImageForEmptyUri(R.mipmap.add_image)
                .showImageOnFail(R.mipmap.add_image)
                .imageScaleType(ImageScaleType.EXACTLY);
        DisplayImageOptions displayImageOptions = config.build();
        return displayImageOptions;
    }


    /**
     * EXACTLY_STRETCHED also enlarges images smaller than the view. resetViewBeforeLoading clears
     * the view first, so a reused view does not show its previous image while the new one loads.
     */
    public static DisplayImageOptions getLocalDisplayerOptions4Upload() {
        DisplayImageOptions.Builder config = new DisplayImageOptions.Builder()
                .cacheOnDisk(false).cacheInMemory(false)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .displayer(new FadeInBitmapDisplayer(1000))
                .resetViewBeforeLoading(true);

        DisplayImageOptions displayImageOptions = config.build();
        return displayImageOptions;

    }

    /**
     * considerExifParams applies the EXIF orientation so that camera photos display upright;
     * otherwise it matches getUserPhotoDefaultBg.
     */
    public static DisplayImageOptions getUserHeaderDisplay() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .showImageOnFail(R.mipmap.pub_img_empty_user)
                .showImageOnLoading(R.mipmap.pub_img_empty_user)
                .showImageForEmptyUri(R.mipmap.pub_img_empty_user)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(1000))
                .build();
        return options;
    }

    /**
     * Must run before any ImageLoader display call. It sets three loading threads, and LIFO serves
     * the most recently queued request first. The memory cache holds 30 * 1024 * 1024 = 31,457,280
     * bytes, and the disk cache holds 100 MB capped at 100 files. Connections time out after 5 s
     * and reads after 30 s.
     */
    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(3)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new UsingFreqLimitedMemoryCache(30 * 1024 * 1024))
                .memoryCacheSize(30 * 1024 * 1024)
                .diskCacheSize(100 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .imageDownloader(new BaseImageDownloader(context, 5 * 1000, 30 * 1000))
                .writeDebugLogs()
                .diskCacheFileCount(100)
                .build();
        ImageLoader.getInstance().init(config);
        // Runs after init, so the library's logging ends up off.
        L.writeLogs(false);
    }

}
