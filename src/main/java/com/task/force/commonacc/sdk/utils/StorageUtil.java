package com.task.force.commonacc.sdk.utils;

import com.task.force.commonacc.sdk.BaseApplication;

import java.io.File;

public class StorageUtil {
    /**
     * The application's external cache folder, else its internal one.
     */
    public static File getCacheDir() {
        BaseApplication app = BaseApplication.getApplication();
        File dir = app.getExternalCacheDir();
        return dir != null ? dir : app.getCacheDir();
    }
}
