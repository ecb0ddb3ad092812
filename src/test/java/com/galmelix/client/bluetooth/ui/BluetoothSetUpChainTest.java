package com.galmelix.client.bluetooth.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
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
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.R;
import com.galmelix.client.bluetooth.bleservice.ble.BleService;
import com.galmelix.client.bluetooth.proxy.LeProxy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/**
 * The set-up screens after a frame is connected over BLE (Robolectric's Bluetooth stand-in): the
 * language and orientation choices go out as hex commands, then the Wi-Fi name and password as
 * framed 20-byte packets; the frame's "A1" (connected) leads on to the power schedule.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IGalleryApplication.class)
public class BluetoothSetUpChainTest {
    private static final String ADDRESS = "00:11:22:33:44:55";
    private final List<byte[]> written = new ArrayList<>();
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic characteristic;
    private Activity host;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BleService service = Robolectric.setupService(BleService.class);
        LeProxy.getInstance().setBleService(service.onBind(new Intent(context, BleService.class)));
        // The link as the connect screen leaves it: connected, with the frame's writable characteristic found.
        LeProxy.getInstance().connect(ADDRESS, false);
        gatt = LeProxy.getInstance().getBluetoothGatt(ADDRESS);
        BluetoothGattService gattService = new BluetoothGattService(UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        characteristic = new BluetoothGattCharacteristic(UUID.randomUUID(),
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        gattService.addCharacteristic(characteristic);
        shadowOf(gatt).addDiscoverableService(gattService);
        shadowOf(gatt).notifyConnection(ADDRESS);
        shadowOf(Looper.getMainLooper()).idle();
        // Each packet the frame acknowledges comes back to the app as a write broadcast.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                written.add(intent.getByteArrayExtra(".LeProxy.EXTRA_DATA"));
            }
        }, new IntentFilter(".LeProxy.ACTION_GATT_CHARACTER_WRITE"));
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    private static byte[] packet(String text) {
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
        await(() -> written.size() >= 3);

        assertEquals(3, written.size());
        assertArrayEquals(new byte[]{(byte) 0xB2}, written.get(0));
        assertArrayEquals(new byte[]{(byte) 0xA2}, written.get(1));
        assertArrayEquals(new byte[]{(byte) 0xD1}, written.get(2));
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(WifiSettingsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ADDRESS, next.getStringExtra("address"));
    }

    @Test
    public void theWifiIsSentAndTheFramesOkLeadsToThePowerSchedule() throws Exception {
        WifiSettingsActivity.launch(host, "M1", "BT01", ADDRESS, false, 2, 0x10, false);
        WifiSettingsActivity wifi = Robolectric.buildActivity(WifiSettingsActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        await(() -> written.size() >= 1);
        assertArrayEquals(new byte[]{(byte) 0xA5}, written.get(0));

        ((EditText) wifi.findViewById(R.id.wifiNameEt)).setText("HomeNet");
        ((EditText) wifi.findViewById(R.id.wifiPassEt)).setText("pass1234");
        wifi.findViewById(R.id.sendWifiBtn).performClick();
        await(() -> written.size() >= 3);
        assertArrayEquals(packet("*%HomeNet*%"), written.get(1));
        assertArrayEquals(packet("#%pass1234#%"), written.get(2));

        // The frame reports that it joined the network.
        characteristic.setValue(new byte[]{(byte) 0xA1});
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, characteristic);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        await(() -> written.size() >= 4);
        assertArrayEquals(new byte[]{(byte) 0xD4}, written.get(3));
        Intent next = shadowOf(wifi).getNextStartedActivity();
        assertEquals(PowerControlActivity.class.getName(), next.getComponent().getClassName());
    }
}
