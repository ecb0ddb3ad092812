/*
 * Drives ChatActivity under Robolectric with a StandInSession that starts the local server and
 * signs in; as the asserts show, the signed-in user's id is 10001. Each test launches the chat
 * from a bare host with a partner id and name, then waits for requests with awaitRequest and for
 * text with await and findText. History loads from ig-rs/msg/imMsgDetail carry the partner id as
 * senderId, and sends go to ig-rs/msg/sendMsg. The later tests check that a new intent on an open
 * chat, and an EventBus post, each trigger a fresh history load from an empty lastTimeDate.
 */
package com.galmelix.client.ui.works.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.StandInSession;
import com.galmelix.client.bean.eventbean.ChattingEventBusBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.server.StandInServer;

/**
 * Chat: a text message typed to another user is sent to the server and shown in the
 * conversation; goods messages of the history are drawn as cards on their sender's side.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        // A new session per test, stopped in tearDown, so seeded replies and recorded requests do
        // not leak between tests.
        session = StandInSession.start().signIn();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void aTypedMessageIsSentAndShown() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ChatActivity.startActivity(host, "10002", "画家小李");
        Intent intent = shadowOf(host).getNextStartedActivity();
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        // The history request is sent while the chat is being set up, carrying the partner id
        // 10002 as senderId.
        StandInServer.Recorded history = session.awaitRequest("ig-rs/msg/imMsgDetail");
        assertNotNull(history);
        assertEquals("10002", history.params.get("senderId"));

        EditText input = activity.findViewById(R.id.et_text_input);
        input.setText("你好，这幅画还在吗？");
        View send = activity.findViewById(R.id.btn_send_message);
        // Asserted after text is entered, because the send button is what a tap on the filled
        // input needs.
        assertEquals(View.VISIBLE, send.getVisibility());
        send.performClick();

        StandInServer.Recorded sent = session.awaitRequest("ig-rs/msg/sendMsg");
        assertNotNull(sent);
        // The sender is the signed-in 10001 and the receiver the partner; reciverId is the key
        // exactly as the server reads it.
        assertEquals("10001", sent.params.get("senderId"));
        assertEquals("10002", sent.params.get("reciverId"));
        assertEquals("你好，这幅画还在吗？", sent.params.get("content"));
        // Type "1" marks a plain text message.
        assertEquals("1", sent.params.get("type"));
        // The input is emptied once the message has been sent.
        assertEquals("", input.getText().toString());
        // The message must appear in the conversation's view tree, not only reach the server.
        assertTrue(StandInSession.await(() ->
                StandInSession.findText(activity.getWindow().getDecorView(), "你好，这幅画还在吗？") != null));
    }

    @Test
    public void sentAndReceivedGoodsMessagesAreDrawnWithTheirOwnRows() {
        // Two goods messages of type 3, m1 sent by the signed-in user 10001 and m2 by the partner
        // 10002.
        session.server.seed("ig-rs/msg/imMsgDetail", "{\"lastTimeDate\":\"\",\"msgs\":["
                + "{\"id\":\"m1\",\"type\":\"3\",\"senderId\":\"10001\",\"content\":\"g1\",\"goodsTitle\":\"山间晨雾\",\"goodsPrice\":\"120\",\"createAt\":\"1000\"},"
                + "{\"id\":\"m2\",\"type\":\"3\",\"senderId\":\"10002\",\"content\":\"g2\",\"goodsTitle\":\"湖边写生\",\"goodsPrice\":\"80\",\"createAt\":\"2000\"}]}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ChatActivity.startActivity(host, "10002", "画家小李");
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        View decor = activity.getWindow().getDecorView();
        // The later message's title appearing means both rows have been bound.
        assertTrue(StandInSession.await(() -> StandInSession.findText(decor, "湖边写生") != null));

        for (String name : new String[]{"山间晨雾", "湖边写生"}) {
            View row = StandInSession.findText(decor, name);
            // Climbs from the title's text view up to the row view that is a direct child of the
            // RecyclerView.
            while (!(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            // Each goods row has a userIv view and no sendTv view, whichever side sent it.
            assertNotNull(name, row.findViewById(R.id.userIv));
            assertNull(name, row.findViewById(R.id.sendTv));
        }
    }

    @Test
    public void openingAnotherPartnerOverAnOpenChatLoadsThatPartnersConversation() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ChatActivity.startActivity(host, "10002", "画家小李");
        // The controller is kept so a second intent can be delivered to this same activity.
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        session.awaitRequest("ig-rs/msg/imMsgDetail");
        // Cleared so the next awaitRequest returns the reload for the new partner, not the first
        // load.
        session.server.clearRequests();

        ChatActivity.startActivity(host, "10003", "画家小王");
        // newIntent delivers the intent to the open chat instead of building a second one.
        chat.newIntent(shadowOf(host).getNextStartedActivity());

        // The reload asks for the new partner's history, 10003, and the title shows the new name.
        assertEquals("10003", session.awaitRequest("ig-rs/msg/imMsgDetail").params.get("senderId"));
        assertNotNull(StandInSession.findText(chat.get().getWindow().getDecorView(), "画家小王"));
    }

    @Test
    public void anotherPartnerWithNoHistoryDoesNotShowTheLastConversation() {
        // The first partner's history has one text message and lastTimeDate 900.
        session.server.seed("ig-rs/msg/imMsgDetail", "{\"lastTimeDate\":\"900\",\"msgs\":["
                + "{\"id\":\"m1\",\"type\":\"1\",\"senderId\":\"10002\",\"content\":\"还在吗\",\"createAt\":\"1000\"}]}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ChatActivity.startActivity(host, "10002", "画家小李");
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        View decor = chat.get().getWindow().getDecorView();
        assertTrue(StandInSession.await(() -> StandInSession.findText(decor, "还在吗") != null));

        // The next partner has no history at all.
        session.server.seed("ig-rs/msg/imMsgDetail", "{\"lastTimeDate\":\"\",\"msgs\":[]}");
        session.server.clearRequests();
        ChatActivity.startActivity(host, "10003", "画家小王");
        chat.newIntent(shadowOf(host).getNextStartedActivity());

        // The reload must start from an empty lastTimeDate, not 900 from the previous partner, and
        // the earlier message must leave the screen.
        assertEquals("", session.awaitRequest("ig-rs/msg/imMsgDetail").params.get("lastTimeDate"));
        assertTrue(StandInSession.await(() -> StandInSession.findText(decor, "还在吗") == null));
    }

    @Test
    public void aLetterPushedWhileTheChatIsOpenReloadsTheNewestMessages() {
        session.server.seed("ig-rs/msg/imMsgDetail", "{\"lastTimeDate\":\"900\",\"msgs\":["
                + "{\"id\":\"m1\",\"type\":\"1\",\"senderId\":\"10002\",\"content\":\"还在吗\",\"createAt\":\"1000\"}]}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ChatActivity.startActivity(host, "10002", "画家小李");
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertTrue(StandInSession.await(() -> StandInSession.findText(activity.getWindow().getDecorView(), "还在吗") != null));
        session.server.clearRequests();

        // as MyReceiver posts a letter pushed while this chat is in front
        ChattingEventBusBean pushed = new ChattingEventBusBean();
        pushed.setSenderId("10002");
        // Posted on the default bus with the open partner's id, as a push arriving for this chat
        // would be.
        EventBus.getDefault().post(pushed);

        StandInServer.Recorded reload = session.awaitRequest("ig-rs/msg/imMsgDetail");
        // The reload restarts at page 1 with an empty lastTimeDate, so the newest messages are
        // fetched from the start.
        assertEquals("1", reload.params.get("pageNum"));
        assertEquals("", reload.params.get("lastTimeDate"));
    }
}
