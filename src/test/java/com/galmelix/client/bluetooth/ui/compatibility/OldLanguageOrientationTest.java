/*
 * Tests the legacy language and orientation step on a link that setUp has already connected, using
 * the app's BleService and LeProxy over Robolectric's GATT shadow, plus the local server and a
 * saved user. Each test opens the screen through `open(fromCode)`, then either clicks a button or
 * calls the app's own GATT callback, kept in `app`, directly. It then checks written payloads,
 * button text colours, toasts, popups and the next intent. Writes are acknowledged 20 ms later on
 * `acks`. `writesSettled` reads BleService's private queue and busy flag, so a test can wait until
 * nothing is pending before asserting how many writes were sent.
 */
package com.galmelix.client.bluetooth.ui.compatibility;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.common.core.utils.AppUtils;
import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.bluetooth.bleservice.ble.BleService;
import com.galmelix.client.bluetooth.proxy.LeProxy;
import com.galmelix.client.scan.ScanActivity;
import com.galmelix.client.ui.igallery.MyIGalleryListActivity;
import com.galmelix.client.util.Constant;
import com.galmelix.client.util.UserInfoUtil;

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
import java.nio.file.Paths;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * The legacy set-up step for a frame of model 2 that OldBluetoothConnectActivity opens once the
 * frame is verified: language (B1/B2) and orientation (A2/A1) go to the frame at once, next sends
 * "F2" and opens the Wi-Fi step; the frame's replies and a lost link move on or back to scanning.
 * Bluetooth runs over Robolectric's adapter/GATT with the app's BleService and LeProxy.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IGalleryApplication.class)
public class OldLanguageOrientationTest {
    /**
     * The linked address; it comes back as `address` in the Wi-Fi and connect intents.
     */
    private static final String ADDRESS = "00:11:22:33:44:55";
    /**
     * A copy-on-write list, so reading and adding do not interfere while receivers append during
     * `await`.
     */
    private final List<byte[]> written = new CopyOnWriteArrayList<>();
    private final ExecutorService acks = Executors.newSingleThreadExecutor();
    private StandInServer server;
    private BleService service;
    /**
     * Kept so the Bluetooth-off test can disable it after the screen has opened with Bluetooth on.
     */
    private BluetoothAdapter adapter;
    /**
     * The link LeProxy opened in setUp, passed to the callbacks that tests call by hand.
     */
    private BluetoothGatt gatt;
    /**
     * The app's own callback captured before the wrapper replaced it. Tests call it directly to
     * feed discoveries, notifications and state changes that the write-only wrapper does not
     * forward.
     */
    private BluetoothGattCallback app;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        Field lbm = LocalBroadcastManager.class.getDeclaredField("mInstance");
        lbm.setAccessible(true);
        // Nulling the static instance gives a fresh LocalBroadcastManager, so earlier tests'
        // receivers do not fill this `written`.
        lbm.set(null, null);
        // Cleared so `getTextOfLatestToast` only sees toasts from this test.
        ShadowToast.reset();
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty("galmelix.host", server.baseUrl());
        Constant.DEVICEID = AppUtils.generateDeviceId(IGalleryApplication.getInstance());
        UserBean user = new UserBean();
        user.setuId("10001");
        user.setuToken("stand-in-utoken-0001");
        UserInfoUtil.getInstance().saveUser(user);
        UserInfoUtil.getInstance().saveAccountId("10001");

        Context context = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        service = Robolectric.setupService(BleService.class);
        LeProxy.getInstance().setBleService(service.onBind(new Intent(context, BleService.class)));
        // The link as the connect step leaves it: connected, the frame's writable characteristic found.
        LeProxy.getInstance().connect(ADDRESS, false);
        gatt = LeProxy.getInstance().getBluetoothGatt(ADDRESS);
        BluetoothGattService gattService = new BluetoothGattService(UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        gattService.addCharacteristic(new BluetoothGattCharacteristic(UUID.randomUUID(),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadowOf(gatt).addDiscoverableService(gattService);
        shadowOf(gatt).notifyConnection(ADDRESS);
        // Idling here, before the wrapper replaces the callback, lets the app handle the
        // connection and discovery through its own callback.
        shadowOf(Looper.getMainLooper()).idle();
        // A frame acknowledges a write a moment after it (the stand-in answers within the write call).
        app = shadowOf(gatt).getGattCallback();
        shadowOf(gatt).setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                // Copied now, because the shadow reports the write within the write call and a
                // later write could change the characteristic before the acknowledgement runs.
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
        });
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
        System.clearProperty("galmelix.host");
        server.stop();
    }

    /**
     * At most 150 rounds of 50 ms, about 7.5 s, ending quietly.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /** The link's write queue is empty and no write waits for the frame's acknowledgement. */
    private boolean writesSettled() {
        // Settled means no task queue yet or an empty `descriptorUtilList`, and `isBusy` false.
        // Both checks are needed: a write can have left the queue while still waiting for its
        // acknowledgement.
        try {
            Field thread = BleService.class.getDeclaredField("mTaskThread");
            thread.setAccessible(true);
            Object queue = thread.get(service);
            if (queue != null) {
                Field operations = queue.getClass().getDeclaredField("descriptorUtilList");
                operations.setAccessible(true);
                if (!((List<?>) operations.get(queue)).isEmpty()) {
                    return false;
                }
            }
            Field busy = BleService.class.getDeclaredField("isBusy");
            busy.setAccessible(true);
            return !busy.getBoolean(service);
        } catch (ReflectiveOperationException e) {
            // A field that cannot be read fails the test at once, rather than counting as settled.
            throw new AssertionError(e);
        }
    }

    /** As OldBluetoothConnectActivity opens it for a model-2 frame: (mac id, scanned code, address, ...). */
    private OldLanguageOrientationSettingsActivity open(int fromCode) {
        // `fromCode` is the last launch argument. It returns as `jump_to` in the Wi-Fi intent and
        // as `from` in the scanner intent.
        OldLanguageOrientationSettingsActivity.launch(host, "M-OLD", "GX-CODE", ADDRESS, false, 2, "", fromCode);
        return Robolectric.buildActivity(OldLanguageOrientationSettingsActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private int color(int id) {
        // Resolves the colour resource to the ARGB int that `getCurrentTextColor` returns, so the
        // two can be compared.
        return RuntimeEnvironment.getApplication().getColor(id);
    }

    @Test
    public void choosingEnglishTellsTheFrameB2AndMarksEnglish() throws Exception {
        OldLanguageOrientationSettingsActivity screen = open(0x12);
        screen.findViewById(R.id.englishBtn).performClick();
        await(() -> written.size() >= 1);

        // B2 is the only payload expected for English. The colours then show c1 on the chosen
        // button and c4 on the other.
        assertArrayEquals(new byte[]{(byte) 0xB2}, written.get(0));
        assertEquals(color(R.color.c1), ((Button) screen.findViewById(R.id.englishBtn)).getCurrentTextColor());
        assertEquals(color(R.color.c4), ((Button) screen.findViewById(R.id.chineseBtn)).getCurrentTextColor());
    }

    @Test
    public void choosingHorizontalTellsTheFrameA1AndMarksHorizontal() throws Exception {
        OldLanguageOrientationSettingsActivity screen = open(0x12);
        screen.findViewById(R.id.horizontalBtn).performClick();
        await(() -> written.size() >= 1);

        // Horizontal writes A1 and follows the same c1/c4 marking as the language buttons.
        assertArrayEquals(new byte[]{(byte) 0xA1}, written.get(0));
        assertEquals(color(R.color.c1), ((Button) screen.findViewById(R.id.horizontalBtn)).getCurrentTextColor());
        assertEquals(color(R.color.c4), ((Button) screen.findViewById(R.id.verticalBtn)).getCurrentTextColor());
    }

    @Test
    public void nextSendsF2AndOpensTheWifiStepWithTheSameFrame() throws Exception {
        OldLanguageOrientationSettingsActivity screen = open(0x12);
        screen.findViewById(R.id.nextBtn).performClick();
        await(() -> written.size() >= 1 && shadowOf(screen).peekNextStartedActivity() != null);

        // F2 is the first write. The Wi-Fi intent carries the launch's mac id as `id` and the
        // scanned code as `bluetoothId`: "M-OLD" and "GX-CODE" in that order.
        assertArrayEquals(new byte[]{(byte) 0xF2}, written.get(0));
        Intent wifi = shadowOf(screen).getNextStartedActivity();
        assertEquals(OldWifiSettingsActivity.class.getName(), wifi.getComponent().getClassName());
        assertEquals(ADDRESS, wifi.getStringExtra("address"));
        assertEquals("M-OLD", wifi.getStringExtra("id"));
        assertEquals("GX-CODE", wifi.getStringExtra("bluetoothId"));
        assertEquals(0x12, wifi.getIntExtra("jump_to", 0));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void rediscoveredServicesAreVerifiedOnceAndTheResendStopsAtTheAck() throws Exception {
        open(0x12);
        // Calls the app's callback directly, as if the services were discovered again on the open
        // link.
        app.onServicesDiscovered(gatt, BluetoothGatt.GATT_SUCCESS);
        await(() -> written.size() >= 1);
        // Gives any resend timer 500 ms of virtual time to fire, so a resend that keeps going
        // after the acknowledgement would show up as a second write.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        await(this::writesSettled); // a resend still running would be queued or awaiting the frame's ack
        ShadowLooper.idleMainLooper();

        assertArrayEquals("*%boeble*%".getBytes(), written.get(0));
        // Exactly one write: the message was sent once and nothing followed the acknowledgement.
        assertEquals(1, written.size());
    }

    @Test
    public void theFrameDoneReplyFromTheFrameListReturnsToIt() throws Exception {
        OldLanguageOrientationSettingsActivity screen = open(18);
        // A notify characteristic carries the frame's reply. It goes straight into the app's
        // callback, because the wrapper does not forward `onCharacteristicChanged`.
        BluetoothGattCharacteristic reply = new BluetoothGattCharacteristic(UUID.randomUUID(),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        reply.setValue(new byte[]{(byte) 0xE1});
        // A single 0xE1 byte with from code 18 leads to the frame list and the screen finishing.
        app.onCharacteristicChanged(gatt, reply);
        ShadowLooper.idleMainLooper();

        assertEquals(MyIGalleryListActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aLostLinkSaysSoAndGoesBackToScanning() {
        OldLanguageOrientationSettingsActivity screen = open(0x12);
        // A disconnected state on the app's own callback. The screen shows the disrupt toast and
        // restarts the scanner with the same from code, for example `from` 0x12.
        app.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
        ShadowLooper.idleMainLooper();

        assertEquals(screen.getString(R.string.disrupt_bluetooth_connect), ShadowToast.getTextOfLatestToast());
        Intent scan = shadowOf(screen).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals(0x12, scan.getIntExtra("from", 0));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backReturnsToTheConnectStep() {
        OldLanguageOrientationSettingsActivity screen = open(0x12);
        // The action bar's left button rebuilds the connect step's intent from this screen's
        // address and mac id, then finishes.
        screen.findViewById(R.id.action_bar_left_btn).performClick();

        Intent connect = shadowOf(screen).getNextStartedActivity();
        assertEquals(OldBluetoothConnectActivity.class.getName(), connect.getComponent().getClassName());
        assertEquals(ADDRESS, connect.getStringExtra("address"));
        assertEquals("M-OLD", connect.getStringExtra("id"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withBluetoothOffAChoiceSendsNothingAndAsksToTurnItOn() throws Exception {
        OldLanguageOrientationSettingsActivity screen = open(0x12);
        // Bluetooth is turned off only after the screen opened, so its startup ran with the
        // adapter on and only the click meets it off.
        shadowOf(adapter).setEnabled(false);
        screen.findViewById(R.id.chineseBtn).performClick();
        ShadowLooper.idleMainLooper();
        // Waits for the tip to be showing and for all writes to be settled, so the zero count
        // below means nothing was sent, not that a write was still on its way.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing() && writesSettled());
        ShadowLooper.idleMainLooper();

        assertEquals(0, written.size());
        PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(tip.isShowing());
        assertEquals(screen.getString(R.string.open_blue_text),
                ((TextView) tip.getContentView().findViewById(R.id.selectText)).getText().toString());
        // The screen stays open, waiting for the user to turn Bluetooth on.
        assertFalse(screen.isFinishing());
    }
}
