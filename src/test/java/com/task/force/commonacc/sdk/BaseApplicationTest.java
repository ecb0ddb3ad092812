/*
 * Covers two things parentInit(false) sets up in BaseApplication: the file logger and the
 * network-state callbacks. The first test logs at levels 4 and 1 and calls exit, then reads the
 * file named after today's date under the cache dir's logs folder. Only the level-4 line must be
 * there, in the form "E/Http: (A.java:12) run request failed". The second test registers for
 * connectivity broadcasts and sends one with no network, one with Wi-Fi connected, and one after
 * unregistering. The App subclass records the hook calls.
 */
package com.task.force.commonacc.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.task.force.commonacc.sdk.log.core.LogCore;
import com.task.force.commonacc.sdk.utils.StorageUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The application's start: logging to a dated file and the network-state bus.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplicationTest.App.class)
public class BaseApplicationTest {

    /**
     * The overridden hooks append to net in call order, so the test can compare the exact sequence
     * of callbacks.
     */
    public static class App extends BaseApplication {
        final List<String> net = new ArrayList<>();

        @Override
        protected void onConnectNetwork() {
            net.add("connected");
        }

        @Override
        protected void onDisconnectNetwork() {
            net.add("disconnected");
        }
    }

    @Test
    public void fileLoggerWritesTodaysFileAtOrAboveItsLevel() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        app.parentInit(false);
        // The expected text shows level 4 written with the "E" prefix, followed by tag, file:line
        // in parentheses, method and message; the level-1 call below must not reach the file.
        LogCore.log(4, "Http", "A.java", "run", 12, "request failed");
        LogCore.log(1, "Http", "A.java", "run", 13, "debug detail");
        // exit runs before the file is read; the test expects both log calls to be settled in the
        // file once it returns.
        app.exit();

        // The file name is today's date as yyyy-MM-dd, formatted with Locale.US so the digits
        // don't depend on the default locale.
        File file = new File(new File(StorageUtil.getCacheDir(), "logs"),
                new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("E/Http: (A.java:12) run request failed"));
        assertTrue(text, !text.contains("debug detail"));
    }

    @Test
    @SuppressWarnings("deprecation")
    public void connectivityChangesReachTheApplication() {
        App app = (App) RuntimeEnvironment.getApplication();
        app.parentInit(false);
        app.registerNetStatus();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

        // With no active network, this broadcast is expected to call onDisconnectNetwork.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The main looper is drained so the broadcast is delivered to the receiver before the
        // network state changes again.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // After unregistering, the third broadcast must add nothing, so net holds exactly the two
        // entries in the order asserted.
        app.unRegisterNetStatus();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals("[disconnected, connected]", app.net.toString());
    }
}
