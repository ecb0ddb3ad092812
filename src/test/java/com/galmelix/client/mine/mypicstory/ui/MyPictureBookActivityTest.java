/*
 * Runs MyPictureBookActivity against a signed-in StandInSession and checks both of its tabs: the
 * list each tab loads, rows chosen in manage mode, the request the confirm dialog sends, and the
 * empty state after the reload. setUp starts and signs in the session and sets the device id;
 * tearDown stops the session. Each test seeds its responses before launching, calls
 * MyPictureBookActivity.launch on a plain host activity, and builds the screen from the intent
 * recorded there. Before confirming a delete, each test reseeds the list path as empty, so the
 * reload that follows shows the no-data view.
 */
package com.galmelix.client.mine.mypicstory.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.common.core.utils.AppUtils;
import com.galmelix.client.R;
import com.galmelix.client.StandInSession;
import com.galmelix.client.util.Constant;
import com.galmelix.client.view.easyrecyclerview.HackyViewPager;
import com.galmelix.client.view.easyrecyclerview.EasyRecyclerView;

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
 * "My picture books" from the Mine drawer: the collected picture books load
 * (getCollectedDrawlists, pattern 2); in manage mode the chosen ones are removed after the confirm
 * dialog (ig-rs/drawlist/deleteCollectedDrawlists); on the favourites tab the chosen ones are
 * unfavourited (ig-rs/drawlist/cancleFavorite).
 */
@RunWith(RobolectricTestRunner.class)
public class MyPictureBookActivityTest {
    /**
     * The first tab's list path; both tests seed it because the first tab loads whichever tab the
     * test uses.
     */
    private static final String COLLECTED = "ig-rs/drawlist/getCollectedDrawlists";
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = StandInSession.start().signIn();
        Constant.DEVICEID = AppUtils.generateDeviceId(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void collectedPictureBooksAreListedAndTheChosenOnesRemoved() {
        // Every row uses the same image, files/work1.png on the session's server.
        String img = session.server.baseUrl() + "files/work1.png";
        // Books 801 and 802 fill positions 0 and 1. They are clicked in that order, and the delete
        // is expected to send their ids as 801,802.
        session.server.seed(COLLECTED, "{\"lstDrawlist\":["
                + "{\"drawlistId\":\"801\",\"title\":\"小熊过河\",\"image\":\"" + img + "\",\"ifPictureBook\":\"1\"},"
                + "{\"drawlistId\":\"802\",\"title\":\"月亮船\",\"image\":\"" + img + "\",\"ifPictureBook\":\"1\"}]}");
        session.server.seed("ig-rs/drawlist/deleteCollectedDrawlists", "{}");
        // the favourites tab loads beside it; its failure would be the latest toast
        session.server.seed("ig-rs/member/getMyFavDraw", "{\"drawlistSize\":\"0\",\"drawlist\":[]}");
        Activity drawer = Robolectric.buildActivity(Activity.class).setup().get();
        MyPictureBookActivity.launch(drawer);
        MyPictureBookActivity activity = Robolectric.buildActivity(MyPictureBookActivity.class,
                shadowOf(drawer).getNextStartedActivity()).setup().get();
        EasyRecyclerView list = activity.findViewById(R.id.rv_result);
        // The adapter is checked for null first because it may be set only after the response
        // arrives; at least two items means both seeded books are bound.
        assertTrue(StandInSession.await(() -> list.getRecyclerView().getAdapter() != null && list.getRecyclerView().getAdapter().getItemCount() >= 2));
        StandInServer.Recorded load = session.server.last(COLLECTED);
        assertEquals("10001", load.param("uId"));
        assertEquals("2", load.param("pattern"));

        activity.findViewById(R.id.iv_manage_my_pic_book_btn).performClick();
        // Manage mode is shown by the bottom delete bar becoming visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_bottom_del_bar).getVisibility());
        RecyclerView rows = list.getRecyclerView();
        // Measuring and laying the list out at 1080x1920 creates view holders for the visible
        // positions. Without this, findViewHolderForAdapterPosition returns null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        activity.findViewById(R.id.ll_my_pic_book_del).performClick();
        // Reseeded before the confirm click, because confirming sends the delete and then asks for
        // the list again.
        session.server.seed(COLLECTED, "{\"lstDrawlist\":[]}");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();

        StandInServer.Recorded sent = session.awaitRequest("ig-rs/drawlist/deleteCollectedDrawlists");
        assertEquals("801,802", sent.param("drawlistIds"));
        // the list is asked for again and gives way to the no-data notice
        assertTrue(StandInSession.await(() -> !list.isShown()));
        // The success toast is the latest one only because the favourites tab's load was seeded to
        // succeed.
        assertEquals(activity.getString(R.string.delete_ok_txt), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFavouritePictureBookIsUnfavouritedFromItsTab() {
        String img = session.server.baseUrl() + "files/work1.png";
        // The first tab is seeded empty; this test works only on the favourites tab.
        session.server.seed(COLLECTED, "{\"lstDrawlist\":[]}");
        session.server.seed("ig-rs/member/getMyFavDraw", "{\"drawlistSize\":\"1\",\"drawlist\":["
                + "{\"drawlistId\":\"811\",\"title\":\"星星\",\"image\":\"" + img + "\",\"ifPictureBook\":\"1\"}]}");
        session.server.seed("ig-rs/drawlist/cancleFavorite", "{}");
        Activity drawer = Robolectric.buildActivity(Activity.class).setup().get();
        MyPictureBookActivity.launch(drawer);
        MyPictureBookActivity activity = Robolectric.buildActivity(MyPictureBookActivity.class,
                shadowOf(drawer).getNextStartedActivity()).setup().get();
        HackyViewPager pager = activity.findViewById(R.id.my_pic_book_viewpager);
        // Moving to page 1 brings up the favourites fragment, whose load is awaited next.
        pager.setCurrentItem(1);
        StandInServer.Recorded load = session.awaitRequest("ig-rs/member/getMyFavDraw");
        assertEquals("2", load.param("pattern"));
        // The list is looked up inside the second fragment's view, because both tabs hold a view
        // with id rv_result.
        EasyRecyclerView list = activity.mFragmentList.get(1).getView().findViewById(R.id.rv_result);
        assertTrue(StandInSession.await(() -> list.getRecyclerView().getAdapter().getItemCount() >= 1));

        activity.findViewById(R.id.iv_manage_my_pic_book_btn).performClick();
        RecyclerView rows = list.getRecyclerView();
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The delete control is also taken from the second fragment's view, so the favourites
        // tab's selection is the one sent.
        activity.mFragmentList.get(1).getView().findViewById(R.id.ll_my_pic_book_del).performClick();
        session.server.seed("ig-rs/member/getMyFavDraw", "{\"drawlistSize\":\"0\",\"drawlist\":[]}");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();

        StandInServer.Recorded sent = session.awaitRequest("ig-rs/drawlist/cancleFavorite");
        // The unfavourite request is expected to carry type 2 and the chosen book's id 811 as
        // thingId.
        assertEquals("2", sent.param("type"));
        assertEquals("811", sent.param("thingId"));
        assertTrue(StandInSession.await(() -> !list.isShown()));
    }
}
