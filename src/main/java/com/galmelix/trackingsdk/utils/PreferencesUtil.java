/*
 * Process-wide wrapper around the app's default SharedPreferences that stores values under string
 * keys. getInstance builds one instance lazily, and each write goes through a single shared Editor
 * and ends with apply. The value's runtime type chooses the storage: String, Integer, Boolean,
 * Float and Long map to the matching preference type. Any other Serializable object is
 * Java-serialized and kept as a Base64 string, which getParam and getObject read back.
 */
package com.galmelix.trackingsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Map;

public class PreferencesUtil {

    private SharedPreferences preferences = null;
    /**
     * Created on the first write and then reused; the write methods are synchronized so edits from
     * different threads do not interleave on it.
     */
    private SharedPreferences.Editor editor = null;

    public static PreferencesUtil preferencesUtil;

    private PreferencesUtil(Context context) {
        init(context);
    }

    /**
     * Only the first caller's context is used; contexts passed on later calls are ignored.
     */
    public static PreferencesUtil getInstance(Context context) {
        if (preferencesUtil == null) {
            synchronized (PreferencesUtil.class) {
                if (preferencesUtil == null) {
                    preferencesUtil = new PreferencesUtil(context);
                }
            }
        }
        return preferencesUtil;
    }

    public void init(Context context) {
        // Takes the application context, so the singleton does not keep an activity reachable.
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public synchronized void saveParam(String key, Object object) {

        if (editor == null)
            editor = preferences.edit();
        // Dispatch is on the simple class name. For example, saveParam("count", 5) autoboxes to
        // Integer and calls putInt, while a Date matches none of the five names and goes to the
        // serialized branch.
        String type = object.getClass().getSimpleName();
        if ("String".equals(type)) {
            editor.putString(key, (String) object);
        } else if ("Integer".equals(type)) {
            editor.putInt(key, (Integer) object);
        } else if ("Boolean".equals(type)) {
            editor.putBoolean(key, (Boolean) object);
        } else if ("Float".equals(type)) {
            editor.putFloat(key, (Float) object);
        } else if ("Long".equals(type)) {
            editor.putLong(key, (Long) object);
        } else {
            // A value that is not Serializable throws IllegalArgumentException before anything is
            // put or applied.
            if (!(object instanceof Serializable))
                throw new IllegalArgumentException(object.getClass().getName() + " 必须实现Serializable接口!");
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
                ObjectOutputStream oos = new ObjectOutputStream(baos);
                oos.writeObject(object);
                String objectVal = new String(Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT));
                editor.putString(key, objectVal);
                LogUtil.d(this.getClass().getSimpleName(), "save object success");
            } catch (IOException e) {
                e.printStackTrace();
                LogUtil.e(this.getClass().getSimpleName(), "save object error");
            }
        }
        editor.apply();
    }

    public synchronized void remove(String Key) {
        if (editor == null)
            editor = preferences.edit();
        editor.remove(Key);
        editor.apply();
    }

    public synchronized void clear() {
        if (editor == null)
            editor = preferences.edit();
        editor.clear();
        editor.apply();
    }

    public Boolean contain(String Key) {
        return preferences.contains(Key);
    }

    public Map<String, ?> getAll() {
        return preferences.getAll();
    }

    /**
     * type is both the default value and the selector of the getter: getParam("count", 0) returns
     * the stored int, or 0 if there is none. A null type or any other type falls back to
     * getObject, which ignores the default.
     */
    public Object getParam(String key, Object type) {
        if (type == null)
            return getObject(key);
        String className = type.getClass().getSimpleName();
        if ("String".equals(className)) {
            return preferences.getString(key, (String) type);
        } else if ("Integer".equals(className)) {
            return preferences.getInt(key, (Integer) type);
        } else if ("Boolean".equals(className)) {
            return preferences.getBoolean(key, (Boolean) type);
        } else if ("Float".equals(className)) {
            return preferences.getFloat(key, (Float) type);
        } else if ("Long".equals(className)) {
            return preferences.getLong(key, (Long) type);
        } else {
            return getObject(key);
        }
    }

    /**
     * Undoes the serialized branch of saveParam by Base64-decoding the stored string and reading
     * one object. A failure while reading the object is caught and yields null.
     */
    public Object getObject(String key) {
        byte[] base64 = Base64.decode(preferences.getString(key, "").getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(base64);
        Object resultObj = null;
        try {
            ObjectInputStream ois = new ObjectInputStream(bais);
            resultObj = ois.readObject();
            LogUtil.d(this.getClass().getSimpleName(), "Get object success");
        } catch (Exception e) {
            LogUtil.e(this.getClass().getSimpleName(), "Get object is error");
        }
        return resultObj;
    }

}
