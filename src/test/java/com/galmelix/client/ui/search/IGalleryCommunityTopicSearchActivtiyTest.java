/*
 * Tests the community search screen through StandInSession, which bundles a local server and a
 * signed-in user. open() launches the screen from a plain host and keeps its controller in screen,
 * so tearDown can destroy it before stopping the session. One test searches a word for topics
 * (type 4), then switches to circles (type 5) through the type popup. Another checks that an empty
 * word only shows a toast. The last deletes the user's own topic from the results through the
 * share screen and its confirm dialog.
 */
package com.galmelix.client.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.galmelix.client.R;
import com.galmelix.client.StandInSession;
import com.galmelix.client.ui.thirdShareProcess.ThirdShareActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;

/**
 * Searching the community (the circles list's search button): topics for a word, then circles for
 * the same word after switching the search type; an empty word searches nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class IGalleryCommunityTopicSearchActivtiyTest {
    /**
     * Topics and circles share this path; the "type" parameter tells them apart.
     */
    private static final String SEARCH = "ig-rs/search/solrSearchV2";
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = StandInSession.start().signIn();
    }

    @After
    public void tearDown() {
        // the result pages listen on the app-wide event bus until their screen is destroyed
        if (screen != null) {
            // Null when the test failed before open(). Stepping through pause, stop and destroy
            // runs the screen's teardown, so its result pages stop listening on the event bus
            // before the next test.
            screen.pause().stop().destroy();
        }
        session.stop();
    }

    /**
     * Set by open() and read by tearDown().
     */
    private ActivityController<IGalleryCommunityTopicSearchActivtiy> screen;

    private IGalleryCommunityTopicSearchActivtiy open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IGalleryCommunityTopicSearchActivtiy.launch(host);
        // The screen is built from the intent launch() recorded on the host's shadow.
        screen = Robolectric.buildActivity(IGalleryCommunityTopicSearchActivtiy.class,
                shadowOf(host).getNextStartedActivity()).setup();
        return screen.get();
    }

    @Test
    public void topicsThenCirclesAreFoundForAWord() {
        // One topic and one circle, so either search type shows exactly one entry for the word.
        session.server.seed(SEARCH, "{\"lstTopic\":[{\"id\":\"t3\",\"userId\":\"10002\",\"userNick\":\"画家小李\","
                + "\"content\":\"西湖的雨\",\"createAt\":\"1700000000\",\"imgs\":[],\"imgsBig\":[],\"zanNums\":0,"
                + "\"commentNums\":\"0\",\"isZan\":\"0\",\"lstComments\":[],\"shareToTopic\":{}}],"
                + "\"lstCircle\":[{\"id\":\"31\",\"name\":\"西湖写生\",\"describe\":\"湖边\",\"isFocus\":\"0\"}]}");
        IGalleryCommunityTopicSearchActivtiy activity = open();
        EditText box = activity.findViewById(R.id.et_search);
        box.setText("西湖");

        // Calling onEditorAction with IME_ACTION_SEND runs the box's editor-action handling as if
        // the keyboard's send key were pressed.
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);

        StandInServer.Recorded topics = session.awaitRequest(SEARCH);
        assertEquals("4", topics.param("type"));
        assertEquals("西湖", topics.param("name"));
        // await() returns whether the condition became true in time, so assertTrue fails if the
        // topic text never appears.
        assertTrue(StandInSession.await(() ->
                StandInSession.findText(activity.getWindow().getDecorView(), "西湖的雨") != null));

        // After clearing, last(SEARCH) reflects only requests made after the type switch.
        session.server.clearRequests();
        activity.findViewById(R.id.search_type_tv).performClick();
        PopupWindow types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Choosing the circle entry in the type popup reruns the search for the word in the box.
        types.getContentView().findViewById(R.id.circleSearchCircleTv).performClick();

        // the topic list may still ask for its next page (type 4) after the clear: wait for the circles' search
        assertTrue(StandInSession.await(() ->
                session.server.last(SEARCH) != null && "5".equals(session.server.last(SEARCH).param("type"))));
        StandInServer.Recorded circles = session.server.last(SEARCH);
        assertEquals("5", circles.param("type"));
        assertEquals("西湖", circles.param("name"));
        assertTrue(StandInSession.await(() ->
                StandInSession.findText(activity.getWindow().getDecorView(), "西湖写生") != null));
    }

    @Test
    public void anEmptyWordSearchesNothing() {
        IGalleryCommunityTopicSearchActivtiy activity = open();
        EditText box = activity.findViewById(R.id.et_search);

        // The box is left empty, so the search must stop at the empty-word toast.
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);

        assertEquals(activity.getString(R.string.search_key_empty_tips), ShadowToast.getTextOfLatestToast());
        // A condition that never holds makes await() wait its full time, giving a wrongly sent
        // request the chance to arrive before asserting none did.
        StandInSession.await(() -> false);
        assertNull(session.server.last(SEARCH));
    }

    @Test
    public void myOwnTopicIsDeletedFromTheResults() {
        // a full page (20), so the list asks for no next page; the first topic is the user's own
        StringBuilder topics = new StringBuilder();
        // Builds 20 topics. Only i equal to 0 has userId 10001; for example, i equal to 1 gives id
        // "t1" by user 10002 with content ending in 1.
        for (int i = 0; i < 20; i++) {
            topics.append(i == 0 ? "" : ",").append("{\"id\":\"t").append(i).append("\",\"userId\":\"")
                    .append(i == 0 ? "10001" : "10002").append("\",\"userNick\":\"画家\",\"content\":\"西湖之")
                    .append(i).append("\",\"createAt\":\"1700000000\",\"imgs\":[],\"imgsBig\":[],\"zanNums\":0,"
                    + "\"commentNums\":\"0\",\"isZan\":\"0\",\"lstComments\":[],\"shareToTopic\":{}}");
        }
        session.server.seed(SEARCH, "{\"lstTopic\":[" + topics + "],\"lstCircle\":[]}");
        // An empty answer for the delete call.
        session.server.seed("ig-rs/circle/topic/deleteTopicV2", "{}");
        IGalleryCommunityTopicSearchActivtiy activity = open();
        View results = activity.getWindow().getDecorView();
        EditText box = activity.findViewById(R.id.et_search);
        box.setText("西湖");
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        session.awaitRequest(SEARCH);
        assertTrue(StandInSession.await(() -> StandInSession.findText(results, "西湖之0") != null));

        // findViewById returns the first matching view in the tree, here a share icon reached
        // through the results.
        activity.findViewById(R.id.community_dialog_share_iv).performClick();
        ThirdShareActivity share = Robolectric.buildActivity(ThirdShareActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // The delete entry must be shown on the share screen for this topic.
        assertTrue(share.findViewById(R.id.deleteLl).isShown());
        share.findViewById(R.id.deleteLl).performClick();
        assertTrue(StandInSession.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        // Deleting asks for confirmation first; the request is only sent after tv_confirm is
        // tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();

        StandInServer.Recorded sent = session.awaitRequest("ig-rs/circle/topic/deleteTopicV2");
        assertTrue(StandInSession.await(() -> StandInSession.findText(results, "西湖之0") == null));
        // The deleted topic is t0, the one whose userId is 10001.
        assertEquals("t0", sent.param("topicId"));
        // Only the deleted topic leaves the results; the others stay.
        assertNotNull(StandInSession.findText(results, "西湖之1"));
    }
}
