/*
 * Builds one OkHttpClient with 15 s connect, 30 s read and 60 s write timeouts, and returns that
 * same client on every later call.
 */
package com.galmelix.trackingsdk.utils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The one OkHttp client the tracking uploads share.
 */
public class OkHttpUtil {
    private static OkHttpClient client;

    public static synchronized OkHttpClient getOkHttpClient() {
        // Built on the first call; synchronized stops two threads from each building a client.
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }
}
