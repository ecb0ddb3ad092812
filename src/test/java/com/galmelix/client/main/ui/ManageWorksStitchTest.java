/*
 * Checks the stitch action of the manage screen for uploaded works, which must start
 * StitchComponent and leave the selected pictures' local paths in StitchMemory. setUp empties the
 * saved bitmap paths and seeds two works whose originalImage points at the server's files.
 * openAndSelectAll opens the screen, waits for the rows and clicks select all. A mask view guards
 * the stitch button: the tests expect it gone for two selected works, and visible with the button
 * not clickable for nine.
 */
package com.galmelix.client.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stitching selected works from the manage screen of my works: the selected pictures are
 * downloaded one after the other and handed to the editing SDK's stitch screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ManageWorksStitchTest {
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = StandInSession.start().signIn();
        Constant.DEVICEID = AppUtils.generateDeviceId(RuntimeEnvironment.getApplication());
        IGalleryApplication.getInstance().setEquBindList(new ArrayList<>());
        // Resets the saved bitmap paths to an empty list before each test.
        StitchMemory.saveBitmapPaths(new ArrayList<>());
        String base = session.server.baseUrl() + "files/";
        session.server.seed("ig-rs/works/works!getUploadWorks.action", "{\"lstWork\":["
                + "{\"id\":\"601\",\"title\":\"晨\",\"image\":\"" + base + "work1.png\",\"originalImage\":\"" + base + "work1.png\"},"
                + "{\"id\":\"602\",\"title\":\"暮\",\"image\":\"" + base + "work2.png\",\"originalImage\":\"" + base + "work2.png?v=2\"}]}");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    private static ManageProductListActivity openAndSelectAll(int count) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ManageProductListActivity.launch(host, 2);
        ManageProductListActivity activity = Robolectric.buildActivity(ManageProductListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        // Waits for at least count rows before selecting all, so every expected work is loaded and
        // selected.
        assertTrue(StandInSession.await(() -> list.getAdapter().getItemCount() >= count));
        activity.findViewById(R.id.action_bar_right_btn_text).performClick();
        return activity;
    }

    @Test
    public void twoSelectedWorksAreHandedToTheStitchScreen() {
        ManageProductListActivity activity = openAndSelectAll(2);
        // With two works selected, the mask over the stitch button must be gone.
        assertEquals(View.GONE, activity.findViewById(R.id.together_mask).getVisibility());
        activity.findViewById(R.id.btn_together).performClick();

        Intent[] stitch = new Intent[1];
        // Polls for the stitch screen's intent and keeps it in a one-element array, since the
        // lambda cannot assign a local.
        assertTrue(StandInSession.await(() -> (stitch[0] = shadowOf(activity).getNextStartedActivity()) != null));
        assertEquals(StitchComponent.class.getName(), stitch[0].getComponent().getClassName());
        // The paths follow the selection order, work1 first and work2 second, and the second names
        // a file that exists on disk.
        List<String> paths = StitchMemory.getTemplatePaths();
        assertEquals(2, paths.size());
        assertTrue(paths.get(0).endsWith(File.separator + "work1.png"));
        assertTrue(paths.get(1).endsWith(File.separator + "work2.png"));
        assertTrue(new File(paths.get(1)).isFile());
    }

    @Test
    public void moreThanEightSelectedWorksCannotBeStitched() {
        StringBuilder works = new StringBuilder("{\"lstWork\":[");
        for (int i = 1; i <= 9; i++) {
            // Nine works with ids 601 to 609, all using one image.
            works.append(i > 1 ? "," : "").append("{\"id\":\"60").append(i).append("\",\"title\":\"w\",\"image\":\"")
                    .append(session.server.baseUrl()).append("files/work1.png\"}");
        }
        session.server.seed("ig-rs/works/works!getUploadWorks.action", works.append("]}").toString());

        ManageProductListActivity activity = openAndSelectAll(9);

        // With nine works selected, the mask must show and the stitch button must not be
        // clickable.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.together_mask).getVisibility());
        assertFalse(activity.findViewById(R.id.btn_together).isClickable());
    }
}
