/*
 * Drives the public-works screen under Robolectric against a seeded local server and checks what
 * its delete, push and stitch buttons send and how its rows are laid out. setUp signs in, sets the
 * device id, binds exactly one frame with a known MAC and seeds two works, 611 and 612. Three
 * tests launch the screen from a bare host activity and wait for its list; openInSelection goes on
 * to check the load request, open selection and select all. Each test then presses one button and
 * checks the request the server recorded and the screen's state. The session opened in setUp is
 * stopped in tearDown, so every test gets its own server.
 */
package com.galmelix.client.ui.fragment.fragmentsub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.common.core.utils.AppUtils;
import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.R;
import com.galmelix.client.StandInSession;
import com.galmelix.client.bean.newbean.IGalleryEquipmentBean;
import com.galmelix.client.util.Constant;
import com.galmelix.hzx.pesdk.core.StitchMemory;
import com.galmelix.hzx.pesdk.navigator.StitchComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;

import stubs.server.StandInServer;

/**
 * "My public works" (the works tab's public-works button and the Mine drawer): the public works
 * load (getUploadWorks, secrecy 1); the menu turns on selection, "select all" then deletes them
 * after the confirm dialog or pushes them to the only frame, which ends the selection.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPublicUpPhotoActivityTest {
    /**
     * The server records requests under this path and answers with what was last seeded for it;
     * later seeds replace the two-work list from setUp.
     */
    private static final String UPLOADS = "ig-rs/works/works!getUploadWorks.action";
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = StandInSession.start().signIn();
        // Requests carry this device id, so it is generated from the test application before any
        // screen opens.
        Constant.DEVICEID = AppUtils.generateDeviceId(RuntimeEnvironment.getApplication());
        IGalleryEquipmentBean frame = new IGalleryEquipmentBean();
        frame.setMacId("AA:BB:CC:00:00:01");
        // A single bound frame: the push test expects exactly this one MAC in macIds.
        IGalleryApplication.getInstance().setEquBindList(new ArrayList<>(Collections.singletonList(frame)));
        // Both works use the same image file served by the test server, so every row loads the
        // same picture.
        String img = session.server.baseUrl() + "files/work1.png";
        session.server.seed(UPLOADS, "{\"lstWork\":[{\"id\":\"611\",\"title\":\"晨\",\"image\":\"" + img + "\"},"
                + "{\"id\":\"612\",\"title\":\"暮\",\"image\":\"" + img + "\"}]}");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    private MyPublicUpPhotoActivity openInSelection() {
        // launch needs an activity to start from; the intent it records is then replayed through
        // buildActivity to create the screen.
        Activity works = Robolectric.buildActivity(Activity.class).setup().get();
        MyPublicUpPhotoActivity.launch(works, 1);
        MyPublicUpPhotoActivity activity = Robolectric.buildActivity(MyPublicUpPhotoActivity.class,
                shadowOf(works).getNextStartedActivity()).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Polls until the adapter holds at least the two seeded works, so the load has finished
        // before anything is clicked.
        assertTrue(StandInSession.await(() -> list.getAdapter().getItemCount() >= 2));
        StandInServer.Recorded load = session.server.last(UPLOADS);
        // The load must ask for secrecy 1 and for the signed-in user's id, 10001.
        assertEquals("1", load.param("secrecy"));
        assertEquals("10001", load.param("uId"));

        // The menu turns on selection and shows the bottom bar; select all must come after it,
        // because the bar's buttons act on the selection.
        activity.findViewById(R.id.menu).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_button_bottom).getVisibility());
        activity.findViewById(R.id.selectAllBtn).performClick();
        return activity;
    }

    @Test
    public void selectedPublicWorksAreDeletedAfterConfirming() {
        session.server.seed("ig-rs/works/works!deleteWorks.action", "{}");
        MyPublicUpPhotoActivity activity = openInSelection();

        // Delete only opens a confirm dialog; nothing is sent until tv_confirm in the latest
        // dialog is clicked.
        activity.findViewById(R.id.btn_del).performClick();
        // Reseeded empty before confirming, so the reload that follows the delete returns no works
        // and the count can reach 0.
        session.server.seed(UPLOADS, "{\"lstWork\":[]}");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();

        StandInServer.Recorded sent = session.awaitRequest("ig-rs/works/works!deleteWorks.action");
        // Delete joins the selected ids with commas and no brackets: 611 and 612 give "611,612".
        assertEquals("611,612", sent.param("worksIds"));
        // nothing is left, so the list is asked for again and empties
        assertTrue(StandInSession.await(() -> ((RecyclerView) activity.findViewById(R.id.recyclerview)).getAdapter().getItemCount() == 0));
    }

    @Test
    public void selectedPublicWorksArePushedToTheOnlyFrame() {
        session.server.seed("ig-rs/push/push.action", "{}");
        MyPublicUpPhotoActivity activity = openInSelection();

        activity.findViewById(R.id.btn_gallery_art).performClick();

        StandInServer.Recorded sent = session.awaitRequest("ig-rs/push/push.action");
        // Push sends both lists in bracketed form, one MAC and both ids, unlike the plain list
        // that delete sends.
        assertEquals("[AA:BB:CC:00:00:01]", sent.param("macIds"));
        assertEquals("[611,612]", sent.param("pIds"));
        View bar = activity.findViewById(R.id.linear_button_bottom);
        // Once the push is done the selection ends: the bar goes GONE and the menu shows again.
        assertTrue(StandInSession.await(() -> bar.getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.menu).getVisibility());
    }

    @Test
    public void aStitchTapWithNothingSelectedLeavesTheNextStitchFree() {
        // Clears any saved stitch paths so a selection kept by an earlier run cannot reach the
        // stitch screen.
        StitchMemory.saveBitmapPaths(new ArrayList<>());
        String img = session.server.baseUrl() + "files/work1.png";
        // Replaces the two-work seed with a single work that also carries originalImage.
        session.server.seed(UPLOADS, "{\"lstWork\":[{\"id\":\"611\",\"title\":\"晨\",\"image\":\"" + img
                + "\",\"originalImage\":\"" + img + "\"}]}");
        Activity works = Robolectric.buildActivity(Activity.class).setup().get();
        MyPublicUpPhotoActivity.launch(works, 1);
        MyPublicUpPhotoActivity activity = Robolectric.buildActivity(MyPublicUpPhotoActivity.class,
                shadowOf(works).getNextStartedActivity()).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        assertTrue(StandInSession.await(() -> list.getAdapter().getItemCount() >= 1));
        activity.findViewById(R.id.menu).performClick();
        activity.findViewById(R.id.btn_together).performClick(); // nothing is selected yet

        activity.findViewById(R.id.selectAllBtn).performClick();
        activity.findViewById(R.id.btn_together).performClick();

        // getNextStartedActivity hands back the first intent not yet read, so if the
        // empty-selection tap had started anything, this check would get that intent instead of
        // the stitch screen.
        Intent[] stitch = new Intent[1];
        // The one-slot array carries the intent out of the lambda, which cannot assign a local
        // variable.
        assertTrue(StandInSession.await(() -> (stitch[0] = shadowOf(activity).getNextStartedActivity()) != null));
        assertEquals(StitchComponent.class.getName(), stitch[0].getComponent().getClassName());
    }

    @Test
    public void aPublicWorkShowsItsWholePictureUnderItsTitle() {
        Activity works = Robolectric.buildActivity(Activity.class).setup().get();
        MyPublicUpPhotoActivity.launch(works, 1);
        MyPublicUpPhotoActivity activity = Robolectric.buildActivity(MyPublicUpPhotoActivity.class,
                shadowOf(works).getNextStartedActivity()).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        assertTrue(StandInSession.await(() -> list.getAdapter().getItemCount() >= 2));
        // Measuring and laying out at 1080x1920 attaches the rows as children, so getChildAt(0)
        // returns the first work's row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(0);
        // The row is as tall as the picture, so the title lies over it and the picture starts at the top.
        assertEquals(0, row.findViewById(R.id.my_collect_list_image).getTop());
        assertTrue(row.findViewById(R.id.content_title_tv).getBottom() <= row.getHeight());
    }
}
