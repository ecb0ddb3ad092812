/*
 * Opens topic t9 from seeded topicDetailV2 and commentList answers and drives its actions: liking,
 * sending a comment, deleting one's own topic, reporting another user's topic, and liking and
 * reporting a comment. openTopic builds the activity from its launch intent and waits for the
 * first row and the comment request. topicRow and commentRow lay the list out by hand before each
 * lookup. Tests that open the share panel or the report screen build the next activity from the
 * recorded intent and check the requests and the toasts.
 */
package com.galmelix.client.ui.communitySubUi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.StandInSession;
import com.galmelix.client.ui.circle.TopicReportActivity;
import com.galmelix.client.ui.thirdShareProcess.ThirdShareActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;

/**
 * A community topic: liking it, commenting on it, deleting one's own topic through the share
 * panel, and reporting another user's topic.
 */
@RunWith(RobolectricTestRunner.class)
public class IGalleryCommunityTopicActivityTest {
    /**
     * The topic detail path is used for seeding and for checking the topicId.
     */
    private static final String DETAIL = "ig-rs/circle/topic/topicDetailV2";
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = StandInSession.start().signIn();
        // Author 10002 is another user by default; the delete test seeds 10001 again before
        // opening, so the topic is the user's own.
        seedTopic("10002");
        // An empty comment list lets openTopic's wait finish for tests that need no comments.
        session.server.seed("ig-rs/circle/comment/commentList", "{\"comments\":[],\"lastQueryId\":\"\"}");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /**
     * zanNums 3 is the base of the like test's expected "4".
     */
    private void seedTopic(String userId) {
        session.server.seed(DETAIL, "{\"topic\":{\"id\":\"t9\",\"userId\":\"" + userId + "\",\"userNick\":\"画家小李\","
                + "\"content\":\"湖边写生\",\"isZan\":\"0\",\"zanNums\":3,\"commentNums\":\"0\",\"createAt\":\"1700000000000\","
                + "\"imgs\":[],\"imgsBig\":[]}}");
    }

    private IGalleryCommunityTopicActivity openTopic() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IGalleryCommunityTopicActivity.launch(host, "t9", "", "");
        IGalleryCommunityTopicActivity activity = Robolectric.buildActivity(IGalleryCommunityTopicActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = activity.findViewById(R.id.comment_recyclerview);
        // Waits for a first row and the comment list request, so every test starts after both
        // loads.
        StandInSession.await(() -> list.getChildCount() > 0 && session.server.last("ig-rs/circle/comment/commentList") != null);
        assertEquals("t9", session.server.last(DETAIL).param("topicId"));
        return activity;
    }

    private static View topicRow(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.comment_recyclerview);
        // Laid out by hand on each call, so rows exist for the adapter's current items; called
        // inside polls, it picks up rebound rows each time.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(0);
    }

    @Test
    public void aTopicIsLiked() {
        session.server.seed("ig-rs/circle/topic/likeTopicV2", "{}");
        IGalleryCommunityTopicActivity activity = openTopic();

        topicRow(activity).findViewById(R.id.community_dialog_praise_view).performClick();

        StandInServer.Recorded sent = session.awaitRequest("ig-rs/circle/topic/likeTopicV2");
        // Three seeded likes plus this one give the label formatted with "4".
        String liked = activity.getString(R.string.fragment_rank_list_fav_txt, "4");
        assertTrue(StandInSession.await(() -> StandInSession.findText(topicRow(activity), liked) != null));
        assertEquals("t9", sent.param("topicId"));
        assertEquals("1", sent.param("isLike"));
    }

    @Test
    public void aCommentIsWrittenAndSent() {
        session.server.seed("ig-rs/circle/comment/submitComment", "{\"comment\":{\"commentId\":\"c1\",\"content\":\"好看\",\"likeNum\":\"0\"}}");
        IGalleryCommunityTopicActivity activity = openTopic();

        // the bar under the list (a row of the list holds a hidden commentLl of its own)
        View list = activity.findViewById(R.id.mTwinklingRefreshLayout);
        ViewGroup screen = (ViewGroup) list.getParent();
        screen.getChildAt(screen.indexOfChild(list) + 1).performClick();
        // The click shows the comment input dialog, the latest dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.send_comment_edit)).setText("好看");
        // Seeded again before sending, so the reload after the send returns the new comment.
        session.server.seed("ig-rs/circle/comment/commentList", "{\"comments\":[{\"commentId\":\"c1\",\"content\":\"好看\",\"likeNum\":\"0\"}],\"lastQueryId\":\"\"}");
        dialog.findViewById(R.id.send_comment_button).performClick();

        StandInServer.Recorded sent = session.awaitRequest("ig-rs/circle/comment/submitComment");
        assertTrue(StandInSession.await(() -> !dialog.isShowing()));
        // sending reloads the topic and then its comments, which now hold the new one
        assertTrue(StandInSession.await(() -> StandInSession.findText(list, "好看") != null));
        assertEquals("好看", sent.param("content"));
        assertEquals("t9", sent.param("id"));
        // Topic comments are sent with type "3"; the work comments in the sheet test use "1".
        assertEquals("3", sent.param("type"));
    }

    @Test
    public void myOwnTopicIsDeletedFromTheSharePanelAfterConfirming() {
        seedTopic("10001");
        session.server.seed("ig-rs/circle/topic/deleteTopicV2", "{}");
        IGalleryCommunityTopicActivity activity = openTopic();

        activity.findViewById(R.id.right_btn).performClick();
        // The right button starts the share panel activity, recorded on the topic activity's
        // shadow.
        Intent panel = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThirdShareActivity.class.getName(), panel.getComponent().getClassName());
        ThirdShareActivity share = Robolectric.buildActivity(ThirdShareActivity.class, panel).setup().get();
        // For the user's own topic the panel shows a delete row.
        assertTrue(share.findViewById(R.id.deleteLl).isShown());
        share.findViewById(R.id.deleteLl).performClick();
        StandInSession.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) != null);
        // Nothing is sent before the confirm dialog is accepted.
        assertNull(session.server.last("ig-rs/circle/topic/deleteTopicV2"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();

        StandInServer.Recorded sent = session.awaitRequest("ig-rs/circle/topic/deleteTopicV2");
        assertEquals("t9", sent.param("topicId"));
        // The topic page finishes once the delete is sent.
        assertTrue(StandInSession.await(activity::isFinishing));
    }

    @Test
    public void anotherUsersTopicIsReportedWithAReasonAndText() {
        // Two reasons, so the second child picked below is r2.
        session.server.seed("ig-rs/circle/report/findList", "{\"reports\":[{\"typeId\":\"r1\",\"typeName\":\"广告\"},"
                + "{\"typeId\":\"r2\",\"typeName\":\"抄袭\"}]}");
        session.server.seed("ig-rs/circle/report/commitReport", "{}");
        IGalleryCommunityTopicActivity activity = openTopic();

        activity.findViewById(R.id.right_btn).performClick();
        ThirdShareActivity share = Robolectric.buildActivity(ThirdShareActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertTrue(share.findViewById(R.id.feedbackLl).isShown());
        share.findViewById(R.id.feedbackLl).performClick();
        Intent report = shadowOf(share).getNextStartedActivity();
        assertEquals(TopicReportActivity.class.getName(), report.getComponent().getClassName());
        TopicReportActivity reportAct = Robolectric.buildActivity(TopicReportActivity.class, report).setup().get();
        LinearLayout reasons = reportAct.findViewById(R.id.topic_report_group);
        // The reason views are added once findList answers; two children mean both have arrived.
        StandInSession.await(() -> reasons.getChildCount() == 2);

        reasons.getChildAt(1).performClick();
        reportAct.findViewById(R.id.action_bar_right_btn_text).performClick();
        // A reason alone is refused with the no_report_content toast, and no report is sent.
        assertEquals(reportAct.getString(R.string.no_report_content), ShadowToast.getTextOfLatestToast());
        assertNull(session.server.last("ig-rs/circle/report/commitReport"));

        ((EditText) reportAct.findViewById(R.id.et_topic_report_text)).setText("盗用我的画");
        reportAct.findViewById(R.id.action_bar_right_btn_text).performClick();

        StandInServer.Recorded sent = session.awaitRequest("ig-rs/circle/report/commitReport");
        assertTrue(StandInSession.await(reportAct::isFinishing));
        assertEquals("r2", sent.param("typeId"));
        assertEquals("t9", sent.param("pid"));
        assertEquals("盗用我的画", sent.param("content"));
        // Reporting a topic sends entityType "0" and the topic id as pid.
        assertEquals("0", sent.param("entityType"));
    }

    @Test
    public void aCommentIsLikedAndReportedFromItsRow() {
        // Comment c1 by another user with likeNum 2; after one like the row must show "3".
        session.server.seed("ig-rs/circle/comment/commentList", "{\"comments\":[{\"commentId\":\"c1\",\"commentUserId\":\"10002\","
                + "\"commentUserNick\":\"小王\",\"content\":\"颜色很舒服\",\"likeNum\":\"2\",\"isILike\":\"0\"}],\"lastQueryId\":\"\"}");
        session.server.seed("ig-rs/circle/comment/likeComment", "{}");
        IGalleryCommunityTopicActivity activity = openTopic();
        assertTrue(StandInSession.await(() -> commentRow(activity) != null));

        commentRow(activity).findViewById(R.id.praiseRl).performClick();

        StandInServer.Recorded sent = session.awaitRequest("ig-rs/circle/comment/likeComment");
        assertTrue(StandInSession.await(() -> StandInSession.findText(commentRow(activity), "3") != null));
        assertEquals("c1", sent.param("id"));
        // The like is sent with the comment id and isLike "1".
        assertEquals("1", sent.param("isLike"));

        commentRow(activity).findViewById(R.id.commentMoreIv).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        TextView report = sheet.findViewById(R.id.commentOperateTv);
        assertEquals(activity.getString(R.string.report_label), report.getText().toString());
        // the action first, 取消 last, each a full-width row
        ViewGroup panel = (ViewGroup) report.getParent();
        // Measured 1080 px wide exactly with free height, so each row's width can be compared with
        // the panel's inner width.
        panel.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        assertEquals(R.id.commentCancelTv, panel.getChildAt(panel.getChildCount() - 1).getId());
        assertEquals(0, panel.indexOfChild(report));
        // Full width means 1080 minus the panel's left and right padding.
        assertEquals(1080 - panel.getPaddingLeft() - panel.getPaddingRight(), report.getMeasuredWidth());
        report.performClick();
        // The report action starts the report screen, recorded on the topic activity's shadow.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TopicReportActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The list row holding the comment text, or null. */
    private static View commentRow(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.comment_recyclerview);
        // Searches the whole window from the topic row's root, after topicRow's layout, then
        // climbs until the parent is the list; null if the text is missing or no ancestor is the
        // list.
        View text = StandInSession.findText(topicRow(activity).getRootView(), "颜色很舒服");
        while (text != null && text.getParent() != list) {
            text = text.getParent() instanceof View ? (View) text.getParent() : null;
        }
        return text;
    }
}
