/*
 * Drives the multi-work push screen under Robolectric against a StandInServer seeded from
 * stubs/server/seed.json, whose base URL reaches the app through the galmelix.host system
 * property. Each test opens the screen as a caller would: it calls a static launch overload on a
 * plain host Activity, then builds the screen from the intent the host recorded. Both tests wait
 * for the frames to load, click select then push, and wait for the screen to finish before reading
 * the server's last push request. setUp must run before any activity is built, because the
 * requests read the host, the device id and the saved user.
 */
package com.galmelix.client.ui.igallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.ArtGalleryProductBean;
import com.galmelix.client.bean.newbean.IGalleryWorksPushBean;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.util.Constant;
import com.common.core.utils.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * Pushing several of my works at once: the frames are listed from the server, the user selects
 * them all and pushes, and the push goes out with every work for every frame.
 */
@RunWith(RobolectricTestRunner.class)
public class IGalleryWorksMulPushActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        // Set before any screen exists so that its requests reach this server; tearDown clears it
        // so that no later test inherits the address.
        System.setProperty("galmelix.host", server.baseUrl());
        // IndexActivity names the device at every start, before any screen sends a request
        Constant.DEVICEID = AppUtils.generateDeviceId(RuntimeEnvironment.getApplication());
        UserBean user = new UserBean();
        user.setuId("10001");
        user.setuToken("stand-in-utoken-0001");
        UserInfoUtil.getInstance().saveUser(user);
        UserInfoUtil.getInstance().saveAccountId(user.getuId());
    }

    @After
    public void tearDown() {
        System.clearProperty("galmelix.host");
        server.stop();
    }

    /**
     * Polls up to 200 times with 50 ms sleeps, about 10 seconds, and idles the main looper each
     * round so that handlers posted by server responses run. It gives up without failing, which
     * leaves the asserts that follow to report the problem, and it idles once more after the loop.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void selectedWorksArePushedToAllFrames() throws Exception {
        // Ids 501 then 502; the pIds check expects this order.
        ArrayList<ArtGalleryProductBean> works = new ArrayList<>();
        for (String id : new String[]{"501", "502"}) {
            ArtGalleryProductBean work = new ArtGalleryProductBean();
            work.setAgProductId(id);
            work.setAgProductUrl(server.baseUrl() + "files/work1.png");
            works.add(work);
        }
        // A bare Activity acts as the caller; its shadow keeps the intent that launch starts.
        Activity myWorks = Robolectric.buildActivity(Activity.class).setup().get();
        IGalleryWorksMulPushActivity.launch(myWorks, works, false);
        Intent intent = shadowOf(myWorks).getNextStartedActivity();
        IGalleryWorksMulPushActivity activity = Robolectric.buildActivity(IGalleryWorksMulPushActivity.class, intent).setup().get();
        RecyclerView frames = activity.findViewById(R.id.recyclerview_device);
        // The adapter is filled only after the list response is handled, so the wait needs both
        // the recorded request and a non-empty adapter.
        waitFor(() -> server.last("ig-rs/equ/list") != null
                && frames.getAdapter() != null && frames.getAdapter().getItemCount() > 0); // the frames are listed

        activity.findViewById(R.id.igallery_push_select_view).performClick();
        activity.findViewById(R.id.igallery_push_func_tv).performClick();
        // The screen finishes once the push is done, so finishing is the completion signal polled
        // here.
        waitFor(activity::isFinishing);

        StandInServer.Recorded push = server.last("ig-rs/push/push.action");
        assertNotNull(push);
        // Lists go out bracketed and comma-joined without spaces; for example, works 501 and 502
        // give [501,502].
        assertEquals("[AA:BB:CC:00:00:01]", push.param("macIds"));
        assertEquals("[501,502]", push.param("pIds"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aWorkOpenedOnItsOwnIsPushedWithItsId() throws Exception {
        IGalleryWorksPushBean work = new IGalleryWorksPushBean();
        work.setWorksId("601");
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        IGalleryWorksMulPushActivity.launch(detail, work);
        Intent intent = shadowOf(detail).getNextStartedActivity();
        IGalleryWorksMulPushActivity activity = Robolectric.buildActivity(IGalleryWorksMulPushActivity.class, intent).setup().get();
        RecyclerView frames = activity.findViewById(R.id.recyclerview_device);
        waitFor(() -> frames.getAdapter() != null && frames.getAdapter().getItemCount() > 0);

        activity.findViewById(R.id.igallery_push_select_view).performClick();
        activity.findViewById(R.id.igallery_push_func_tv).performClick();
        waitFor(activity::isFinishing);

        assertEquals("[601]", server.last("ig-rs/push/push.action").param("pIds"));
    }
}
