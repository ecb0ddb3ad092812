/*
 * Exercises the own-albums screen in a signed-in StandInSession. open launches the screen from a
 * plain Activity, waits until the list adapter holds at least the given number of rows, and checks
 * that a first-page request was sent. The deletion test seeds two albums, turns on manage mode,
 * selects the second row and confirms in the dialog. Before confirming, it reseeds the list with
 * one album so the reload shows a single row. The other test relies on whatever the session
 * already answers for the list and expects manage mode to be refused.
 */
package com.galmelix.client.mine.mydrawlist.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.common.core.utils.AppUtils;
import com.galmelix.client.R;
import com.galmelix.client.StandInSession;
import com.galmelix.client.util.Constant;
import com.galmelix.client.view.easyrecyclerview.EasyRecyclerView;
import com.galmelix.client.view.easyrecyclerview.adapter.RecyclerArrayAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;

/**
 * "My albums" from the Mine drawer: the own albums load (ig-rs/member/getMyCreateDraw); the manage
 * button turns on selection, a tapped album is selected and deleted after the confirm dialog
 * (ig-rs/drawlist/delDrawlists). An only album cannot be managed.
 */
@RunWith(RobolectricTestRunner.class)
public class MyDrawListActivityTest {
    private static final String MINE = "ig-rs/member/getMyCreateDraw";
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = StandInSession.start().signIn();
        // The device id is set after signIn and before any screen is built, so every request of
        // the test can carry it.
        Constant.DEVICEID = AppUtils.generateDeviceId(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        session.stop();
    }

    private MyDrawListActivity open(int albums) {
        Activity drawer = Robolectric.buildActivity(Activity.class).setup().get();
        MyDrawListActivity.launch(drawer);
        MyDrawListActivity activity = Robolectric.buildActivity(MyDrawListActivity.class,
                shadowOf(drawer).getNextStartedActivity()).setup().get();
        EasyRecyclerView list = activity.findViewById(R.id.mRecyclerView_result);
        // The check is at least albums, not exactly, so a seed with extra rows still passes.
        assertTrue(StandInSession.await(() -> list.getRecyclerView().getAdapter() != null && list.getRecyclerView().getAdapter().getItemCount() >= albums));
        // pageNum 1 shows the first page was requested, not only a later one.
        assertTrue(session.server.requests().stream().anyMatch(r -> r.path.endsWith(MINE) && "1".equals(r.param("pageNum"))));
        return activity;
    }

    @Test
    public void aChosenAlbumIsDeletedAfterConfirming() {
        String img = session.server.baseUrl() + "files/work1.png";
        session.server.seed(MINE, "{\"drawlistSize\":\"2\",\"drawlist\":["
                + "{\"drawlistId\":\"701\",\"title\":\"我的山水\",\"image\":\"" + img + "\"},"
                + "{\"drawlistId\":\"702\",\"title\":\"我的花鸟\",\"image\":\"" + img + "\"}]}");
        session.server.seed("ig-rs/drawlist/delDrawlists", "{}");
        MyDrawListActivity activity = open(2);

        activity.findViewById(R.id.iv_manage_my_draw_list_btn).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_bottom_del_bar).getVisibility());
        RecyclerView rows = ((EasyRecyclerView) activity.findViewById(R.id.mRecyclerView_result)).getRecyclerView();
        // Measuring and laying out at 1080x1920 makes the RecyclerView bind rows; without it
        // findViewHolderForAdapterPosition returns null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        // Position 1 is album 702, the id the assertion below expects in drawlists.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        activity.findViewById(R.id.ll_my_draw_list_del).performClick();
        // The reseed comes before the confirm click because confirming starts the delete and the
        // reload; seeded afterwards, the reload could still get two albums.
        session.server.seed(MINE, "{\"drawlistSize\":\"1\",\"drawlist\":[{\"drawlistId\":\"701\",\"title\":\"我的山水\",\"image\":\"" + img + "\"}]}");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();

        StandInServer.Recorded sent = session.awaitRequest("ig-rs/drawlist/delDrawlists");
        assertEquals("702", sent.param("drawlists"));
        // the list is asked for again and keeps the album left
        assertTrue(StandInSession.await(() -> ((RecyclerArrayAdapter<?>) rows.getAdapter()).getCount() == 1));
        assertEquals(activity.getString(R.string.delete_ok_txt), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOnlyAlbumCannotBeManaged() {
        MyDrawListActivity activity = open(1);

        activity.findViewById(R.id.iv_manage_my_draw_list_btn).performClick();

        assertEquals(activity.getString(R.string.this_darwlist_cant_delete), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.fl_bottom_del_bar).getVisibility() != View.VISIBLE);
        // No dialog opened at all, so no deletion could be confirmed.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
