/*
 * Tests the legacy connect screen against Robolectric's Bluetooth shadows while using the app's
 * own BleService and LeProxy. setUp resets the LocalBroadcastManager singleton, grants location
 * access, enables the shadow adapter, binds the service into LeProxy and records the payload of
 * every write broadcast in `written`. Tests call `open`, `frameAdvertises` and `frameLinks` in
 * that order, because a device can only be reported to a scan callback that exists, and a GATT
 * callback can only be wrapped once a link exists. Timers are driven by idling the main looper for
 * set virtual durations, while acknowledgements come from the `acks` thread.
 */
package com.galmelix.client.bluetooth.ui.compatibility;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.provider.Settings;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.R;
import com.galmelix.client.bluetooth.bleservice.ble.BleService;
import com.galmelix.client.bluetooth.proxy.LeProxy;
import com.galmelix.client.scan.ScanActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/**
 * The legacy (old firmware) connect screen, as the scanner opens it for the frame with Bluetooth id
 * 1234, over Robolectric's Bluetooth stand-in: it scans for "BOE_1234", links to the frame it
 * finds, greets it with its check message, tells it "F2" twice and goes on to the legacy language
 * step; a frame that does not link in time gets the error notice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IGalleryApplication.class)
public class OldBluetoothConnectTest {
    /**
     * The address of the device the tests report to the scan. The screen later passes it on as the
     * next step's `address`.
     */
    private static final String FRAME = "00:11:22:33:44:77";
    /**
     * Payloads in the order the write broadcasts were received. `written.get(0)` is therefore the
     * first thing written to the frame.
     */
    private final List<byte[]> written = new ArrayList<>();
    /**
     * One thread, so acknowledgements are delivered in write order, each about 20 ms after its
     * write. Shut down in tearDown.
     */
    private final ExecutorService acks = Executors.newSingleThreadExecutor();
    private BleService service;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        // Nulling the static instance gives each test a fresh LocalBroadcastManager. Without it,
        // receivers from earlier tests, still tied to their own `written` lists, would keep
        // receiving.
        Field lbm = LocalBroadcastManager.class.getDeclaredField("mInstance");
        lbm.setAccessible(true);
        lbm.set(null, null);
        Context context = RuntimeEnvironment.getApplication();
        // Location permission and high-accuracy location mode are set before the screen opens,
        // because BLE scanning on Android depends on location access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Settings.Secure.putInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE,
                Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        // `setupService` runs the service's `onCreate`. Its `onBind` binder is then handed to
        // LeProxy as a real bind would, so LeProxy's connects and writes go through this instance.
        service = Robolectric.setupService(BleService.class);
        LeProxy.getInstance().setBleService(service.onBind(new Intent(context, BleService.class)));
        // Registered on the fresh LocalBroadcastManager from above, so only this test's writes
        // land in `written`.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                written.add(intent.getByteArrayExtra(".LeProxy.EXTRA_DATA"));
            }
        }, new IntentFilter(".LeProxy.ACTION_GATT_CHARACTER_WRITE"));
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        service.onDestroy();
        acks.shutdownNow();
    }

    /**
     * At most 150 rounds of 50 ms, about 7.5 s, then it returns quietly and the caller's
     * assertions decide.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Opened as the scanner opens it: (scanned code, the server's Bluetooth id, no AI, model 2, no push, 0x10). */
    private OldBluetoothConnectActivity open() {
        // The launch arguments are the scanned code, the Bluetooth id "1234", false, model 2, an
        // empty string and 0x10. The code and id come back as `id` and `bluetoothId` in the
        // language step's intent.
        OldBluetoothConnectActivity.launch(host, "GX-CODE", "1234", false, 2, "", 0x10);
        OldBluetoothConnectActivity connect = Robolectric.buildActivity(OldBluetoothConnectActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Runs the work the screen posted on start. The first test relies on this to find the scan
        // callback registered and the connecting tip shown.
        ShadowLooper.idleMainLooper();
        return connect;
    }

    /** The frame advertises itself as BOE_1234; returns the link the screen opens to it. */
    private BluetoothGatt frameAdvertises() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The shadow device gets the name the screen scans for before it is reported; under any
        // other name the screen would not link.
        BluetoothDevice frame = adapter.getRemoteDevice(FRAME);
        shadowOf(frame).setName("BOE_1234");
        // Calls the single registered scan callback directly, with RSSI -60 and an empty scan
        // record, then idles so the screen stops scanning and connects. The return is whatever
        // GATT LeProxy holds for `FRAME`, which is null if no connect happened.
        shadowOf(adapter).getLeScanCallbacks().iterator().next().onLeScan(frame, -60, new byte[0]);
        ShadowLooper.idleMainLooper();
        return LeProxy.getInstance().getBluetoothGatt(FRAME);
    }

    /** The frame accepts the link, shows its writable characteristic and acknowledges each write a moment later. */
    private void frameLinks(BluetoothGatt linked) {
        // The UUIDs are random; the one characteristic offers the write property and permission.
        BluetoothGattService gattService = new BluetoothGattService(UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        gattService.addCharacteristic(new BluetoothGattCharacteristic(UUID.randomUUID(),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadowOf(linked).addDiscoverableService(gattService);
        // The app's own callback is captured before it is replaced. The wrapper forwards only the
        // three callbacks it overrides to it.
        BluetoothGattCallback app = shadowOf(linked).getGattCallback();
        shadowOf(linked).setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                // The shadow reports the write inside the write call itself, so the value is
                // copied now, before the next write can overwrite the characteristic. It is put
                // back just before forwarding, so the app sees the bytes being acknowledged.
                byte[] value = c.getValue();
                acks.execute(() -> {
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException ignored) {
                    }
                    c.setValue(value);
                    app.onCharacteristicWrite(g, c, status);
                });
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }
        });
        // Goes through the wrapper's `onConnectionStateChange`, so the screen sees the link come
        // up and can go on to discover services.
        shadowOf(linked).notifyConnection(FRAME);
    }

    private static PopupWindow popup() {
        // The most recent popup the application showed. Tests read the tip or error views from its
        // content.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Counts single-byte writes of 0xF2 over a copy of `written`. For example, [check message, F2,
     * F2] gives 2; a longer write that merely contains 0xF2 is not counted.
     */
    private int f2Count() {
        int n = 0;
        for (byte[] w : new ArrayList<>(written)) {
            if (w.length == 1 && w[0] == (byte) 0xF2) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void scansForTheFramesNameAndLinksToTheOneFound() {
        open();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // While scanning, exactly one scan callback is registered; after the frame is reported
        // there are none, which shows the scan was stopped.
        assertEquals(1, shadowOf(adapter).getLeScanCallbacks().size());
        assertEquals("连接中…", ((TextView) popup().getContentView().findViewById(R.id.tipsText)).getText().toString());

        assertNotNull(frameAdvertises());
        assertEquals(0, shadowOf(adapter).getLeScanCallbacks().size());
        // LeProxy's current address being `FRAME` shows the link went to the device that was
        // reported.
        assertEquals(FRAME, LeProxy.getInstance().getBleAddress());
    }

    @Test
    public void theLinkedFrameGetsTheCheckMessageThenF2TwiceAndTheLanguageStepOpens() throws Exception {
        OldBluetoothConnectActivity connect = open();
        frameLinks(frameAdvertises());
        // Waits for the first write to be broadcast, which happens only after the link is up and
        // services are found.
        await(() -> !written.isEmpty());
        assertArrayEquals("*#boeble*#".getBytes(), written.get(0));

        // The first acknowledged check moves on: F2 after 1.5 s and again a second later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        // 1600 + 1100 = 2700 ms of virtual time covers F2 at 1500 ms and again at 2500 ms, with
        // margin for each.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // Each F2 is acknowledged on the `acks` thread, so this wait covers both acknowledgements
        // and the next screen being started.
        await(() -> f2Count() >= 2 && shadowOf(connect).peekNextStartedActivity() != null);
        // Exactly 2, so a third F2 sent before leaving would fail here.
        assertEquals(2, f2Count());
        Intent next = shadowOf(connect).getNextStartedActivity();
        assertEquals(OldLanguageOrientationSettingsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(FRAME, next.getStringExtra("address"));
        assertEquals("GX-CODE", next.getStringExtra("id"));
        assertEquals("1234", next.getStringExtra("bluetoothId"));
    }

    @Test
    public void aFrameThatDoesNotLinkWithinTenSecondsGetsTheErrorNotice() {
        open();
        frameAdvertises();
        // The frame is reported but never linked, so only the 10 s of virtual time decides that
        // the error popup, the one with `btn_confirm2`, is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        PopupWindow notice = popup();
        assertNotNull(notice.getContentView().findViewById(R.id.btn_confirm2));
        assertTrue(notice.isShowing());
    }

    @Test
    public void noFrameFoundWithinTheFiveSecondScanEndsItWithTheErrorNotice() {
        open();
        // No device is ever reported. 5 s of virtual time must both stop the scan, leaving no
        // callbacks, and show the error popup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertEquals(0, shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().size());
        assertNotNull(popup().getContentView().findViewById(R.id.btn_confirm2));
    }

    @Test
    public void aLinkLostAfterTheCheckTellsTheUserAndGoesBackToTheScanner() throws Exception {
        OldBluetoothConnectActivity connect = open();
        BluetoothGatt linked = frameAdvertises();
        frameLinks(linked);
        await(() -> !written.isEmpty());
        // Lets the acknowledgement of the check message be handled before the link drops, so the
        // drop is seen after the check.
        ShadowLooper.idleMainLooper();

        // Goes through the wrapper's `onConnectionStateChange`. The screen reacts with the toast,
        // a start of the scanner and finishing itself.
        shadowOf(linked).notifyDisconnection(FRAME);
        ShadowLooper.idleMainLooper();
        assertEquals(connect.getString(R.string.disrupt_bluetooth_connect), ShadowToast.getTextOfLatestToast());
        assertEquals(ScanActivity.class.getName(), shadowOf(connect).getNextStartedActivity().getComponent().getClassName());
        assertTrue(connect.isFinishing());
    }
}
