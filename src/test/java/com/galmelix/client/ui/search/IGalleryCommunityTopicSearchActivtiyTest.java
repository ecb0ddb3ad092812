package com.galmelix.client.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.galmelix.client.R;
import com.galmelix.client.StandInSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;

/**
 * Searching the community (the circles list's search button): topics for a word, then circles for
 * the same word after switching the search type; an empty word searches nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class IGalleryCommunityTopicSearchActivtiyTest {
    private static final String SEARCH = "ig-rs/search/solrSearchV2";
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = StandInSession.start().signIn();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    private IGalleryCommunityTopicSearchActivtiy open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IGalleryCommunityTopicSearchActivtiy.launch(host);
        return Robolectric.buildActivity(IGalleryCommunityTopicSearchActivtiy.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @Test
    public void topicsThenCirclesAreFoundForAWord() {
        session.server.seed(SEARCH, "{\"lstTopic\":[{\"id\":\"t3\",\"userId\":\"10002\",\"userNick\":\"画家小李\","
                + "\"content\":\"西湖的雨\",\"createAt\":\"1700000000\",\"imgs\":[],\"imgsBig\":[],\"zanNums\":0,"
                + "\"commentNums\":\"0\",\"isZan\":\"0\",\"lstComments\":[],\"shareToTopic\":{}}],"
                + "\"lstCircle\":[{\"id\":\"31\",\"name\":\"西湖写生\",\"describe\":\"湖边\",\"isFocus\":\"0\"}]}");
        IGalleryCommunityTopicSearchActivtiy activity = open();
        EditText box = activity.findViewById(R.id.et_search);
        box.setText("西湖");

        box.onEditorAction(EditorInfo.IME_ACTION_SEND);

        StandInServer.Recorded topics = session.awaitRequest(SEARCH);
        assertEquals("4", topics.param("type"));
        assertEquals("西湖", topics.param("name"));
        assertTrue(StandInSession.await(() ->
                StandInSession.findText(activity.getWindow().getDecorView(), "西湖的雨") != null));

        session.server.clearRequests();
        activity.findViewById(R.id.search_type_tv).performClick();
        PopupWindow types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        types.getContentView().findViewById(R.id.circleSearchCircleTv).performClick();

        StandInServer.Recorded circles = session.awaitRequest(SEARCH);
        assertEquals("5", circles.param("type"));
        assertEquals("西湖", circles.param("name"));
        assertTrue(StandInSession.await(() ->
                StandInSession.findText(activity.getWindow().getDecorView(), "西湖写生") != null));
    }

    @Test
    public void anEmptyWordSearchesNothing() {
        IGalleryCommunityTopicSearchActivtiy activity = open();
        EditText box = activity.findViewById(R.id.et_search);

        box.onEditorAction(EditorInfo.IME_ACTION_SEND);

        assertEquals(activity.getString(R.string.search_key_empty_tips), ShadowToast.getTextOfLatestToast());
        StandInSession.await(() -> false);
        assertNull(session.server.last(SEARCH));
    }
}
