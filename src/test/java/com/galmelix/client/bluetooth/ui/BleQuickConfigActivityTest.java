/*
 * Tests how the quick-config connect screen reacts to LeProxy broadcasts after it is opened
 * through its launch helper from a plain host activity. Every broadcast is sent with
 * sendBroadcastSync, so it is delivered inside the call, and the main looper is then idled so the
 * screen's posted work runs. The tests check three things: a destroyed screen has unbound its
 * service and ignores a disconnect, a write broadcast shows the connect-success notice, and a
 * timeout leads to a retry that shows a notice.
 */
package com.galmelix.client.bluetooth.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

/**
 * The quick-config connect screen, opened as launch opens it for the frame with Bluetooth id 1234,
 * driven by the LeProxy broadcasts it listens for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IGalleryApplication.class)
public class BleQuickConfigActivityTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        // The broadcast manager's static instance is cleared by reflection, so receivers left
        // behind by screens of earlier tests cannot react to this test's broadcasts.
        Field lbm = LocalBroadcastManager.class.getDeclaredField("mInstance");
        lbm.setAccessible(true);
        lbm.set(null, null);
        context = RuntimeEnvironment.getApplication();
        // Coarse location is granted and Bluetooth enabled before any screen is opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    /**
     * launch only records a start intent on the host; that intent is read back from the host's
     * shadow, built into a fully set-up activity, and the main looper is idled so the screen's
     * start-up work runs.
     */
    private ActivityController<BleQuickConfigActivity> open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BleQuickConfigActivity.launch(host, "GX-CODE", "1234", false, 2);
        ActivityController<BleQuickConfigActivity> controller = Robolectric.buildActivity(BleQuickConfigActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    @Test
    public void aClosedScreenLetsGoOfTheServiceAndTheBroadcasts() {
        ActivityController<BleQuickConfigActivity> controller = open();
        BleQuickConfigActivity screen = controller.get();
        controller.pause().stop().destroy();

        // An empty list of bound connections shows that the screen unbound its service while being
        // torn down.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());
        LocalBroadcastManager.getInstance(context).sendBroadcastSync(new Intent(".LeProxy.ACTION_GATT_DISCONNECTED"));
        // The disconnect was delivered synchronously, so a null next start shows that no receiver
        // of the closed screen acted on it.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void theFramesFirstAnswerWithNoTipOnScreenShowsConnected() {
        open();

        // The write broadcast carries no data extra; the test expects only the success notice in
        // reply.
        LocalBroadcastManager.getInstance(context).sendBroadcastSync(new Intent(".LeProxy.ACTION_GATT_CHARACTER_WRITE"));
        ShadowLooper.idleMainLooper();

        PopupWindow notice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(notice != null && notice.isShowing());
        // The notice's tipsText view must hold connect_success_text, read through the string
        // resource rather than a literal.
        assertEquals(context.getString(R.string.connect_success_text),
                ((TextView) notice.getContentView().findViewById(R.id.tipsText)).getText().toString());
    }

    @Test
    public void aConnectionTimeoutTriesTheFrameAgain() {
        open();
        // No popup exists before the timeout, so any notice found afterwards came from the retry.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        LocalBroadcastManager.getInstance(context).sendBroadcastSync(new Intent(".LeProxy.ACTION_CONNECT_TIMEOUT"));
        ShadowLooper.idleMainLooper();

        // the retry shows its notice: connecting, or the error notice when the link cannot start
        PopupWindow notice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(notice != null && notice.isShowing());
    }
}
