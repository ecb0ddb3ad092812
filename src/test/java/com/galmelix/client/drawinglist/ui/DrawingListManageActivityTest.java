package com.galmelix.client.drawinglist.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.util.Constant;
import com.galmelix.client.util.UserInfoUtil;
import com.common.core.utils.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * Managing my drawing sheets (画单): the list of the sheets I made comes from the server, I tick
 * one, delete, confirm, and the server is asked to delete exactly that sheet.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IGalleryApplication.class)
public class DrawingListManageActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty("galmelix.host", server.baseUrl());
        // This is seeded before launch, so the first list request returns these two sheets.
        server.seed("ig-rs/member/getMyCreateDraw", "{\"drawlist\":["
                + "{\"drawlistId\":\"301\",\"title\":\"山水\",\"image\":\"${base}files/work1.png\",\"productNum\":\"3\",\"flag\":\"0\"},"
                + "{\"drawlistId\":\"302\",\"title\":\"春日\",\"image\":\"${base}files/work1.png\",\"productNum\":\"1\",\"flag\":\"0\"}]}");
        // Set by the home screen (IndexActivity) before any other screen is reached.
        Constant.DEVICEID = AppUtils.generateDeviceId(IGalleryApplication.getInstance());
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
     * Polls up to 100 times, 50 ms apart, and idles the main looper after each sleep. On timeout
     * it returns without failing.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void tickedSheetIsDeletedAfterConfirming() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The last argument picks editable mode (true) or read-only mode (false), as these tests
        // use it.
        DrawingListManageActivity.launch(caller, DrawingListManageActivity.SOURCE_FROM_CREATE, true);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        DrawingListManageActivity activity = Robolectric.buildActivity(DrawingListManageActivity.class, intent).setup().get();

        ListView list = activity.findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals(2, list.getAdapter().getCount());

        // Ticks the second sheet and asks to delete.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("春日", ((TextView) row.findViewById(R.id.add_to_ds_item_name)).getText().toString());
        row.performClick();
        activity.findViewById(R.id.delTv).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // Both answers are seeded before the OK tap, because the tap sends the delete and the
        // reload that follows it.
        server.seed("ig-rs/drawlist/delDrawlists", "{}");
        server.seed("ig-rs/member/getMyCreateDraw", "{\"drawlist\":["
                + "{\"drawlistId\":\"301\",\"title\":\"山水\",\"image\":\"${base}files/work1.png\",\"productNum\":\"3\",\"flag\":\"0\"}]}");
        confirm.findViewById(R.id.btnOk).performClick();

        // the list is asked for again and keeps only the sheet left
        waitFor(() -> server.last("ig-rs/drawlist/delDrawlists") != null && list.getAdapter().getCount() == 1);
        StandInServer.Recorded sent = server.last("ig-rs/drawlist/delDrawlists");
        assertNotNull(sent);
        // Only the ticked sheet's id, 302, is sent in drawlists.
        assertEquals("302", sent.param("drawlists"));
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void readOnlyListOpensTheTappedSheet() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        DrawingListManageActivity.launch(caller, DrawingListManageActivity.SOURCE_FROM_CREATE, false);
        DrawingListManageActivity activity = Robolectric.buildActivity(DrawingListManageActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        ListView list = activity.findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter().getCount() > 0);
        // In read-only mode a row click opens the details screen instead of ticking the row.
        list.getAdapter().getView(0, null, list).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DrawingListDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The sheet's id travels in the "drawingListId" extra.
        assertEquals("301", next.getStringExtra("drawingListId"));
    }

    @Test
    public void readOnlyListOffersNoDelete() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        DrawingListManageActivity.launch(caller, DrawingListManageActivity.SOURCE_FROM_CREATE, false);
        DrawingListManageActivity activity = Robolectric.buildActivity(DrawingListManageActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        ListView list = activity.findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.delTv).getVisibility());
    }
}
