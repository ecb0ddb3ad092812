package com.common.core.utils;

import com.task.force.commonacc.sdk.utils.NetUtil;

public class NetworkUtils {
    public static boolean isNetworkAvailable() {
        return NetUtil.isNetworkAvailable(ContextProvider.getApplicationContext());
    }
}
