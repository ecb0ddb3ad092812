/*
 * Calls the view model's home-data request against a local server and observes its LiveData until
 * the parsed answer arrives. The seeded answer describes an offline frame, and the test checks the
 * bean handed on, both online flags, the stored mac and the mac parameter the server recorded.
 */
package com.galmelix.client.e2.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.e2.bean.E2ParentManagerHomeBean;

import com.common.core.utils.AppUtils;
import com.galmelix.client.util.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicReference;

import stubs.server.StandInServer;

/**
 * E2 parent mode: the parent home asks /educate-service/home/getParentManageHome for the default
 * frame (E2ParentManagerVM -> E2ParentManageJavaRepo -> HttpEngine), records whether the frame is
 * online, and hands the home data to the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IGalleryApplication.class)
public class E2ParentManagerVMTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 picks a free port, and the host property sends the app's addresses there.
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty("galmelix.host", server.baseUrl());
        // Every screen here is reached through IndexActivity, which sets the device id the request headers carry.
        Constant.DEVICEID = AppUtils.generateDeviceId(IGalleryApplication.getInstance());
    }

    @After
    public void tearDown() {
        System.clearProperty("galmelix.host");
        server.stop();
    }

    /**
     * Polls until the reference is set or about 5 s (100 × 50 ms) pass, idling the main looper so
     * the LiveData post is delivered; it returns null on timeout, which assertNotNull then
     * reports.
     */
    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        for (int i = 0; i < 100 && ref.get() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return ref.get();
    }

    @Test
    public void homeDataOfAnOfflineFrameMarksItOfflineAndReachesTheScreen() throws Exception {
        // isOnline 0 is the case under test, and onlineTime 3600 gives a distinct number to check
        // on the parsed bean.
        server.seed("educate-service/home/getParentManageHome",
                "{\"isOnline\":0,\"mac\":\"E2-MAC-01\",\"onlineTime\":3600,\"offlineTime\":60,"
                        + "\"shutTime\":0,\"lastOnlineTime\":1700000000,\"appName\":\"画板\"}");
        E2ParentManagerVM vm = new E2ParentManagerVM();
        AtomicReference<E2ParentManagerHomeBean> home = new AtomicReference<>();
        // observeForever needs no lifecycle owner, and it is attached before the request so the
        // value is not missed.
        vm.getParentManageData().observeForever(home::set);

        vm.getParentManageHomeData("E2-MAC-01");

        E2ParentManagerHomeBean bean = await(home);
        assertNotNull(bean);
        // onlineTime is read as a long, so the expected value is written 3600L.
        assertEquals(3600L, bean.onlineTime);
        assertFalse(vm.isE2DeviceOnLine());
        // Both flags are checked because being online and being offline are asked separately.
        assertTrue(vm.isE2DeviceOffLine());
        // The view model keeps the mac it was asked about, and screens read it later.
        assertEquals("E2-MAC-01", vm.getE2MacId());
        assertEquals("E2-MAC-01", server.last("educate-service/home/getParentManageHome").param("mac"));
    }
}
