package com.galmelix.client.thirdparty.utils;

import android.content.Context;

import com.task.force.commonacc.sdk.BaseApplication;

/**
 * The application context, for code that has no context of its own.
 */
public class ContextProvider {

    public static Context getApplicationContext() {
        return BaseApplication.getApplication().getApplicationContext();
    }
}
