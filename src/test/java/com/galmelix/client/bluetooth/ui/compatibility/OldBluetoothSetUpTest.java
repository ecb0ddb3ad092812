/*
 * Walks the legacy notes page and AI page, using the local HTTP server for the bind request and
 * Robolectric's Bluetooth shadows for the frame. setUp prepares both sides. It starts the server
 * and stores the user, then binds BleService into LeProxy, connects to `ADDRESS` and lets the
 * writable characteristic be discovered. Only after that does it wrap the GATT callback to
 * acknowledge writes 20 ms later on `acks`. A local receiver appends every written payload to
 * `written`, which the test clears between pages, so each page's first write sits at index 0.
 */
package com.galmelix.client.bluetooth.ui.compatibility;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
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
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.common.core.utils.AppUtils;
import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.bluetooth.bleservice.ble.BleService;
import com.galmelix.client.bluetooth.proxy.LeProxy;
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

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * The legacy (old firmware) set-up after its Wi-Fi step, over Robolectric's Bluetooth stand-in:
 * the notes page binds the frame under the typed name (ig-rs/equ/bundingNew), tells the frame "F3"
 * and, for an AI frame, opens the AI page, whose next sends the AI choice and ends at the frame list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IGalleryApplication.class)
public class OldBluetoothSetUpTest {
    /**
     * The address the link is opened to. The notes page passes it to the AI page as `address`.
     */
    private static final String ADDRESS = "00:11:22:33:44:55";
    /**
     * Payloads of write broadcasts in arrival order; cleared before the AI page acts.
     */
    private final List<byte[]> written = new ArrayList<>();
    /**
     * One thread, so acknowledgements arrive in write order; shut down in tearDown.
     */
    private final ExecutorService acks = Executors.newSingleThreadExecutor();
    private StandInServer server;
    private BleService service;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        Field lbm = LocalBroadcastManager.class.getDeclaredField("mInstance");
        lbm.setAccessible(true);
        // A fresh LocalBroadcastManager per test, so earlier tests' receivers cannot add to this
        // `written`.
        lbm.set(null, null);
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty("galmelix.host", server.baseUrl());
        // Set directly because no launcher screen runs in this test.
        Constant.DEVICEID = AppUtils.generateDeviceId(IGalleryApplication.getInstance());
        UserBean user = new UserBean();
        user.setuId("10001");
        user.setuToken("stand-in-utoken-0001");
        // The saved user's id is what the bind request sends as `uId`; the test asserts "10001".
        UserInfoUtil.getInstance().saveUser(user);
        UserInfoUtil.getInstance().saveAccountId("10001");

        Context context = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        service = Robolectric.setupService(BleService.class);
        LeProxy.getInstance().setBleService(service.onBind(new Intent(context, BleService.class)));
        // The link as the Wi-Fi step leaves it: connected, the frame's writable characteristic found.
        LeProxy.getInstance().connect(ADDRESS, false);
        BluetoothGatt gatt = LeProxy.getInstance().getBluetoothGatt(ADDRESS);
        BluetoothGattService gattService = new BluetoothGattService(UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        gattService.addCharacteristic(new BluetoothGattCharacteristic(UUID.randomUUID(),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadowOf(gatt).addDiscoverableService(gattService);
        shadowOf(gatt).notifyConnection(ADDRESS);
        shadowOf(Looper.getMainLooper()).idle();
        // A frame acknowledges a write a moment after it (the stand-in answers within the write call).
        BluetoothGattCallback app = shadowOf(gatt).getGattCallback();
        shadowOf(gatt).setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                // Copied now because the shadow reports the write inside the write call, and a
                // later write could change the characteristic before the delayed acknowledgement
                // runs.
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
        // Listens for the write broadcast; the payload sits under the matching data key.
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
        // The service is destroyed before the server stops, so no Bluetooth step still running
        // calls into a closed server.
        service.onDestroy();
        acks.shutdownNow();
        System.clearProperty("galmelix.host");
        server.stop();
    }

    /**
     * At most 150 rounds of 50 ms, about 7.5 s. Timing out is silent and left to the assertions.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void theNotesPageBindsTheFrameAndTheAiPageEndsAtTheFrameList() throws Exception {
        // An empty JSON object is enough reply for the notes page to go on.
        server.seed("ig-rs/equ/bundingNew", "{}");
        // As the Wi-Fi step opens it: (address, the server's mac id, the scanned code, fromCode 0x12, ..., AI frame).
        OldEquipmentNoteActivity.startActivity(host, ADDRESS, "M-OLD", "GX-CODE", 0x12, "", true, 2);
        OldEquipmentNoteActivity note = Robolectric.buildActivity(OldEquipmentNoteActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        ((EditText) note.findViewById(R.id.et_equipment_name)).setText("卧室画框");
        note.findViewById(R.id.btn_ok_add).performClick();
        // Waits for both the F3 write and the page finishing, because the bind reply and the write
        // acknowledgement arrive separately.
        await(() -> written.size() >= 1 && note.isFinishing());

        StandInServer.Recorded bind = server.last("ig-rs/equ/bundingNew");
        assertNotNull(bind);
        assertEquals("10001", bind.param("uId"));
        assertEquals("M-OLD", bind.param("macId"));
        assertEquals("卧室画框", bind.param("title"));
        // F3 is the first byte written after OK.
        assertArrayEquals(new byte[]{(byte) 0xF3}, written.get(0));
        // `true` as the AI flag in `startActivity` is what sends the flow to the AI page instead
        // of straight to the list.
        Intent ai = shadowOf(note).getNextStartedActivity();
        assertEquals(OldAISettingsActivity.class.getName(), ai.getComponent().getClassName());
        assertEquals(ADDRESS, ai.getStringExtra("address"));

        OldAISettingsActivity aiPage = Robolectric.buildActivity(OldAISettingsActivity.class, ai).setup().get();
        // Cleared so the AI page's first write is again at index 0.
        written.clear();
        aiPage.findViewById(R.id.nextBtn).performClick();
        // Both conditions are needed: the A3 write is acknowledged on `acks`, and the list is
        // started only after that.
        await(() -> written.size() >= 1 && shadowOf(aiPage).peekNextStartedActivity() != null);
        assertArrayEquals(new byte[]{(byte) 0xA3}, written.get(0));
        assertEquals(MyIGalleryListActivity.class.getName(),
                shadowOf(aiPage).getNextStartedActivity().getComponent().getClassName());
    }
}
