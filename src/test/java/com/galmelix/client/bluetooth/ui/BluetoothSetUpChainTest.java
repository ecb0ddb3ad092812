/*
 * Drives each screen of the set-up chain from a plain host activity, over a link that setUp
 * connects through the real BleService and LeProxy. The bytes of every acknowledged write are
 * collected in order from LeProxy's write broadcasts. ackLater wraps the GATT callback so that
 * each write is acknowledged 20 ms later on a separate thread. await polls the collected list
 * while idling the main looper, since sending, acknowledging and the screens' next steps run on
 * different threads. Most tests assert the exact write bytes, their order, and the next screen
 * started along with its extras; others cover sheets confirmed unchanged, a lost link, and where
 * each step's action button sits on screen.
 */
package com.galmelix.client.bluetooth.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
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
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.R;
import com.galmelix.client.bluetooth.bleservice.ble.BleService;
import com.galmelix.client.bluetooth.proxy.LeProxy;
import com.galmelix.client.bluetooth.utils.BluetoothModel;
import com.galmelix.client.bluetooth.ui.compatibility.OldEquipmentNoteActivity;
import com.galmelix.client.bluetooth.ui.compatibility.OldWifiSettingsActivity;
import com.galmelix.client.ui.igallery.MyIGalleryListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The set-up screens after a frame is connected over BLE (Robolectric's Bluetooth stand-in): the
 * language and orientation choices go out as hex commands, then the Wi-Fi name and password as
 * framed 20-byte packets; the frame's "A1" (connected) leads on to the power schedule, sent as
 * switch, start and end times and repeat type before the smart plug-in step, whose switches go
 * out before the banner step, whose carousel options come before the AI option that ends the set-up.
 * The connect screen finds the frame by its advertised name, checks the link and moves on; the
 * frame's Bluetooth remote finds it the same way and sends each key as a command. The legacy Wi-Fi
 * step (old firmware) frames the network the same way and goes on to its notes page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IGalleryApplication.class)
public class BluetoothSetUpChainTest {
    /**
     * The address of the link made in setUp; screens launched with this address write through that
     * link.
     */
    private static final String ADDRESS = "00:11:22:33:44:55";
    /**
     * Holds the EXTRA_DATA of one write broadcast per entry, in arrival order; tests index into
     * it, so one extra write would shift every expected position after it.
     */
    private final List<byte[]> written = new ArrayList<>();
    private BluetoothGatt gatt;
    /**
     * Kept so tests can play the frame's notifications: they set its value and call the app's
     * onCharacteristicChanged with it.
     */
    private BluetoothGattCharacteristic characteristic;
    private Activity host;
    private BleService service;
    /**
     * A single thread, so acknowledgements come back in the same order the writes were made.
     */
    private final ExecutorService acks = Executors.newSingleThreadExecutor();

    @Before
    public void setUp() throws Exception {
        // The receivers of the screens of an earlier test stay in the static broadcast manager.
        Field lbm = LocalBroadcastManager.class.getDeclaredField("mInstance");
        lbm.setAccessible(true);
        lbm.set(null, null);
        Context context = RuntimeEnvironment.getApplication();
        // Both location permissions are granted before any screen is opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        service = Robolectric.setupService(BleService.class);
        // A new service is created for each test, and the shared proxy is pointed at its binder.
        LeProxy.getInstance().setBleService(service.onBind(new Intent(context, BleService.class)));
        // The link as the connect screen leaves it: connected, with the frame's writable characteristic found.
        LeProxy.getInstance().connect(ADDRESS, false);
        // The GATT object that connect has just created for the address.
        gatt = LeProxy.getInstance().getBluetoothGatt(ADDRESS);
        BluetoothGattService gattService = new BluetoothGattService(UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        // NOTIFY as well as WRITE, so the frame's answers can arrive on the same characteristic
        // the screens write to.
        characteristic = new BluetoothGattCharacteristic(UUID.randomUUID(),
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        gattService.addCharacteristic(characteristic);
        shadowOf(gatt).addDiscoverableService(gattService);
        shadowOf(gatt).notifyConnection(ADDRESS);
        // Idling after the connection is notified lets LeProxy mark the link as up before any
        // screen sends; sends on a link that is not up are refused, as BleServiceTest shows.
        shadowOf(Looper.getMainLooper()).idle();
        // Wrapped only once the link is up, so from here on only callbacks such as writes are
        // routed through the delaying wrapper.
        ackLater(gatt);
        // Each packet the frame acknowledges comes back to the app as a write broadcast.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // Each entry holds the bytes a write broadcast carries as EXTRA_DATA.
                written.add(intent.getByteArrayExtra(".LeProxy.EXTRA_DATA"));
            }
        }, new IntentFilter(".LeProxy.ACTION_GATT_CHARACTER_WRITE"));
        // A plain activity from which each launch helper starts its screen; the started intent is
        // then read back from the host's shadow.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** A frame acknowledges a write a moment after it (the stand-in answers within the write call). */
    private void ackLater(BluetoothGatt linked) {
        // The app's own callback, captured before it is replaced, so every event can still be
        // passed on to LeProxy.
        BluetoothGattCallback app = shadowOf(linked).getGattCallback();
        shadowOf(linked).setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                // The value is read now because the characteristic object is shared, and a later
                // write could overwrite it before the delayed acknowledgement runs; it is put back
                // just before forwarding.
                byte[] value = c.getValue();
                acks.execute(() -> {
                    try {
                        // The 20 ms pause on the acknowledgement thread means the acknowledgement
                        // arrives after the write call has returned.
                        Thread.sleep(20);
                    } catch (InterruptedException ignored) {
                    }
                    c.setValue(value);
                    app.onCharacteristicWrite(g, c, status);
                });
            }

            // Notifications, service discovery and connection changes are passed straight through,
            // without delay.
            @Override
            public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
                app.onCharacteristicChanged(g, c);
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
    }

    /** A frame advertising itself as BOE_1234 at address is linked by the screen, which found it. */
    private void frameAdvertises(String address) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice frame = adapter.getRemoteDevice(address);
        shadowOf(frame).setName("BOE_1234");
        // The first registered scan callback is told of the frame, with RSSI -60 and an empty scan
        // record.
        shadowOf(adapter).getLeScanCallbacks().iterator().next().onLeScan(frame, -60, new byte[0]);
        ShadowLooper.idleMainLooper();
        // By now the screen must have stopped scanning and connected to the address, so no scan
        // callback is left.
        assertEquals(0, shadowOf(adapter).getLeScanCallbacks().size());
        // Service and wrapper are added before the connection is notified, so that discovery finds
        // the writable characteristic and its writes are acknowledged.
        BluetoothGatt linked = LeProxy.getInstance().getBluetoothGatt(address);
        BluetoothGattService gattService = new BluetoothGattService(UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        gattService.addCharacteristic(new BluetoothGattCharacteristic(UUID.randomUUID(),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadowOf(linked).addDiscoverableService(gattService);
        ackLater(linked);
        shadowOf(linked).notifyConnection(address);
    }

    @After
    public void tearDown() {
        // Ends the link's write queue, which runs on a thread of its own.
        service.onDestroy();
        // Stops the acknowledgement thread; acknowledgements that were queued but not yet started
        // are dropped.
        acks.shutdownNow();
    }

    /**
     * Polls up to 150 times at 50 ms each, about 7.5 seconds, idling the main looper every round
     * so broadcasts and posted steps run; on a timeout it returns quietly and leaves the failure
     * to the assertions that follow.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    private static byte[] packet(String text) {
        // Pads the text with zeros, or cuts it, to exactly 20 bytes; for example "*%HomeNet*%" is
        // 11 bytes followed by 9 zero bytes.
        return Arrays.copyOf(text.getBytes(), 20);
    }

    @Test
    public void englishAndPortraitAreSentBeforeTheWifiStep() throws Exception {
        LanguageOrientationSettingsActivity.launch(host, "M1", "BT01", ADDRESS, false, 2, 0x10, false);
        LanguageOrientationSettingsActivity settings = Robolectric.buildActivity(LanguageOrientationSettingsActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        settings.findViewById(R.id.englishBtn).performClick();
        ShadowLooper.idleMainLooper();
        settings.findViewById(R.id.verticalBtn).performClick();
        ShadowLooper.idleMainLooper();
        settings.findViewById(R.id.nextBtn).performClick();
        // The wait lasts until three writes are acknowledged and the next screen has been started.
        await(() -> written.size() >= 3 && shadowOf(settings).peekNextStartedActivity() != null);

        // Exactly three writes, in the order shown, with nothing else sent along the way.
        assertEquals(3, written.size());
        assertArrayEquals(new byte[]{(byte) 0xB2}, written.get(0));
        assertArrayEquals(new byte[]{(byte) 0xA2}, written.get(1));
        assertArrayEquals(new byte[]{(byte) 0xD1}, written.get(2));
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(WifiSettingsActivity.class.getName(), next.getComponent().getClassName());
        // The address is handed on to the Wi-Fi step under the extra "address".
        assertEquals(ADDRESS, next.getStringExtra("address"));
    }

    @Test
    public void theWifiIsSentAndTheFramesOkLeadsToThePowerSchedule() throws Exception {
        WifiSettingsActivity.launch(host, "M1", "BT01", ADDRESS, false, 2, 0x10, false);
        WifiSettingsActivity wifi = Robolectric.buildActivity(WifiSettingsActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The Wi-Fi screen writes one byte as soon as it opens, before anything is typed.
        await(() -> written.size() >= 1);
        assertArrayEquals(new byte[]{(byte) 0xA5}, written.get(0));

        ((EditText) wifi.findViewById(R.id.wifiNameEt)).setText("HomeNet");
        ((EditText) wifi.findViewById(R.id.wifiPassEt)).setText("pass1234");
        wifi.findViewById(R.id.sendWifiBtn).performClick();
        // The name and then the password each go out as one 20-byte packet, marked *% and #%
        // respectively.
        await(() -> written.size() >= 3);
        assertArrayEquals(packet("*%HomeNet*%"), written.get(1));
        assertArrayEquals(packet("#%pass1234#%"), written.get(2));

        // The frame reports that it joined the network.
        characteristic.setValue(new byte[]{(byte) 0xA1});
        // Calling the app's callback directly plays a notification from the frame.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, characteristic);
        // Moves the main looper 1.6 seconds on, so that any step the screen posts with a delay
        // after the notification has run before polling begins.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        await(() -> written.size() >= 4 && shadowOf(wifi).peekNextStartedActivity() != null);
        // The fourth write follows the notification and comes just before PowerControlActivity is
        // started.
        assertArrayEquals(new byte[]{(byte) 0xD4}, written.get(3));
        Intent next = shadowOf(wifi).getNextStartedActivity();
        assertEquals(PowerControlActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void thePowerScheduleIsSentBeforeTheSmartPlugStep() throws Exception {
        PowerControlActivity.launch(host, "M1", "BT01", ADDRESS, false, 2, 0x10, false);
        PowerControlActivity power = Robolectric.buildActivity(PowerControlActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        // The schedule switch is clicked before the start time is edited.
        power.findViewById(R.id.timerOn).performClick();
        ShadowLooper.idleMainLooper();
        // The start time is moved one hour on the timer sheet, from 08:00 to 09:00.
        power.findViewById(R.id.mStartTimeTv).performClick();
        ShadowLooper.idleMainLooper();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View hours = sheet.findViewById(R.id.hourSv);
        // The drag distance for one row of the hour wheel is 14 scaled pixels times 2.8; at a
        // scaledDensity of 1 that is 39.2 pixels.
        float step = hours.getResources().getDisplayMetrics().scaledDensity * 14 * 2.8f;
        float y = hours.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down at the wheel's vertical middle, then upward moves in 5-pixel steps while dy ≤ step
        // (seven moves, from 5 to 35, when step is 39.2), then up at the full distance; all events
        // share one timestamp.
        hours.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (float dy = 5; dy <= step; dy += 5) {
            hours.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y - dy, 0));
        }
        hours.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, y - step, 0));
        // One second of looper time lets the wheel settle on its new row before confirm is
        // pressed.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        sheet.findViewById(R.id.tv_confirm).performClick();
        assertEquals("09:00", ((TextView) power.findViewById(R.id.mStartTimeTv)).getText().toString());
        ShadowLooper.idleMainLooper();

        power.findViewById(R.id.nextBtn).performClick();
        // Seven writes in all, in the order listed below, before SmartPluginActivity is started.
        await(() -> written.size() >= 7 && shadowOf(power).peekNextStartedActivity() != null);
        assertArrayEquals(new byte[]{(byte) 0xBA}, written.get(0));
        // Times are framed as **HHMM** for the start and *&HHMM*& for the end; the end time keeps
        // its 23:00.
        assertArrayEquals("**0900**".getBytes(), written.get(1));
        // The first two writes appear again at positions 2 and 3, followed by the end time, one
        // more one-byte write and the last write of the step.
        assertArrayEquals(new byte[]{(byte) 0xBA}, written.get(2));
        assertArrayEquals("**0900**".getBytes(), written.get(3));
        assertArrayEquals("*&2300*&".getBytes(), written.get(4));
        assertArrayEquals(new byte[]{(byte) 0xBE}, written.get(5));
        assertArrayEquals(new byte[]{(byte) 0xD5}, written.get(6));
        Intent next = shadowOf(power).getNextStartedActivity();
        assertEquals(SmartPluginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void anE2FramesPlugInsAreSwitchedAndSentBeforeTheBannerStep() throws Exception {
        // With its last argument true, the screen shows the e2 plug-in layout, which is asserted
        // before any click.
        SmartPluginActivity.launch(host, "M1", "BT01", ADDRESS, false, 2, 0x10, true);
        SmartPluginActivity plugins = Robolectric.buildActivity(SmartPluginActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, plugins.findViewById(R.id.e2_smart_plugin_layout).getVisibility());

        // Time and weather (off at first) is turned on, the audio guide (on at first) off.
        plugins.findViewById(R.id.timerWeatherSb).performClick();
        plugins.findViewById(R.id.audio_interpretation_st).performClick();
        ShadowLooper.idleMainLooper();
        plugins.findViewById(R.id.nextBtn).performClick();
        // Six writes: the first pair appears twice, then two more one-byte writes come before the
        // banner step is started.
        await(() -> written.size() >= 6 && shadowOf(plugins).peekNextStartedActivity() != null);
        assertArrayEquals(new byte[]{(byte) 0xB3}, written.get(0));
        assertArrayEquals(new byte[]{(byte) 0xD8}, written.get(1));
        assertArrayEquals(new byte[]{(byte) 0xB3}, written.get(2));
        assertArrayEquals(new byte[]{(byte) 0xD8}, written.get(3));
        assertArrayEquals(new byte[]{(byte) 0xDA}, written.get(4));
        assertArrayEquals(new byte[]{(byte) 0xD2}, written.get(5));
        Intent next = shadowOf(plugins).getNextStartedActivity();
        assertEquals(BannerSettingActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theBannerAndAiOptionsEndTheSetUpAtTheFrameList() throws Exception {
        // The schedule values passed in use the same HH:MM and framed formats that the power step
        // uses.
        BannerSettingActivity.launchFromSmart(host, "M1", "BT01", ADDRESS, true, 2, false, false, 0,
                "08:00", "23:00", "**0800**", "*&2300*&", 0x12, false);
        BannerSettingActivity banner = Robolectric.buildActivity(BannerSettingActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The carousel interval goes from 30 seconds up to 1 minute.
        banner.findViewById(R.id.plusBtn).performClick();
        ShadowLooper.idleMainLooper();
        banner.findViewById(R.id.nextBtn).performClick();
        await(() -> written.size() >= 4 && shadowOf(banner).peekNextStartedActivity() != null);
        assertArrayEquals(new byte[]{(byte) 0xB5}, written.get(0));
        // The one-minute interval goes out framed by && pairs.
        assertArrayEquals("&&01&&".getBytes(), written.get(1));
        assertArrayEquals(new byte[]{(byte) 0xB7}, written.get(2));
        assertArrayEquals(new byte[]{(byte) 0xD3}, written.get(3));
        Intent next = shadowOf(banner).getNextStartedActivity();
        assertEquals(AISettingsActivity.class.getName(), next.getComponent().getClassName());

        // The AI option is switched off: the frame is told so and the set-up ends at the frame list.
        AISettingsActivity ai = Robolectric.buildActivity(AISettingsActivity.class, next).setup().get();
        ai.findViewById(R.id.AiTb).performClick();
        ShadowLooper.idleMainLooper();
        ai.findViewById(R.id.nextBtn).performClick();
        await(() -> written.size() >= 5 && shadowOf(ai).peekNextStartedActivity() != null);
        // Index 4, because the banner step's four writes are still in the list.
        assertArrayEquals(new byte[]{(byte) 0xA4}, written.get(4));
        assertEquals(MyIGalleryListActivity.class.getName(), shadowOf(ai).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theRemoteFindsTheFrameByNameAndSendsItsKeys() throws Exception {
        BluetoothRemoteControlActivity.launch(host, "客厅画框", "1234");
        BluetoothRemoteControlActivity remote = Robolectric.buildActivity(BluetoothRemoteControlActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Exactly one scan is running once the remote has opened; frameAdvertises answers through
        // that scan.
        assertEquals(1, shadowOf(adapter).getLeScanCallbacks().size());

        // A frame not yet linked advertises itself as BOE_<its id>; the remote links to it.
        frameAdvertises("00:11:22:33:44:66");
        // Once linked, the remote greets the frame with its check message.
        await(() -> !written.isEmpty());
        assertArrayEquals("*#boeble*#".getBytes(), written.get(0));

        remote.findViewById(R.id.powerBtn).performClick();
        ShadowLooper.idleMainLooper();
        remote.findViewById(R.id.volumeUpBtn).performClick();
        List<byte[]> keys = new ArrayList<>();
        // keys is rebuilt on every poll from the one-byte writes only, which leaves out the
        // multi-byte check message; their order follows the two presses.
        await(() -> {
            keys.clear();
            for (byte[] w : written) {
                if (w.length == 1) {
                    keys.add(w);
                }
            }
            return keys.size() >= 2;
        });
        assertArrayEquals(new byte[]{(byte) 0xC1}, keys.get(0));
        assertArrayEquals(new byte[]{(byte) 0xCE}, keys.get(1));
    }

    @Test
    public void theConnectScreenFindsTheFrameChecksTheLinkAndGoesToLanguage() throws Exception {
        // With location mode set to high accuracy, the connect screen opens with one scan running,
        // as asserted below.
        Settings.Secure.putInt(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        BluetoothConnectActivity.launch(host, "M1", "1234", false, 2, 0x10, false);
        BluetoothConnectActivity connect = Robolectric.buildActivity(BluetoothConnectActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(1, shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().size());

        frameAdvertises("00:11:22:33:44:77");
        await(() -> !written.isEmpty());
        assertArrayEquals("*#boeble*#".getBytes(), written.get(0));
        // The first acknowledged check moves on: F2 now and again a second later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        List<byte[]> f2 = new ArrayList<>();
        await(() -> {
            f2.clear();
            for (byte[] w : written) {
                // Only writes of the single byte F2 are counted, and exactly two are expected.
                if (w.length == 1 && w[0] == (byte) 0xF2) {
                    f2.add(w);
                }
            }
            return f2.size() >= 2 && shadowOf(connect).peekNextStartedActivity() != null;
        });
        assertEquals(2, f2.size());
        Intent next = shadowOf(connect).getNextStartedActivity();
        assertEquals(LanguageOrientationSettingsActivity.class.getName(), next.getComponent().getClassName());
        // The address of the frame that was found, not the one from setUp, is handed on to the
        // language step.
        assertEquals("00:11:22:33:44:77", next.getStringExtra("address"));
    }

    @Test
    public void theLegacyWifiStepSendsTheSameFramingAndGoesToItsNotes() throws Exception {
        // The legacy screen's launch takes an empty string where the newer screen takes a flag.
        OldWifiSettingsActivity.launch(host, "M1", "BT01", ADDRESS, false, 2, "", 0x10);
        OldWifiSettingsActivity wifi = Robolectric.buildActivity(OldWifiSettingsActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        await(() -> written.size() >= 1);
        assertArrayEquals(new byte[]{(byte) 0xA5}, written.get(0));

        ((EditText) wifi.findViewById(R.id.wifiNameEt)).setText("HomeNet");
        ((EditText) wifi.findViewById(R.id.wifiPassEt)).setText("pass1234");
        wifi.findViewById(R.id.sendWifiBtn).performClick();
        await(() -> written.size() >= 3);
        assertArrayEquals(packet("*%HomeNet*%"), written.get(1));
        assertArrayEquals(packet("#%pass1234#%"), written.get(2));

        characteristic.setValue(new byte[]{(byte) 0xA1});
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, characteristic);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        await(() -> written.size() >= 4 && shadowOf(wifi).peekNextStartedActivity() != null);
        // On this older path the write that follows A1 is F2, and the next screen is the notes
        // page instead of the power schedule.
        assertArrayEquals(new byte[]{(byte) 0xF2}, written.get(3));
        assertEquals(OldEquipmentNoteActivity.class.getName(), shadowOf(wifi).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSavedWeekendTypeConfirmedUnchangedOnTheSheetStaysWeekend() throws Exception {
        // The repeat type saved by an earlier set-up: the schedule on, weekend (index 1, sent as BD).
        BluetoothModel.getInstance().setPowerState(true);
        BluetoothModel.getInstance().setPowerType(1);
        try {
            PowerControlActivity.launch(host, "M1", "BT01", ADDRESS, false, 2, 0x10, false);
            PowerControlActivity power = Robolectric.buildActivity(PowerControlActivity.class,
                    shadowOf(host).getNextStartedActivity()).setup().get();
            TextView type = power.findViewById(R.id.dateTypeTv);
            // The label the screen shows for the saved type is compared before and after, rather
            // than against a fixed string.
            String weekend = type.getText().toString();

            // The type sheet is opened and confirmed without scrolling.
            type.performClick();
            ShadowLooper.idleMainLooper();
            ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.tv_confirm).performClick();
            await(() -> !written.isEmpty());
            assertEquals(weekend, type.getText().toString());
            // Only the last write is checked, because confirming the sheet sends the type.
            assertArrayEquals(new byte[]{(byte) 0xBD}, written.get(written.size() - 1));
        } finally {
            // The model is a singleton, so it is reset in finally; this stops the saved type
            // reaching later tests even when an assertion fails.
            BluetoothModel.getInstance().reset();
        }
    }

    @Test
    public void theIntervalSheetConfirmedUnchangedKeepsThirtySeconds() throws Exception {
        BannerSettingActivity.launchFromSmart(host, "M1", "BT01", ADDRESS, true, 2, false, false, 0,
                "08:00", "23:00", "**0800**", "*&2300*&", 0x12, false);
        BannerSettingActivity banner = Robolectric.buildActivity(BannerSettingActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The interval sheet is opened on 30 seconds and confirmed without scrolling.
        banner.findViewById(R.id.bannerTimeRl).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.tv_confirm).performClick();
        ShadowLooper.idleMainLooper();
        banner.findViewById(R.id.nextBtn).performClick();
        await(() -> written.size() >= 2);
        // The interval is the second write sent after next is pressed, and the 30 seconds left
        // unchanged go out as &&300000&&.
        assertArrayEquals("&&300000&&".getBytes(), written.get(1));
    }

    @Test
    public void aLinkLostOnTheAiStepGoesBackToTheScanner() throws Exception {
        AISettingsActivity.launchFromBanner(host, "M1", "BT01", ADDRESS, 2, false, false, 0,
                "08:00", "23:00", "**0800**", "*&2300*&", true, 1, false, 0x10, false);
        AISettingsActivity ai = Robolectric.buildActivity(AISettingsActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();

        // The setUp link is dropped while the AI screen is showing; the screen must start
        // ScanActivity and finish itself.
        shadowOf(gatt).notifyDisconnection(ADDRESS);
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(ai).getNextStartedActivity();
        assertEquals(com.galmelix.client.scan.ScanActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(ai.isFinishing());
    }

    /** After layout, action (a view of activity) stands wholly below each of the views it finishes. */
    private static void standsBelow(Activity activity, int action, int... fields) {
        // The button must already be laid out with a height above zero, otherwise comparing
        // positions would mean nothing.
        View button = activity.findViewById(action);
        int[] at = new int[2];
        button.getLocationInWindow(at);
        assertTrue(button.getHeight() > 0);
        for (int field : fields) {
            View v = activity.findViewById(field);
            int[] f = new int[2];
            v.getLocationInWindow(f);
            // Compares the button's top y in the window with the bottom of each field; the failure
            // message names both ids and the two positions.
            assertTrue(activity.getResources().getResourceEntryName(action) + " at " + at[1] + " above "
                    + activity.getResources().getResourceEntryName(field) + " ending at " + (f[1] + v.getHeight()),
                    at[1] >= f[1] + v.getHeight());
        }
    }

    private <T extends Activity> T opened(Class<T> screen) {
        // Takes the next intent queued on the host, so each launch must be followed by one opened
        // call before the next launch.
        T activity = Robolectric.buildActivity(screen, shadowOf(host).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void eachSetUpStepsActionStandsBelowWhatItSends() {
        BluetoothConnectActivity.launch(host, "M1", "1234", false, 2, 0x10, false);
        standsBelow(opened(BluetoothConnectActivity.class), R.id.btn_ok_add, R.id.tv_equipment_id);

        LanguageOrientationSettingsActivity.launch(host, "M1", "BT01", ADDRESS, false, 2, 0x10, false);
        standsBelow(opened(LanguageOrientationSettingsActivity.class), R.id.nextBtn,
                R.id.chineseBtn, R.id.englishBtn, R.id.horizontalBtn, R.id.verticalBtn);

        WifiSettingsActivity.launch(host, "M1", "BT01", ADDRESS, false, 2, 0x10, false);
        WifiSettingsActivity wifi = opened(WifiSettingsActivity.class);
        standsBelow(wifi, R.id.sendWifiBtn, R.id.wifiNameEt, R.id.wifiPassEt);
        // Both the send and the skip buttons must sit below the two text fields.
        standsBelow(wifi, R.id.skipBtn, R.id.wifiNameEt, R.id.wifiPassEt);

        SmartPluginActivity.launch(host, "M1", "BT01", ADDRESS, false, 2, 0x10, true);
        standsBelow(opened(SmartPluginActivity.class), R.id.nextBtn,
                R.id.audio_interpretation_st, R.id.magazine_moder_st, R.id.timerWeatherSb);

        BannerSettingActivity.launchFromSmart(host, "M1", "BT01", ADDRESS, true, 2, false, false, 0,
                "08:00", "23:00", "**0800**", "*&2300*&", 0x12, false);
        standsBelow(opened(BannerSettingActivity.class), R.id.nextBtn,
                R.id.clockTb, R.id.matchScreenTb, R.id.minusBtn, R.id.plusBtn);
    }
}
