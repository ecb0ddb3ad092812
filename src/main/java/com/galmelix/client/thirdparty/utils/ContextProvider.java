package com.galmelix.client.thirdparty.utils;

import android.content.Context;

import com.galmelix.client.IGalleryApplication;

/**
 * The application context, for code that has no context of its own.
 */
public class ContextProvider {

    public static Context getApplicationContext() {
        return IGalleryApplication.getInstance().getApplicationContext();
    }
}
