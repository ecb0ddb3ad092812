/*
 * Static helpers that gather app and device details: the version name, the device model, a channel
 * code built from manifest meta-data, a text label for the active network and a persistent device
 * ID. The constants are string keys, and DEVICEID is also the preferences key that
 * generateDeviceId reads and writes.
 */
package com.common.core.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

public class AppUtils {


    private static final String UMENG_CHANNEL = "UMENG_CHANNEL";

    /** 应用版本号 */
    public static final String APPVERSION = "appVersion";
    /** 操作平台： */
    public static final String OSTYPE = "osType";
    /** 渠道号： */
    public static final String APPCODE = "pcode";
    /** 经营者用户id */
    public static final String UID = "uId";
    /** 经营者用户认证 */
    public static final String UTOKEN = "uToken";
    /** 设备号 */
    public static final String DEVICEID = "deviceId";

    // 获取应用版本名
    public static String getVersion(Context ctx) {
        // Stays empty if the package lookup fails, so on that path callers get "" rather than
        // null.
        String verName = "";
        try {
            verName = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }

    public static String getDeviceName() {
        return Build.MODEL;
    }

    // 获取友盟渠道号
    public static String getChannelId(Context context) {
        // The literal prefix is joined to the meta-data value, so a missing UMENG_CHANNEL entry
        // yields "0101000000" from the fallback below.
        return "0101" + AppUtils.getMetaDataValue(context, UMENG_CHANNEL);
    }

    public static String getMetaDataValue(Context context, String name) {
        // Fallback returned when the key is absent or the lookup fails.
        String value = "000000";
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // If the manifest declares no meta-data at all, info.metaData is null and this line
            // throws; the catch below turns that into the fallback value.
            Object metaData = info.metaData.get(name);
            if (metaData != null) {
                value = metaData.toString();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return value;
    }

    // 获取网络状态
    public static String getStringNetType() {
        String type = "";
        ConnectivityManager cm = (ConnectivityManager) ContextProvider.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network yields an empty string.
        if (info == null) {
            type = "";
        } else {
            int nType = info.getType();
            if (nType == ConnectivityManager.TYPE_WIFI) {
                type = "wifi";
            } else if (nType == ConnectivityManager.TYPE_MOBILE) {
                // Every mobile connection is labelled "4G" whatever its generation; network types
                // other than Wi-Fi and mobile leave the empty string.
                type = "4G";
            }
        }
        return type;
    }

    private static String getMacAddress(Context context) {
        String macAddress = "";
        WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
        if (null != wifiInfo) {
            macAddress = wifiInfo.getMacAddress();
            // A null or empty address from WifiInfo becomes "" so the caller can concatenate it
            // safely.
            if (macAddress == null || macAddress.length() <= 0) {
                macAddress = "";
            }
        }
        return macAddress;
    }

    /**
     * Lookup order is preferences first, then the StoreUtils entry "device_info", and only when
     * both are empty is a new ID hashed; the ID is then written back so later calls return the
     * same value.
     */
    public static String generateDeviceId(Context context) {
        String deviceId = (String) SpTools.getValue(context, DEVICEID, "");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = StoreUtils.getRelevantData(context, "device_info");
            if (TextUtils.isEmpty(deviceId)) {
                // Hashes the IMEI string joined to the MAC address, then stores the result in both
                // places.
                deviceId = MD5Tool
                        .toMd5(com.common.core.utils.CommonCoreUtil.getIMEI() + getMacAddress(context));
                SpTools.saveString(context, DEVICEID, deviceId);
                StoreUtils.saveRelevantData(context, "device_info", deviceId);
            } else {
                // Copies the ID found in the second store back into preferences, so the next call
                // stops at the first lookup.
                SpTools.saveString(context, DEVICEID, deviceId);
            }
        }

        return deviceId;
    }
}
