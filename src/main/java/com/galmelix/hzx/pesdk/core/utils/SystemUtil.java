/*
 * Static helpers that read device facts from the Android platform: screen size in pixels, build
 * and version fields, locale data, the telephony device id, and storage sizes. Storage paths come
 * from StorageManager's getVolumePaths, looked up by reflection, with index 0 taken as internal
 * and index 1 as external. The two storage-size methods resolve a path that way and then measure
 * it with StatFs.
 */
package com.galmelix.hzx.pesdk.core.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.DisplayMetrics;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Locale;

/**
 * 类描述：获取系统信息
 **/

public class SystemUtil {


    /**
     * 获取当前手机屏幕的高
     *
     * @param mContext
     * @return
     */
    public static int getDeviceHeight(Context mContext) {
        // Pixel height from the current display metrics, so the value follows the current
        // configuration.
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        int heightPixels = displayMetrics.heightPixels;
        return heightPixels;
    }

    /**
     * 获取当前手机屏幕的宽
     *
     * @param mContext
     * @return
     */
    public static int getDeviceWidth(Context mContext) {
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        int widthPixels = displayMetrics.widthPixels;
        return widthPixels;
    }

    /***************************************************************************
     *                         Hardware Info                                    *
     ***************************************************************************/
    /**
     * 获取硬件制造商
     *
     * @return
     */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * 硬件产品名称
     *
     * @return
     */
    public static String getProduct() {
        return Build.PRODUCT;
    }

    /**
     * 硬件品牌
     *
     * @return
     */
    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * 硬件型号
     *
     * @return
     */
    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 硬件主板
     *
     * @return
     */
    public static String getBoard() {
        return Build.BOARD;
    }

    /**
     * 设备名称，即 android.os.Build.DEVICE
     *
     * @return
     */
    public static String getDeviceName() {
        return Build.DEVICE;
    }

    /**
     * 硬件序列号
     *
     * @return
     */
    public static String getSerial() {
        // Build.getSerial() 从 API 26 起才存在
        if (getSDK() >= 26) {
            return Build.getSerial();
        } else {
            return Build.SERIAL;
        }
    }

    /**
     * API 等级
     *
     * @return
     */
    public static int getSDK() {
        return android.os.Build.VERSION.SDK_INT;
    }

    /**
     * 版本
     *
     * @return
     */
    public static String getAndroidVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * 获取默认语言
     */
    public static String getDefaultLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * 获取支持的所有语言
     *
     * @return
     */
    public static Locale[] getSupprotLanguage() {
        return Locale.getAvailableLocales();
    }

    /**
     * 获取IMEI ( 国际移动设备身份码 )
     *
     * @param context 上下文
     */
    @SuppressLint("MissingPermission")
    public static String getIMEI(Context context) {
        // Returns null when the telephony service is unavailable; otherwise returns whatever
        // getDeviceId reports.
        TelephonyManager tm
                = (TelephonyManager) context.getSystemService(
                Context.TELEPHONY_SERVICE);
        String imei = null;
        if (tm != null) {
            imei = tm.getDeviceId();
        }
        return imei;
    }

    /**
     * 判断当前手机是否有ExternalStorage
     *
     * @return
     */
    public static boolean isSDCardMount() {
        String status = Environment.getExternalStorageState();
        // True only for the fully mounted state; other states, such as mounted read-only, give
        // false.
        if (status.equals(
                Environment.MEDIA_MOUNTED
        )) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Selectors for getStoragePath and the storage-size methods; they also serve as indexes into
     * the volume path array.
     */
    public static final int INTERNAL_STORAGE = 0;
    public static final int EXTERNAL_STORAGE = 1;


    /**
     * 获取内存信息
     * INTERNAL_STORAGE 内置存储  EXTERNAL_STORAGE 扩展存储
     *
     * @param context
     * @param storage
     * @return
     */
    public static String getStorageInfo(Context context, int storage) {
        String path = getStoragePath(context, storage);

        // The external-storage mount check applies to both selectors, and a null path (no such
        // volume, or a failed lookup) also gives the failure text.
        if (!isSDCardMount() || TextUtils.isEmpty(path)) {
            return "获取内存失败，或无内存";
        } else {
            File file = new File(path);
            StatFs statFs = new StatFs(file.getPath());
            long l = statFs.getBlockCountLong();
            // 每块的大小
            long blockSize = statFs.getBlockSizeLong();
            // Sizes are block count times block size, e.g. 1000 blocks of 4096 bytes give
            // 4,096,000 bytes. Available space counts only the blocks open to the app.
            long totalSize = l * blockSize;
            long aviableSize = statFs.getAvailableBlocksLong()
                    * blockSize;
            // Formatter turns each byte count into short localized text such as KB, MB or GB, with
            // available first and total second.
            return "可用/总共" + Formatter.formatFileSize(context, aviableSize) + "/" + Formatter.formatFileSize(context, totalSize);
        }
    }

    public static long[] getStorageLongArray(Context context, int storage) {
        String path = getStoragePath(context, storage);

        // Uses the same checks as getStorageInfo, but failure returns {0, 0} instead of text.
        if (!isSDCardMount() || TextUtils.isEmpty(path)) {
            return new long[]{0, 0};
        } else {
            File file = new File(path);
            StatFs statFs = new StatFs(file.getPath());
            long l = statFs.getBlockCountLong();
            // 每块的大小
            long blockSize = statFs.getBlockSizeLong();
            // Uses the same block arithmetic as getStorageInfo; the array holds available bytes at
            // index 0 and total bytes at index 1.
            long totalSize = l * blockSize;
            long aviableSize = statFs.getAvailableBlocksLong()
                    * blockSize;
            //       可用          总共
            return new long[]{aviableSize, totalSize};
        }
    }

    /**
     * 获取内置储存和外置存储目录
     *
     * @param mContext
     * @param storage  INTERNAL_STORAGE 内置存储  EXTERNAL_STORAGE 扩展存储
     * @return
     */
    public static String getStoragePath(Context mContext, int storage) {
        StorageManager mStorageManager =
                (StorageManager) mContext.getSystemService(Context.STORAGE_SERVICE);
        if (mStorageManager == null) {
            return null;
        }
        try {
            // getVolumePaths is not public API, so it is looked up by reflection. Any failure
            // there, a null result or an empty array throws inside the try and turns into null.
            Method getVolumePaths = mStorageManager.getClass().getMethod("getVolumePaths");
            String[] result = (String[]) getVolumePaths.invoke(mStorageManager, (Object[]) null);
            if (storage == INTERNAL_STORAGE) {
                return result[storage];
            } else if (storage == EXTERNAL_STORAGE) {
                // The external path exists only when at least two volumes are reported; with only
                // one, null is returned.
                if (result.length > 1) {
                    return result[storage];
                } else {
                    return null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also reached for any selector other than the two constants.
        return null;
    }

}
