/*
 * Drives the push-frame list screen against a server session and checks both the list it shows and
 * the application-wide bound-frame list. Each test signs in through StandInSession in setUp and
 * stops it in tearDown. The first test seeds an empty ig-rs/equ/list answer between a visit and a
 * return: the list must empty and a popup prompt must appear. The second test checks that an
 * answer arriving after the screen is destroyed raises no prompt.
 */
package com.galmelix.client.mine.mypush.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.PopupWindow;
import androidx.recyclerview.widget.RecyclerView;

import com.common.core.utils.AppUtils;
import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.R;
import com.galmelix.client.StandInSession;
import com.galmelix.client.util.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * My push frames: the account's frames are listed from the server, and with none bound the user is
 * prompted to bind one.
 */
@RunWith(RobolectricTestRunner.class)
public class PushDeviceListActivityTest {
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = StandInSession.start().signIn();
        // Constant.DEVICEID is a static field, so it is filled here before any screen is built and
        // sends a request.
        Constant.DEVICEID = AppUtils.generateDeviceId(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        session.stop();
    }

    private static PopupWindow prompt() {
        // Returns null until some popup has been shown in the application, so it also works as a
        // check that anything was prompted.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private int answered() {
        // Counts every recorded request to the frame list; endsWith matches the path whatever base
        // address comes before it.
        return (int) session.server.requests().stream().filter(r -> r.path.endsWith("ig-rs/equ/list")).count();
    }

    @Test
    public void framesAllUnboundElsewhereLeaveTheListOnReturn() {
        ActivityController<PushDeviceListActivity> controller = Robolectric.buildActivity(PushDeviceListActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.deviceListRecycler);
        // The test expects the first visit to request the list twice before the single seeded
        // frame reaches the adapter.
        assertTrue(StandInSession.await(() -> answered() == 2 && list.getAdapter().getItemCount() == 1));
        // IGalleryApplication's bound-frame list is expected to hold the same one frame the screen
        // shows.
        assertEquals(1, IGalleryApplication.getInstance().getEquBindList().size());

        session.server.seed("ig-rs/equ/list", "{\"equs\":[]}");
        // The empty answer is seeded first, so the request made on resume receives it.
        controller.pause().resume();
        assertTrue(StandInSession.await(() -> prompt() != null && prompt().isShowing()));

        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(IGalleryApplication.getInstance().getEquBindList().isEmpty());
    }

    @Test
    public void noFramesAnsweredAfterTheUserLeftShowNoPrompt() {
        session.server.seed("ig-rs/equ/list", "{\"equs\":[]}");
        // the screen asks for the frames and is left before the main looper hands it the answers
        Robolectric.buildActivity(PushDeviceListActivity.class).create().start().resume().pause().stop().destroy();

        // The result is ignored on purpose: this only gives a late answer time to arrive, and the
        // prompt must still be absent afterwards.
        StandInSession.await(() -> prompt() != null);

        assertNull(prompt());
    }
}
