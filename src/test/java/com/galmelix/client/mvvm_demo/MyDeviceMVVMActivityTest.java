/*
 * Opens the MVVM device screen against a local server seeded from stubs/server/seed.json, with
 * account 10001 saved as the signed-in user. The tests check the list request, the list that
 * request fills, and the path from an empty account to the scanner. For each test the
 * galmelix.host property points the client at that server; tearDown clears the property and stops
 * the server.
 */
package com.galmelix.client.mvvm_demo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.common.core.utils.AppUtils;
import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.scan.ScanActivity;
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

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * My devices (the MVVM screen): opening it asks ig-rs/equ/list for the account's frames, and
 * they fill the list shown; an account without frames gets the add picture, which opens the
 * scanner.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IGalleryApplication.class)
public class MyDeviceMVVMActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        // Set before any activity is built, because the screen's requests are expected to reach
        // this server.
        System.setProperty("galmelix.host", server.baseUrl());
        Constant.DEVICEID = AppUtils.generateDeviceId(IGalleryApplication.getInstance());
        UserBean user = new UserBean();
        // The uId saved here is the value the first test expects in the request's uId parameter.
        user.setuId("10001");
        user.setuToken("stand-in-utoken-0001");
        UserInfoUtil.getInstance().saveUser(user);
        UserInfoUtil.getInstance().saveAccountId("10001");
    }

    @After
    public void tearDown() {
        System.clearProperty("galmelix.host");
        server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Runs at most 100 rounds of 50 ms, about 5 seconds: the sleep gives background work time,
        // and idleMainLooper runs whatever that work posted to the main thread. On timeout it
        // returns silently, so the assertion that follows reports the failure.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    private MyDeviceMVVMActivity open() {
        // setup() takes the activity through create, start, resume and becoming visible before it
        // is returned.
        return Robolectric.buildActivity(MyDeviceMVVMActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyDeviceMVVMActivity.class)).setup().get();
    }

    @Test
    public void openingAsksForTheAccountsFrames() throws Exception {
        open();
        await(() -> server.last("ig-rs/equ/list") != null);
        assertEquals("10001", server.last("ig-rs/equ/list").param("uId"));
    }

    @Test
    public void theAccountsFramesFillTheShownList() throws Exception {
        MyDeviceMVVMActivity act = open();
        RecyclerView rv = act.findViewById(R.id.recyclerView);
        await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        // The test first waits for any rows and then asserts exactly one, so it expects the seed
        // file's frame-list answer to hold one frame.
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    @Test
    public void anAccountWithoutFramesIsOfferedTheScanner() throws Exception {
        server.seed("ig-rs/equ/list", "{\"equs\":[]}");
        // Granted before the screen opens; with it held, the test expects the click to start the
        // scanner directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MyDeviceMVVMActivity act = open();
        View add = act.findViewById(R.id.galleryBg);
        await(() -> add.getVisibility() == View.VISIBLE);

        add.performClick();
        // getNextStartedActivity removes the intent it returns, so the activity started by the
        // click is read exactly once.
        Intent scan = shadowOf(act).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
    }
}
