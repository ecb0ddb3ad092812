/*
 * Tests LeProxy's connect and send path against a real BleService, which is bound inside
 * Robolectric with the adapter enabled while the GATT shadow plays the frame. setUp hands the
 * service's binder to the shared proxy and registers a receiver that records every LeProxy action
 * it hears, in order. The tests then use that list and the shadow's written bytes to check four
 * cases: a connect followed by a write, a send before any link, a connect that times out, and an
 * address that is refused.
 */
package com.galmelix.client.bluetooth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galmelix.client.bluetooth.bleservice.ble.BleService;
import com.galmelix.client.bluetooth.proxy.LeProxy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The frame's Bluetooth link as the set-up screens use it: bind BleService, hand its binder to
 * LeProxy, connect by address, then send; what happens comes back as LeProxy broadcasts.
 */
@RunWith(RobolectricTestRunner.class)
public class BleServiceTest {

    /**
     * A colon-separated address, which connect accepts, unlike the bare advertised name tried in
     * aWrongAddressIsRefused.
     */
    private static final String ADDRESS = "00:11:22:33:44:55";
    /**
     * JUnit builds a new instance for each test, so every test starts with an empty list of
     * actions.
     */
    private final List<String> actions = new ArrayList<>();
    private BleService service;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // Bluetooth is switched on explicitly so that the connect path sees an enabled adapter.
        shadowOf(adapter).setEnabled(true);
        service = Robolectric.setupService(BleService.class);
        // getInstance returns one proxy shared by all tests, so it is pointed at this test's new
        // service; otherwise it would still hold the binder of an earlier test's service.
        LeProxy.getInstance().setBleService(service.onBind(new Intent(context, BleService.class)));
        IntentFilter filter = new IntentFilter();
        filter.addAction(".LeProxy.ACTION_GATT_CONNECTED");
        filter.addAction(".LeProxy.ACTION_GATT_DISCONNECTED");
        filter.addAction(".LeProxy.ACTION_GATT_SERVICES_DISCOVERED");
        filter.addAction(".LeProxy.ACTION_CONNECT_TIMEOUT");
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                actions.add(intent.getAction());
            }
        }, filter);
    }

    @Test
    public void connectThenSendReachesTheFramesWritableCharacteristic() throws Exception {
        LeProxy proxy = LeProxy.getInstance();
        // connect returns true as soon as the attempt starts; isConnected stays false until the
        // shadow reports a connection.
        assertTrue(proxy.connect(ADDRESS, false));
        BluetoothGatt gatt = proxy.getBluetoothGatt(ADDRESS);
        assertNotNull(gatt);
        // The UUIDs are random, so the write reaches this characteristic without any fixed UUID,
        // and the final assertion checks that.
        BluetoothGattService gattService = new BluetoothGattService(UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        gattService.addCharacteristic(new BluetoothGattCharacteristic(UUID.randomUUID(),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadowOf(gatt).addDiscoverableService(gattService);

        // The shadow fires the connection callback, and idling the main looper runs the work
        // posted from it before isConnected and the CONNECTED broadcast are checked.
        shadowOf(gatt).notifyConnection(ADDRESS);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(proxy.isConnected(ADDRESS));
        assertTrue(actions.contains(".LeProxy.ACTION_GATT_CONNECTED"));

        byte[] data = "*#boeble*#".getBytes();
        assertTrue(proxy.send(ADDRESS, data));
        byte[] written = null;
        // The write lands off the test thread, so the shadow's latest bytes are polled every 50
        // ms, up to 40 times, which is about two seconds.
        for (int i = 0; i < 40 && written == null; i++) {
            Thread.sleep(50);
            written = shadowOf(gatt).getLatestWrittenBytes();
        }
        assertArrayEquals(data, written);
    }

    @Test
    public void nothingIsSentBeforeTheLinkIsUp() {
        LeProxy proxy = LeProxy.getInstance();
        assertTrue(proxy.connect(ADDRESS, false));
        assertFalse(proxy.isConnected(ADDRESS));
        // The connect has started but no connection was reported, so send refuses the one-byte
        // payload.
        assertFalse(proxy.send(ADDRESS, new byte[]{1}));
    }

    @Test
    public void aLinkThatNeverComesUpTimesOut() {
        assertTrue(LeProxy.getInstance().connect(ADDRESS, false));
        // Eleven seconds of main-looper time pass with no connection reported, so the timeout
        // broadcast must be the only recorded action.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(11));
        assertEquals(1, actions.size());
        assertEquals(".LeProxy.ACTION_CONNECT_TIMEOUT", actions.get(0));
    }

    @Test
    public void aWrongAddressIsRefused() {
        assertFalse(LeProxy.getInstance().connect("BOE_1234", false));
    }
}
