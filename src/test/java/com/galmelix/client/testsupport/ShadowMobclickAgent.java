package com.galmelix.client.testsupport;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test stand-in for the analytics calls every base screen makes on resume/pause (umeng
 * MobclickAgent): they record nothing and reach no host. Registered for every run in
 * {@code robolectric.properties}.
 */
@Implements(className = "com.umeng.analytics.MobclickAgent", isInAndroidSdk = false)
public class ShadowMobclickAgent {

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static void onResume(Context context) {
    }

    @Implementation
    protected static void onPause(Context context) {
    }

    @Implementation
    protected static void onPageStart(String page) {
    }

    @Implementation
    protected static void onPageEnd(String page) {
    }
}
