package com.galmelix.client.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.galmelix.client.IGalleryApplication;

/**
 * The legacy screens' small store of user values (e.g. the phone last used, under "user_phone"/"phone"):
 * each value sits in the SharedPreferences file named by its first argument, under its key.
 */
public class UserDao {
    private static UserDao instance;

    public static synchronized UserDao getInstance() {
        if (instance == null) {
            instance = new UserDao();
        }
        return instance;
    }

    private SharedPreferences prefs(String name) {
        return IGalleryApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void putString(String name, String key, String value) {
        prefs(name).edit().putString(key, value).apply();
    }

    public void update(String name, String key, String value) {
        putString(name, key, value);
    }

    public String getString(String name, String key, String defValue) {
        return prefs(name).getString(key, defValue);
    }
}
