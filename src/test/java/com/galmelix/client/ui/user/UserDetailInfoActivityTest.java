/*
 * Tests the user home page opened for user 10002 against StandInSession's local server, which uses
 * default answers unless a test seeds its own. open launches the screen from a host, builds it
 * from the started Intent, and waits until the nickname from the lookMemberInfo answer is shown.
 * The tests check the follow request and fan count while signed in, and the move to LoginActivity
 * when signed out. They also check the chat Intent, and that the video and album lists request
 * data for this user and render it.
 */
package com.galmelix.client.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.StandInSession;
import com.galmelix.client.ui.LoginActivity;
import com.galmelix.client.ui.works.chat.ChatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StandInServer;

/**
 * User home page: another user's profile as an author tap opens it; follow and chat; the user's videos.
 */
@RunWith(RobolectricTestRunner.class)
public class UserDetailInfoActivityTest {
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = StandInSession.start();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    private UserDetailInfoActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserDetailInfoActivity.launch(host, "10002", -1, "");
        Intent intent = shadowOf(host).getNextStartedActivity();
        UserDetailInfoActivity activity = Robolectric.buildActivity(UserDetailInfoActivity.class, intent).setup().get();
        // Waiting for the seeded nickname means the member answer has been applied before any test
        // taps a control.
        StandInSession.await(() -> "画家小李".contentEquals(((TextView) activity.findViewById(R.id.nickNameTv)).getText()));
        return activity;
    }

    @Test
    public void followingAUserIsSentAndCountedThenChatOpens() {
        // Signing in before open makes the follow request carry uId 10001.
        session.signIn();
        UserDetailInfoActivity activity = open();
        StandInServer.Recorded looked = session.server.last("ig-rs/member/lookMemberInfo");
        assertEquals("10002", looked.params.get("uid"));
        assertEquals("画家小李", ((TextView) activity.findViewById(R.id.nickNameTv)).getText().toString());
        TextView fans = activity.findViewById(R.id.tv_fans_num);
        // Twelve fans are expected from the member answer before following.
        assertEquals("12", fans.getText().toString());

        activity.findViewById(R.id.iv_focus_btn).performClick();
        StandInServer.Recorded follow = session.awaitRequest("member-api/artGallery/attentionMuseum");
        assertNotNull(follow);
        assertEquals("10002", follow.params.get("museumId"));
        assertEquals("10001", follow.params.get("uId"));
        // A follow is sent with operator "0". The fan count then goes from 12 to 13, which is
        // awaited because the count changes asynchronously.
        assertEquals("0", follow.params.get("operator"));
        assertTrue(StandInSession.await(() -> "13".contentEquals(fans.getText())));

        activity.findViewById(R.id.iv_im_toolbar_btn).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat Intent carries the viewed user's id as u_id.
        assertEquals("10002", chat.getStringExtra("u_id"));
    }

    @Test
    public void followingWhileSignedOutAsksToSignIn() {
        // With no signIn, the follow tap must open LoginActivity and send no follow request.
        UserDetailInfoActivity activity = open();

        activity.findViewById(R.id.iv_focus_btn).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertNull(session.server.last("member-api/artGallery/attentionMuseum"));
    }

    @Test
    public void aUsersVideosShowInTheirGrid() {
        // This member answer has ifHaveVideo "1" and worksNum "0"; the video list is then expected
        // to be requested with userId 10002.
        session.server.seed("ig-rs/member/lookMemberInfo", "{\"member\":{\"uId\":\"10002\",\"id\":\"10002\","
                + "\"nike\":\"画家小李\",\"followNums\":\"12\",\"focusNums\":\"3\",\"attentionState\":\"1\","
                + "\"authens\":\"2\",\"userType\":\"个人\",\"worksNum\":\"0\",\"ifHaveVideo\":\"1\"}}");
        // The video image URL points at a file the local server serves.
        session.server.seed("ig-rs/video/getVideoList", "{\"videoList\":[{\"id\":\"v1\",\"videoName\":\"春日短片\","
                + "\"image\":\"" + session.server.baseUrl() + "files/work1.png\",\"plates\":1}]}");
        UserDetailInfoActivity activity = open();

        assertEquals("10002", session.awaitRequest("ig-rs/video/getVideoList").params.get("userId"));
        assertTrue(StandInSession.await(
                () -> StandInSession.findText(activity.getWindow().getDecorView(), "春日短片") != null));
    }

    @Test
    public void aUsersAlbumsShowTheirCoversAtTheListsWidth() {
        session.server.seed("ig-rs/member/lookMemberInfo", "{\"member\":{\"uId\":\"10002\",\"id\":\"10002\","
                + "\"nike\":\"画家小李\",\"authens\":\"2\",\"userType\":\"个人\",\"worksNum\":\"0\"}}");
        session.server.seed("ig-rs/member/getdrawListMember", "{\"drawlistSize\":\"1\",\"drawlist\":[{\"drawlistId\":\"702\","
                + "\"title\":\"花鸟集\",\"image\":\"" + session.server.baseUrl() + "files/work2.png\",\"productNum\":\"5\"}]}");
        UserDetailInfoActivity activity = open();

        assertEquals("10002", session.awaitRequest("ig-rs/member/getdrawListMember").params.get("uid"));
        View root = activity.getWindow().getDecorView();
        assertTrue(StandInSession.await(() -> StandInSession.findText(root, "花鸟集") != null));
        // findText returns the title's view; its parent is taken as the row that holds list_image.
        View row = (View) StandInSession.findText(root, "花鸟集").getParent();
        View cover = row.findViewById(R.id.list_image);
        assertTrue(StandInSession.await(() -> cover.getWidth() > 0));
        assertEquals(row.getWidth(), cover.getWidth());
        // The cover must span the row's width and be 120 dp tall; at density 2.0 that is
        // Math.round(240.0) = 240 px.
        assertEquals(Math.round(120 * activity.getResources().getDisplayMetrics().density), cover.getHeight());
    }
}
