/*
 * Each save or get opens the private "config" preferences through the passed context. A value
 * saved under a key is what a later get with that key returns.
 */
package com.galmelix.client.thirdparty.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes single values in the app's shared preferences file.
 */
public class SpTools {
    public static final String SP_NAME = "config";

    /**
     * The preferences are looked up again on each call, and no static field keeps the context.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void saveString(Context context, String key, String value) {
        // apply writes to disk in the background, but the new value is visible at once to a
        // following get.
        sp(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        // defValue comes back when the key is absent; a key stored as a long makes getString throw
        // ClassCastException.
        return sp(context).getString(key, defValue);
    }

    public static void saveLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return sp(context).getLong(key, defValue);
    }
}
