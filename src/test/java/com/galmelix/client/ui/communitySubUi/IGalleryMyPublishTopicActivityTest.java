/*
 * Drives IGalleryMyPublishTopicActivity through a signed-in StandInSession whose server answers
 * the topic list endpoint in MINE with seeded JSON. Each test seeds that answer first and then
 * starts the screen the way a caller would: a plain host activity calls launch, and the intent it
 * started is read back from the host's shadow and used to build the screen. The answer arrives
 * after setup returns, so the checks poll the view tree or the adapter instead of looking once.
 * The session is started before every test and stopped after it.
 */
package com.galmelix.client.ui.communitySubUi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.StandInSession;
import com.galmelix.client.R;
import com.galmelix.client.bean.eventbean.CommunityEventBusBean;
import com.galmelix.client.view.easyrecyclerview.EasyRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StandInServer;

/**
 * My topics, as the community search page's "my topics" entry opens it (no title, no user id):
 * the signed-in account's topics, or the own-topics empty message.
 */
@RunWith(RobolectricTestRunner.class)
public class IGalleryMyPublishTopicActivityTest {
    /**
     * Endpoint key passed to both seed and awaitRequest; the third test seeds it a second time to
     * change what later page loads receive.
     */
    private static final String MINE = "ig-rs/circle/topic/findPublishTopicsV3";
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        // Signing in happens before any screen opens, because the first test requires uid 10001 on
        // the request even though launch gets an empty user id.
        session = StandInSession.start().signIn();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /**
     * The host exists only to give launch something to start from; getNextStartedActivity returns
     * the intent it started, and that intent carries the two empty strings into the screen under
     * test.
     */
    private IGalleryMyPublishTopicActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IGalleryMyPublishTopicActivity.launch(host, "", "");
        return Robolectric.buildActivity(IGalleryMyPublishTopicActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @Test
    public void myTopicsAreListed() {
        session.server.seed(MINE, "{\"lastTimeDate\":\"1700000000\",\"topics\":[{\"id\":\"t1\",\"userId\":\"10001\","
                + "\"userNick\":\"测试用户\",\"content\":\"我的第一幅油画\",\"createAt\":\"1700000000\",\"imgs\":[],"
                + "\"imgsBig\":[],\"zanNums\":0,\"commentNums\":\"0\",\"isZan\":\"0\",\"lstComments\":[],\"shareToTopic\":{}}]}");
        IGalleryMyPublishTopicActivity activity = open();

        StandInServer.Recorded sent = session.awaitRequest(MINE);
        // The first page must be asked for with the signed-in account's id and a page size of 10.
        assertEquals("10001", sent.param("uid"));
        assertEquals("10", sent.param("pageSize"));
        // The seeded content reaches the window only after the answer is handled, so the text is
        // polled for.
        assertTrue(StandInSession.await(() ->
                StandInSession.findText(activity.getWindow().getDecorView(), "我的第一幅油画") != null));
    }

    @Test
    public void withoutTopicsTheOwnEmptyMessageShows() {
        // An empty topics array with no lastTimeDate is the answer that must produce the
        // own-topics empty message.
        session.server.seed(MINE, "{\"topics\":[]}");
        IGalleryMyPublishTopicActivity activity = open();
        // Read from resources, so the check follows whatever text topic_empty_self holds.
        String empty = activity.getString(R.string.topic_empty_self);

        assertTrue(StandInSession.await(() ->
                StandInSession.findText(activity.getWindow().getDecorView(), empty) != null));
    }

    @Test
    public void followingTheAuthorShowsOnTopicsOfEveryLoadedPage() {
        session.server.seed(MINE, "{\"lastTimeDate\":\"1700000000\",\"topics\":[{\"id\":\"t2\",\"userId\":\"20002\","
                + "\"userNick\":\"画友\",\"content\":\"雨后的湖\",\"createAt\":\"1700000000\",\"imgs\":[],\"imgsBig\":[],"
                + "\"zanNums\":0,\"commentNums\":\"0\",\"isZan\":\"0\",\"isCollection\":\"0\",\"lstComments\":[],\"shareToTopic\":{}}]}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Unlike open(), this passes a title and the author's id 20002, which matches the userId
        // of the seeded topic that is followed below.
        IGalleryMyPublishTopicActivity.launch(host, "画友的话题", "20002");
        IGalleryMyPublishTopicActivity activity = Robolectric.buildActivity(IGalleryMyPublishTopicActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = ((EasyRecyclerView) activity.findViewById(R.id.community_fragment_recyclerView)).getRecyclerView();
        // With one seeded topic the adapter has at least two items, and onMoreShow must bring it
        // to at least three.
        assertTrue(StandInSession.await(() -> list.getAdapter().getItemCount() >= 2));
        // a second page (the stand-in answers it with the same topic), then no more
        activity.onMoreShow();
        assertTrue(StandInSession.await(() -> list.getAdapter().getItemCount() >= 3));
        session.server.seed(MINE, "{\"topics\":[]}");

        // contentId 20002 is the seeded topic's author; tagTxt focus_change with baseTag "1" is
        // the event this test posts for a follow.
        CommunityEventBusBean followed = new CommunityEventBusBean();
        followed.setTagTxt("focus_change");
        followed.setContentId("20002");
        followed.setBaseTag("1");
        // The event is posted after both pages have loaded, so the change has to reach rows from
        // the first page and not only the newest ones.
        EventBus.getDefault().post(followed);

        // the first page's row, at the top of the list, draws the author as followed
        assertTrue(StandInSession.await(() -> shadowOf(((ImageView) list.getChildAt(0)
                .findViewById(R.id.user_follow_tv)).getDrawable()).getCreatedFromResId() == R.mipmap.recommend_focused_btn));
    }
}
