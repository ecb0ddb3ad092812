/*
 * Tests the community topic feed shown inside MyCommunityActivity through a StandInSession, which
 * bundles a server with sign-in and wait helpers. Each test starts a session, may sign in or
 * reseed the feed path findCircleHomePageV3, opens the activity through
 * MyCommunityActivity.launch, and waits with StandInSession.await until a topic's text appears in
 * the window before acting. The checks cover the feed's paging parameters, the sign-in redirect
 * for publishing, blocking a topic from the share panel, the options that panel offers, and feed
 * pages that lack shareToTopic or topics.
 */
package com.galmelix.client.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.galmelix.client.R;
import com.galmelix.client.StandInSession;
import com.galmelix.client.ui.LoginActivity;
import com.galmelix.client.ui.fragment.fragmentsub.MyCommunityActivity;
import com.galmelix.client.ui.thirdShareProcess.ThirdShareActivity;
import com.galmelix.client.util.UserInfoUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StandInServer;

/**
 * Community: the topic feed (CommunityFragment) as the Mine drawer's "my community" opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityFragmentTest {
    /**
     * A new session per test, stopped in tearDown.
     */
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = StandInSession.start();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /**
     * Opens the activity through its own launch call from a plain host, with null as the second
     * argument, and builds it from the intent that call started. It does not wait; each caller
     * awaits the text it needs.
     */
    private MyCommunityActivity openMyCommunity() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MyCommunityActivity.launch(host, null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(MyCommunityActivity.class, intent).setup().get();
    }

    @Test
    public void theTopicFeedFromTheServerIsShown() {
        session.signIn();
        MyCommunityActivity activity = openMyCommunity();

        // Waits for the first feed request; the first page is asked for with pageNum 1 and
        // pageSize 10.
        StandInServer.Recorded sent = session.awaitRequest("ig-rs/circle/findCircleHomePageV3");
        assertNotNull(sent);
        assertEquals("1", sent.params.get("pageNum"));
        assertEquals("10", sent.params.get("pageSize"));
        // This test seeds no feed, so the texts 画家小李 and #风景# come from the session's own seed.
        assertTrue(StandInSession.await(() ->
                StandInSession.findText(activity.getWindow().getDecorView(), "画家小李") != null));
        assertNotNull(StandInSession.findText(activity.getWindow().getDecorView(), "#风景#"));
    }

    @Test
    public void publishingATopicWhileSignedOutAsksToSignIn() {
        // The session is not signed in here, so publishing must be refused.
        MyCommunityActivity activity = openMyCommunity();
        assertTrue(StandInSession.await(() ->
                StandInSession.findText(activity.getWindow().getDecorView(), "画家小李") != null));

        activity.findViewById(R.id.tv_community_publish).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The account id is still empty, so the redirect happened while signed out and no sign-in
        // took place.
        assertTrue(UserInfoUtil.getInstance().getAccountid().isEmpty());
    }

    @Test
    public void aBlockedTopicLeavesTheFeed() {
        session.signIn();
        // The block request is answered with an empty object.
        session.server.seed("ig-rs/block/save", "{}");
        MyCommunityActivity activity = openMyCommunity();
        View screen = activity.getWindow().getDecorView();
        // The first topic's text marks the loaded feed; it must be gone once the topic is blocked.
        assertTrue(StandInSession.await(() -> StandInSession.findText(screen, "山间的晨雾") != null));
        // The feed's next page holds another topic.
        session.server.seed("ig-rs/circle/findCircleHomePageV3", "{\"lastTopicTime\":\"1700000001\",\"topics\":[{\"id\":\"702\","
                + "\"userId\":\"10003\",\"userNick\":\"画家小王\",\"content\":\"海边日落\",\"circleName\":\"风景\","
                + "\"createAt\":\"1700000001\",\"imgs\":[],\"zanNums\":0,\"commentNums\":\"0\",\"isZan\":\"0\",\"isCollection\":\"0\",\"shareToTopic\":{}}]}");

        // findViewById returns the first share icon in the tree, the one in the top topic's row.
        activity.findViewById(R.id.community_dialog_share_iv).performClick();
        // The panel is its own activity, built from the intent the icon's tap started.
        ThirdShareActivity share = Robolectric.buildActivity(ThirdShareActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        share.findViewById(R.id.block_topic_ll).performClick();

        // rid is the id of the blocked topic, 701.
        assertEquals("701", session.awaitRequest("ig-rs/block/save").param("rid"));
        // The shorter feed loads its next page; the blocked topic stays out of it.
        assertTrue(StandInSession.await(() -> StandInSession.findText(screen, "海边日落") != null));
        // The blocked topic's text is no longer anywhere on screen.
        assertNull(StandInSession.findText(screen, "山间的晨雾"));
    }

    @Test
    public void aTopicRowsShareIconOpensThePanelOfFeedbackAndBlocking() {
        session.signIn();
        MyCommunityActivity activity = openMyCommunity();
        assertTrue(StandInSession.await(() ->
                StandInSession.findText(activity.getWindow().getDecorView(), "山间的晨雾") != null));
        ImageView shareIcon = activity.findViewById(R.id.community_dialog_share_iv);
        // Waits until the icon is shown and laid out with a nonzero size, not merely present in
        // the tree.
        assertTrue(StandInSession.await(() -> shareIcon.isShown() && shareIcon.getWidth() > 0 && shareIcon.getHeight() > 0));
        assertNotNull(shareIcon.getDrawable());

        shareIcon.performClick();

        Intent panel = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThirdShareActivity.class.getName(), panel.getComponent().getClassName());
        ThirdShareActivity share = Robolectric.buildActivity(ThirdShareActivity.class, panel).setup().get();
        assertTrue(share.findViewById(R.id.feedbackLl).isShown());
        assertTrue(share.findViewById(R.id.block_topic_ll).isShown());
        assertTrue(share.findViewById(R.id.block_user_ll).isShown());
        // For this topic the panel offers feedback and both kinds of block but no delete.
        assertFalse(share.findViewById(R.id.deleteLl).isShown());
    }

    @Test
    public void aTopicWithoutAShareTargetIsShown() {
        session.signIn();
        // Topic 703 has no shareToTopic key at all, where the other seeds carry an empty object;
        // the row must still appear.
        session.server.seed("ig-rs/circle/findCircleHomePageV3", "{\"lastTopicTime\":\"1700000000\",\"topics\":[{\"id\":\"703\","
                + "\"userId\":\"10002\",\"userNick\":\"画家小李\",\"content\":\"湖上的小船\",\"circleName\":\"风景\","
                + "\"createAt\":\"1700000000\",\"imgs\":[],\"zanNums\":0,\"commentNums\":\"0\",\"isZan\":\"0\",\"isCollection\":\"0\"}]}");
        MyCommunityActivity activity = openMyCommunity();

        assertTrue(StandInSession.await(() ->
                StandInSession.findText(activity.getWindow().getDecorView(), "湖上的小船") != null));
    }

    @Test
    public void aFeedPageWithHotCirclesButNoTopicsShowsTheCircles() {
        session.signIn();
        // The page has hotCircles and no topics key, so the circle's name 水墨丹青 is the only thing
        // that can show.
        session.server.seed("ig-rs/circle/findCircleHomePageV3", "{\"lastTopicTime\":\"1700000000\","
                + "\"hotCircles\":[{\"id\":\"32\",\"name\":\"水墨丹青\",\"img\":\"\"}]}");
        MyCommunityActivity activity = openMyCommunity();

        assertTrue(StandInSession.await(() ->
                StandInSession.findText(activity.getWindow().getDecorView(), "水墨丹青") != null));
    }
}
