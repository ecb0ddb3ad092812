/*
 * Stores and reads one flag, under key "wifi_down" in the config_settings preferences file, for
 * automatic download on Wi-Fi.
 */
package com.galmelix.client.dao;

import android.content.Context;

public class SettingsUtil {

    private static final String CONFIG_NAME="config_settings";

    public static void setWIFIAutoDownload(Context context,boolean isAutoDownload){
        // commit writes synchronously and its result is ignored.
        context.getSharedPreferences(CONFIG_NAME,Context.MODE_PRIVATE)
                .edit().putBoolean("wifi_down",isAutoDownload).commit();
    }


    public static boolean getWIFIAutoDownLoad(Context context){
        // Reads true until a value has been set.
        return context.getSharedPreferences(CONFIG_NAME,Context.MODE_PRIVATE)
                .getBoolean("wifi_down",true);
    }

}
