/*
 * Drives the add-to-album screen under Robolectric against a local StandInServer loaded from a
 * seed file. The app is pointed at that server through the "galmelix.host" system property, and a
 * signed-in user is saved first. The test starts the screen through its own launch helper from a
 * bare host activity and rebuilds it from the captured intent. It then polls until the album list
 * has loaded, lays the window out so the rows exist as views, taps one and waits for the screen to
 * finish. Finally it checks the request the server recorded, the latest toast and the finishing
 * state.
 */
package com.galmelix.client.drawinglist.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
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
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * Adding a work to one of my albums: my albums are listed from the server under a "create album"
 * row, and tapping one adds the work to it.
 */
@RunWith(RobolectricTestRunner.class)
public class AddToDrawingSheetActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh server is started for each test and stopped in tearDown, so recorded requests
        // never carry over from one test to the next.
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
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
     * Checks the condition before each 50 ms sleep, for at most 200 rounds (about 10 s), and idles
     * the main looper after each sleep so posted callbacks run. It never fails on timeout; the
     * asserts after it do. The final idle runs work posted since the last check, even when the
     * condition held at once.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * A RecyclerView creates no child views until a layout pass, so without this getChildAt(1)
     * would be null. The decor is measured and laid out at exactly 1080 by 1920.
     */
    private static void layOut(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    @Test
    public void aWorkIsAddedToTheTappedAlbum() throws Exception {
        Activity artwork = Robolectric.buildActivity(Activity.class).setup().get();
        AddToDrawingSheetActivity.launch(artwork, "501", false);
        Intent intent = shadowOf(artwork).getNextStartedActivity();
        AddToDrawingSheetActivity activity = Robolectric.buildActivity(AddToDrawingSheetActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.add_to_ds_recycler_view);
        // Two rows: the album at index 1 plus the row before it.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());

        layOut(activity);
        assertEquals("我的山水", ((TextView) list.getChildAt(1).findViewById(R.id.add_to_ds_item_name)).getText().toString());
        list.getChildAt(1).performClick();
        // The tap sends the add request, and the screen finishes after the answer arrives.
        waitFor(activity::isFinishing);

        StandInServer.Recorded added = server.last("ig-rs/drawlist/addProductToDrawlist");
        assertNotNull(added);
        // pIds is the work id given to launch, and drawlistId is the id of the tapped album from
        // the seed.
        assertEquals("501", added.param("pIds"));
        assertEquals("701", added.param("drawlistId"));
        assertEquals(activity.getString(R.string.success_add), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
