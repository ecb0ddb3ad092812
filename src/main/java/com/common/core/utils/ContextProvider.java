package com.common.core.utils;

import android.content.Context;

import com.task.force.commonacc.sdk.BaseApplication;

public class ContextProvider {
    public static Context getApplicationContext() {
        return BaseApplication.getApplication();
    }
}
