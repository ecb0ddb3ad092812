package com.common.http.basecore.manager;

import android.os.Handler;
import android.os.Looper;

import com.common.http.basecore.builder.GetBuilder;
import com.common.http.basecore.builder.PostFormBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Holds the one OkHttpClient of the legacy request layer and starts its requests:
 * post() a form post, get() a get with query parameters; both end in a RequestCall.
 */
public class OkHttpClientManager {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static OkHttpClient client;

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    public static void runOnMain(Runnable r) {
        MAIN.post(r);
    }
}
