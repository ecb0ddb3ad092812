/*
 * Reads and writes one private preferences file. setParam picks the typed put from the value's
 * runtime class, and getParam picks the typed get from the default's class. A value must therefore
 * be read with a default of the same type it was written with.
 */
package com.galmelix.hzx.pesdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps simple settings of the edit screens; the type of the default decides how a value is
 * stored and read.
 */
public final class SharedPreferencesUtils {
    private static final String FILE_NAME = "pe_share_data";

    private SharedPreferencesUtils() {
    }

    public static void setParam(Context context, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Every other type, including Double and null, is stored as its String.valueOf text,
            // so null becomes "null".
            editor.putString(key, String.valueOf(object));
        }
        // apply returns at once and writes to disk in the background; a read right after it
        // already sees the new value.
        editor.apply();
    }

    public static Object getParam(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultObject instanceof Integer) {
            // If the key holds a value of another type, the typed getters throw
            // ClassCastException.
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // When the key is absent, a null default gives a null result.
        return sp.getString(key, defaultObject == null ? null : String.valueOf(defaultObject));
    }
}
