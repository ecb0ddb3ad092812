/*
 * Tests the block-list screen against seeded block/list and block/save answers. open launches the
 * activity with its own launch helper from a plain host, which records the intent, and builds the
 * screen from it. One test unblocks the single seeded user and checks the save request and the
 * button label changing; the other checks that an empty list shows the block_empty text.
 */
package com.galmelix.client.ui.communitySubUi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.StandInSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StandInServer;

/**
 * The block list (Settings → block list): the blocked users from the server, one of them unblocked.
 */
@RunWith(RobolectricTestRunner.class)
public class IGalleryCommunityBlockActivityTest {
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = StandInSession.start().signIn();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    private IGalleryCommunityBlockActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IGalleryCommunityBlockActivity.launch(host);
        return Robolectric.buildActivity(IGalleryCommunityBlockActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aBlockedUserIsUnblocked() {
        // A single entry with block true, so its row's button must read un_block.
        session.server.seed("ig-rs/block/list", "{\"blockList\":[{\"id\":\"20001\",\"name\":\"路人甲\",\"block\":true}]}");
        session.server.seed("ig-rs/block/save", "{}");
        IGalleryCommunityBlockActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.ry);
        assertTrue(StandInSession.await(() -> list.getChildCount() == 1));
        // The first load asks for page "1".
        assertEquals("1", session.server.last("ig-rs/block/list").param("pageNum"));
        View row = list.getChildAt(0);
        assertEquals("路人甲", ((TextView) row.findViewById(R.id.community_list_name_tv)).getText().toString());
        TextView button = row.findViewById(R.id.community_list_right_tv);
        assertEquals(activity.getString(R.string.un_block), button.getText().toString());

        button.performClick();

        StandInServer.Recorded sent = session.awaitRequest("ig-rs/block/save");
        // The unblock is sent as type "2" with deleted "1" for rid 20001.
        assertEquals("2", sent.param("type"));
        assertEquals("20001", sent.param("rid"));
        assertEquals("1", sent.param("deleted"));
        // The label changes to block only after the save; contentEquals compares any CharSequence
        // with the string.
        assertTrue(StandInSession.await(() -> activity.getString(R.string.block).contentEquals(button.getText())));
    }

    @Test
    public void anEmptyBlockListSaysSo() {
        session.server.seed("ig-rs/block/list", "{\"blockList\":[]}");
        IGalleryCommunityBlockActivity activity = open();
        String empty = activity.getString(R.string.block_empty);

        // The message is searched in the whole window, so it is found wherever the screen places
        // it.
        assertTrue(StandInSession.await(() -> StandInSession.findText(activity.getWindow().getDecorView(), empty) != null));
    }
}
