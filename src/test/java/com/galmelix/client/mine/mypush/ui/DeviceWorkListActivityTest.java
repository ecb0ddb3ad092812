/*
 * Tests DeviceWorkListActivity, which lists what has been pushed to one frame, identified by MAC,
 * and deletes entries from it. setUp starts StandInServer, points galmelix.host at it, sets the
 * device id and saves user 10001. Each test launches through DeviceWorkListActivity.launch with a
 * title and MAC, builds the screen from the recorded intent, polls with waitFor, and drives the
 * select and delete controls; confirmDelete clicks the dialog text found by findText. The first
 * test seeds nothing, so it uses the getFolderList answer from the seed file, which its asserts
 * expect to be one album with drawId 701.
 */
package com.galmelix.client.mine.mypush.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.mine.mypush.adapter.DeviceWorkListAdapter;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * What is on a frame: the frame's pushed albums are listed from the server; the user selects all,
 * deletes, confirms, and the frame is told to drop them.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceWorkListActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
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
     * Up to 200 checks at 50 ms each (at least 10 seconds), idling the main looper between them.
     * The last idle runs even when the condition held at once, so work posted just before the
     * check is also done. It never fails on timeout.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string, or null if
     * there is none. contentEquals compares against the CharSequence, so a styled text still
     * matches.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void pushedAlbumsAreListedAndRemovedFromTheFrame() throws Exception {
        Activity myFrames = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceWorkListActivity.launch(myFrames, "客厅画框", "AA:BB:CC:00:00:01");
        Intent intent = shadowOf(myFrames).getNextStartedActivity();
        DeviceWorkListActivity activity = Robolectric.buildActivity(DeviceWorkListActivity.class, intent).setup().get();
        waitFor(() -> server.last("ig-rs/syPush/getFolderList") != null);
        RecyclerView works = activity.findViewById(R.id.device_works_recycler_view);
        // The adapter exists before the response arrives, so the wait is for it to hold at least
        // one item.
        waitFor(() -> ((DeviceWorkListAdapter) works.getAdapter()).getItemSize() > 0);
        assertEquals("AA:BB:CC:00:00:01", server.last("ig-rs/syPush/getFolderList").param("macId"));
        assertEquals("客厅画框", ((TextView) activity.findViewById(R.id.titleTv)).getText().toString());

        activity.findViewById(R.id.moreActionBtn).performClick();
        activity.findViewById(R.id.selectAllBtn).performClick();
        // numTv counts the selected entries; select all on the one seeded album gives 1.
        assertEquals("1", ((TextView) activity.findViewById(R.id.numTv)).getText().toString());
        activity.findViewById(R.id.deleteListBtn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm button is found by its text, because the dialog's layout ids are not used
        // here.
        TextView delete = findText(confirm.getWindow().getDecorView(), activity.getString(R.string.confirm_to_delete));
        assertNotNull(delete);
        delete.performClick();
        waitFor(() -> server.last("ig-rs/syPush/deletePushData") != null);
        // The count dropping back to 0 shows the screen handled the delete response.
        waitFor(() -> "0".contentEquals(((TextView) activity.findViewById(R.id.numTv)).getText()));

        StandInServer.Recorded removed = server.last("ig-rs/syPush/deletePushData");
        assertEquals("AA:BB:CC:00:00:01", removed.param("macId"));
        assertEquals("701", removed.param("drawId"));
        assertEquals("0", ((TextView) activity.findViewById(R.id.numTv)).getText().toString());
    }

    @Test
    public void theEndRowOfAnEmptyFrameIsBound() throws Exception {
        // An empty folder list makes the screen show its no-data text, which is awaited below.
        server.seed("ig-rs/syPush/getFolderList", "{\"folderList\":[]}");
        Activity myFrames = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceWorkListActivity.launch(myFrames, "客厅画框", "AA:BB:CC:00:00:01");
        Intent intent = shadowOf(myFrames).getNextStartedActivity();
        DeviceWorkListActivity activity = Robolectric.buildActivity(DeviceWorkListActivity.class, intent).setup().get();
        TextView none = activity.findViewById(R.id.error_view_tv);
        waitFor(() -> activity.getString(R.string.public_loading_data_null).contentEquals(none.getText()));
        RecyclerView works = activity.findViewById(R.id.device_works_recycler_view);

        ((DeviceWorkListAdapter) works.getAdapter()).addFooter(true);

        // With no items, position 0 is the footer row added just above; row() lays the list out so
        // that row is bound.
        TextView end = row(works, 0).findViewById(R.id.end_view);
        assertEquals(Color.BLACK, end.getCurrentTextColor());
    }

    /** The row at position, after laying the list out. */
    private static View row(RecyclerView list, int position) {
        // Measuring and laying out the list gives it a size, so the layout manager creates views.
        // findViewByPosition returns null for any position not laid out.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /**
     * findText returns null when the dialog lacks the confirm text, and then the click throws a
     * NullPointerException.
     */
    private static void confirmDelete(DeviceWorkListActivity activity) {
        activity.findViewById(R.id.deleteListBtn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        findText(confirm.getWindow().getDecorView(), activity.getString(R.string.confirm_to_delete)).performClick();
    }

    @Test
    public void anAlbumDeletedAfterTheSingleWorksIsSentWithoutTheSingleWorksFlag() throws Exception {
        // The first folder has no drawlistId and the second is album 701, so deleting the first
        // and then the second tests that nothing from the first request carries over.
        server.seed("ig-rs/syPush/getFolderList", "{\"folderList\":["
                + "{\"type\":\"2\",\"title\":\"单张作品\",\"productNum\":\"2\",\"secrecy\":\"0\"},"
                + "{\"type\":\"2\",\"drawlistId\":\"701\",\"title\":\"我的山水\",\"productNum\":\"3\",\"secrecy\":\"0\"}]}");
        Activity myFrames = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceWorkListActivity.launch(myFrames, "客厅画框", "AA:BB:CC:00:00:01");
        Intent intent = shadowOf(myFrames).getNextStartedActivity();
        DeviceWorkListActivity activity = Robolectric.buildActivity(DeviceWorkListActivity.class, intent).setup().get();
        RecyclerView works = activity.findViewById(R.id.device_works_recycler_view);
        waitFor(() -> ((DeviceWorkListAdapter) works.getAdapter()).getItemSize() == 2);

        activity.findViewById(R.id.moreActionBtn).performClick();
        // In select mode, clicking a row selects it; row 0 is the folder without a drawlistId.
        row(works, 0).performClick();
        confirmDelete(activity);
        waitFor(() -> server.last("ig-rs/syPush/deletePushData") != null);
        // One item left means the first delete was applied, and album 701 has moved to position 0.
        waitFor(() -> ((DeviceWorkListAdapter) works.getAdapter()).getItemSize() == 1);
        // The folder without a drawlistId is sent with pId 0.
        assertEquals("0", server.last("ig-rs/syPush/deletePushData").param("pId"));

        // Clearing the record makes the next wait end only on the second delete request.
        server.clearRequests();
        row(works, 0).performClick();
        confirmDelete(activity);
        waitFor(() -> server.last("ig-rs/syPush/deletePushData") != null);

        StandInServer.Recorded removed = server.last("ig-rs/syPush/deletePushData");
        assertEquals("701", removed.param("drawId"));
        // Album 701 is sent with an empty pId, so the flag from the earlier delete does not carry
        // over.
        assertEquals("", removed.param("pId"));
    }
}
