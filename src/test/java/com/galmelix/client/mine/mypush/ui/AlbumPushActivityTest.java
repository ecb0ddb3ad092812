/*
 * Opens AlbumPushActivity for album 301 from a plain host activity and checks what a tap on
 * savePushTv sends. setUp signs in a StandInSession and sets the device id; tearDown stops the
 * session. open() returns only after the frame list request ig-rs/equ/list was sent and its answer
 * had time to apply. The album's collected flag picks the case under test: a collected album goes
 * straight to push.action, while an uncollected one first requests toOrder, and the push answer's
 * unPurchasedId leads to the pay page.
 */
package com.galmelix.client.mine.mypush.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.common.core.utils.AppUtils;
import com.galmelix.client.R;
import com.galmelix.client.StandInSession;
import com.galmelix.client.drawinglist.model.DrawingListDetailsBean;
import com.galmelix.client.drawinglist.ui.MultiWorksPayActivity;
import com.galmelix.client.util.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubs.server.StandInServer;

/**
 * Pushing a whole album to frames (the home page's album push): the account's frames load with
 * the default one chosen; a collected album is pushed as an album; an album not yet collected is
 * first ordered, and its unbought works send the user to the pay page.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumPushActivityTest {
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

    /**
     * Builds the album bean with id 301 and the given collected flag, launches through
     * AlbumPushActivity.launch, and builds the screen from the intent the host recorded.
     */
    private AlbumPushActivity open(boolean collected) {
        DrawingListDetailsBean album = new DrawingListDetailsBean();
        album.setDrawlistId("301");
        album.setTitle("山水");
        album.setCollected(collected);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AlbumPushActivity.launch(host, album);
        AlbumPushActivity push = Robolectric.buildActivity(AlbumPushActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertNotNull(session.awaitRequest("ig-rs/equ/list"));
        // The condition never holds, so this await always runs its full time and its result is
        // ignored. This lets the frame list response be applied before a test clicks.
        StandInSession.await(() -> false);
        return push;
    }

    @Test
    public void aCollectedAlbumIsPushedToTheDefaultFrame() {
        session.server.seed("ig-rs/push/push.action", "{}");
        AlbumPushActivity push = open(true);

        push.findViewById(R.id.savePushTv).performClick();

        StandInServer.Recorded sent = session.awaitRequest("ig-rs/push/push.action");
        // The push goes to the frame the screen chose by default, expected to have this MAC, with
        // the album id 301 as pIds.
        assertEquals("AA:BB:CC:00:00:01", sent.param("macIds"));
        assertEquals("301", sent.param("pIds"));
        assertEquals("1", sent.param("pType"));
        assertTrue(StandInSession.await(push::isFinishing));
    }

    @Test
    public void anAlbumWithUnboughtWorksGoesToThePayPage() {
        // toOrder answers with method toPay, and push.action answers with an unPurchasedId;
        // together they lead to the pay page.
        session.server.seed("ig-rs/works/toOrder", "{\"method\":\"toPay\"}");
        session.server.seed("ig-rs/push/push.action", "{\"unPurchasedId\":\"503\"}");
        AlbumPushActivity push = open(false);

        push.findViewById(R.id.savePushTv).performClick();

        StandInServer.Recorded order = session.awaitRequest("ig-rs/works/toOrder");
        assertEquals("301", order.param("thingId"));
        assertNotNull(session.awaitRequest("ig-rs/push/push.action"));
        Intent[] pay = new Intent[1];
        StandInSession.await(() -> {
            // Drains started-for-result intents until one targets MultiWorksPayActivity. Intents
            // for other screens are consumed and skipped, and the loop returns false when none are
            // left, so await retries.
            for (ShadowActivity.IntentForResult i; (i = shadowOf(push).getNextStartedActivityForResult()) != null; ) {
                if (MultiWorksPayActivity.class.getName().equals(i.intent.getComponent().getClassName())) {
                    pay[0] = i.intent;
                    return true;
                }
            }
            return false;
        });
        assertNotNull(pay[0]);
        // The pay page gets the album id 301 as its ids extra.
        assertEquals("301", pay[0].getStringExtra("ids"));
    }
}
