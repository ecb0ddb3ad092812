/*
 * Covers the three manage screens, for uploaded works, collected works and videos, by clicking
 * their buttons directly and checking the requests the session's server records, the list size and
 * the toasts. setUp seeds two items for each list endpoint. Each test launches a screen from a
 * plain host activity and builds it, through open and started, from the intent the launch
 * recorded. Deletion follows a fixed order: select all, delete, then confirm in the latest dialog.
 * Before the reload that follows a deletion, the list endpoint is reseeded empty so the emptied
 * list can be checked. Which push path runs depends on the bound frame list set on the
 * application.
 */
package com.galmelix.client.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.core.utils.AppUtils;
import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.R;
import com.galmelix.client.StandInSession;
import com.galmelix.client.bean.newbean.IGalleryEquipmentBean;
import com.galmelix.client.main.model.VideoBean;
import com.galmelix.client.ui.igallery.IGalleryWorksMulPushActivity;
import com.galmelix.client.ui.igallery.IGalleryWorksPushActivity;
import com.galmelix.client.util.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubs.server.StandInServer;

/**
 * Managing the Mine tab's lists (the manage buttons of the works, collected works and videos
 * tabs): the list loads, "select all" selects every item, and the selection is deleted after the
 * confirm dialog or pushed to the frames.
 */
@RunWith(RobolectricTestRunner.class)
public class ManageMyListsTest {
    private static final String UPLOADS = "ig-rs/works/works!getUploadWorks.action";
    private static final String COLLECTED = "ig-rs/works/works!getCollectedWorks.action";
    private static final String VIDEOS = "ig-rs/video/getMyVideo";
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = StandInSession.start().signIn();
        Constant.DEVICEID = AppUtils.generateDeviceId(RuntimeEnvironment.getApplication());
        IGalleryApplication.getInstance().setEquBindList(new ArrayList<>());
        // The image URL is absolute, built from the server's base URL, and all items share it.
        String img = session.server.baseUrl() + "files/work1.png";
        String works = "{\"lstWork\":[{\"id\":\"601\",\"title\":\"晨\",\"image\":\"" + img + "\"},"
                + "{\"id\":\"602\",\"title\":\"暮\",\"image\":\"" + img + "\"}]}";
        session.server.seed(UPLOADS, works);
        session.server.seed(COLLECTED, works);
        session.server.seed(VIDEOS, "{\"videoPush\":\"1\",\"goodsConfig\":\"\",\"videoList\":["
                + "{\"id\":\"v7\",\"image\":\"" + img + "\",\"videoName\":\"海\",\"videoDuration\":\"95\"},"
                + "{\"id\":\"v9\",\"image\":\"" + img + "\",\"videoName\":\"山\",\"videoDuration\":\"40\"}]}");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /**
     * Builds the screen from the given intent and waits until the list with the given id holds two
     * or more rows, the number seeded in setUp.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent, int listId) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        RecyclerView list = activity.findViewById(listId);
        assertTrue(StandInSession.await(() -> list.getAdapter().getItemCount() >= 2));
        return activity;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each launch can be read only once.
     */
    private static Intent started(Activity host) {
        return shadowOf(host).getNextStartedActivity();
    }

    /**
     * Order matters. Delete opens no dialog when nothing is selected, as
     * nothingSelectedIsNeitherPushedNorDeleted checks, so select all comes first. The dialog is
     * read only after the delete click has shown it.
     */
    private static void selectAllAndConfirm(Activity activity, int deleteId) {
        activity.findViewById(R.id.action_bar_right_btn_text).performClick();
        activity.findViewById(deleteId).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_confirm).performClick();
    }

    /**
     * A bound frame with only its MAC id set, which is enough for the push tests that check
     * macIds.
     */
    private static IGalleryEquipmentBean frame(String mac) {
        IGalleryEquipmentBean frame = new IGalleryEquipmentBean();
        frame.setMacId(mac);
        return frame;
    }

    @Test
    public void myWorksAreSelectedAllAndDeletedAfterConfirming() {
        session.server.seed("ig-rs/works/works!deleteWorks.action", "{}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // launch only records an intent on the host; open builds the screen from that intent.
        ManageProductListActivity.launch(host, 2);
        ManageProductListActivity activity = open(ManageProductListActivity.class, started(host), R.id.mRecyclerView);
        // The first page load, checked for its user id and its secrecy and ifShow parameters.
        StandInServer.Recorded load = session.server.last(UPLOADS);
        assertEquals("10001", load.param("uId"));
        assertEquals("2", load.param("secrecy"));
        assertEquals("0", load.param("ifShow"));
        // Clearing recorded requests and seeding an empty list means the later awaitRequest sees
        // only the reload after deleting, and that reload empties the list.
        session.server.clearRequests();
        session.server.seed(UPLOADS, "{\"lstWork\":[]}");

        selectAllAndConfirm(activity, R.id.buttonDel);

        StandInServer.Recorded sent = session.awaitRequest("ig-rs/works/works!deleteWorks.action");
        // The ids are joined by commas, with no brackets, in list order, since select all picks
        // every row.
        assertEquals("601,602", sent.param("worksIds"));
        assertNotNull(session.awaitRequest(UPLOADS));
        assertTrue(StandInSession.await(() -> ((RecyclerView) activity.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount() == 0));
        // The delete_ok_txt toast must be the last toast shown once the list is empty.
        assertEquals(activity.getString(R.string.delete_ok_txt), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWorksTitleOverItsPictureIsWhiteWithADarkShadow() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ManageProductListActivity.launch(host, 2);
        ManageProductListActivity activity = open(ManageProductListActivity.class, started(host), R.id.mRecyclerView);
        TextView title = StandInSession.findText(activity.getWindow().getDecorView(), "晨");
        assertNotNull(title);
        assertEquals(Color.WHITE, title.getCurrentTextColor());
        assertEquals(Color.BLACK, title.getShadowColor());
        // A shadow radius above zero means a shadow is drawn at all; the colour checks alone would
        // pass with a zero radius.
        assertTrue(title.getShadowRadius() > 0);
    }

    @Test
    public void myWorksArePushedStraightToTheOnlyFrame() {
        session.server.seed("ig-rs/push/push.action", "{}");
        // With exactly one bound frame the push goes straight out as a request, and no push screen
        // is opened.
        IGalleryApplication.getInstance().setEquBindList(new ArrayList<>(Collections.singletonList(frame("AA:BB:CC:00:00:01"))));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ManageProductListActivity.launch(host, 2);
        ManageProductListActivity activity = open(ManageProductListActivity.class, started(host), R.id.mRecyclerView);

        activity.findViewById(R.id.action_bar_right_btn_text).performClick();
        activity.findViewById(R.id.buttonpushArt).performClick();

        StandInServer.Recorded sent = session.awaitRequest("ig-rs/push/push.action");
        // The request alone is not enough: the latest dialog shown must also be closed again.
        assertTrue(StandInSession.await(() -> !ShadowDialog.getLatestDialog().isShowing()));
        // Unlike the delete ids, push parameters are in bracketed list form: the single MAC as
        // [AA:BB:CC:00:00:01] and both works as [601,602].
        assertEquals("[AA:BB:CC:00:00:01]", sent.param("macIds"));
        assertEquals("[601,602]", sent.param("pIds"));
        assertEquals("0", sent.param("isTPush"));
    }

    @Test
    public void nothingSelectedIsNeitherPushedNorDeleted() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ManageProductListActivity.launch(host, 2);
        ManageProductListActivity activity = open(ManageProductListActivity.class, started(host), R.id.mRecyclerView);

        // Without select all nothing is selected, so the test expects push and delete to leave
        // only the choose_to_work toast: no dialog and no push request.
        activity.findViewById(R.id.buttonpushArt).performClick();
        activity.findViewById(R.id.buttonDel).performClick();

        assertEquals(activity.getString(R.string.choose_to_work), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(session.server.last("ig-rs/push/push.action"));
    }

    @Test
    public void collectedWorksAreDeletedOrOpenedForPushingToSeveralFrames() {
        session.server.seed("ig-rs/works/works!deleteCollectedWorks.action", "{}");
        // With two bound frames the push sends no request here but opens
        // IGalleryWorksMulPushActivity, read from the screen's next started intent.
        IGalleryApplication.getInstance().setEquBindList(new ArrayList<>(Arrays.asList(frame("M-1"), frame("M-2"))));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ManageCollectListActivity.launch(host, 2);
        ManageCollectListActivity activity = open(ManageCollectListActivity.class, started(host), R.id.recycleview);
        assertEquals("10001", session.server.last(COLLECTED).param("uId"));

        activity.findViewById(R.id.action_bar_right_btn_text).performClick();
        activity.findViewById(R.id.btn_push_art).performClick();
        Intent push = started(activity);
        assertEquals(IGalleryWorksMulPushActivity.class.getName(), push.getComponent().getClassName());

        activity.findViewById(R.id.btn_del).performClick();
        // Seeded after delete is clicked but before confirm, so the first load kept its two works
        // and the reload after deleting returns none.
        session.server.seed(COLLECTED, "{\"lstWork\":[]}");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        StandInServer.Recorded sent = session.awaitRequest("ig-rs/works/works!deleteCollectedWorks.action");
        assertEquals("601,602", sent.param("worksIds"));
        assertEquals("10001", sent.param("uId"));
        assertTrue(StandInSession.await(() -> ((RecyclerView) activity.findViewById(R.id.recycleview)).getAdapter().getItemCount() == 0));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void myVideosAreDeletedOrPushedToTheS3Frames() {
        session.server.seed("ig-rs/video/deleteVideos", "{}");
        session.server.seed("ig-rs/video/getSConfig", "{\"goodsConfig\":\"\"}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ManageVideoListActivity.launch(host);
        ManageVideoListActivity activity = open(ManageVideoListActivity.class, started(host), R.id.product_list);

        activity.findViewById(R.id.action_bar_right_btn_text).performClick();
        activity.findViewById(R.id.btn_push_art).performClick();
        // The push first asks for the frame list, with type 2 and ifOnlyVideo 1, and only then
        // opens the push screen, so the intent is polled for.
        StandInServer.Recorded frames = session.awaitRequest("ig-rs/equ/list");
        assertEquals("2", frames.param("type"));
        assertEquals("1", frames.param("ifOnlyVideo"));
        // A one-element array lets the lambda store the intent it finds, since it cannot assign a
        // local. started consumes the intent, so the one found must be kept.
        Intent[] push = new Intent[1];
        assertTrue(StandInSession.await(() -> (push[0] = started(activity)) != null));
        assertEquals(IGalleryWorksPushActivity.class.getName(), push[0].getComponent().getClassName());
        // The extra is a serializable list holding both videos, hence the unchecked cast.
        List<VideoBean> pushed = (List<VideoBean>) push[0].getSerializableExtra("pushVideoBeans");
        assertEquals(2, pushed.size());

        activity.findViewById(R.id.btn_del).performClick();
        session.server.seed(VIDEOS, "{\"videoPush\":\"1\",\"goodsConfig\":\"\",\"videoList\":[]}");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        StandInServer.Recorded sent = session.awaitRequest("ig-rs/video/deleteVideos");
        // Each id is followed by a comma, so the two videos give "v7,v9," with a trailing comma.
        assertEquals("v7,v9,", sent.param("videoIds"));
        assertTrue(StandInSession.await(() -> ((RecyclerView) activity.findViewById(R.id.product_list)).getAdapter().getItemCount() == 0));
    }
}
