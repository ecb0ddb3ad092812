/*
 * Runs each private-letter screen against seeded conversations: a test signs in the way that
 * screen reads the user, seeds the read and send endpoints, opens the screen from its starter's
 * intent, waits for the rows to show, then sends typed text and waits for the conversation to be
 * asked for again. The older screens read the user through ServerDao, and IGalleryChatActivity
 * reads it through UserInfoUtil. setUp resets LocalDao's static instance and points the host
 * property at a new server for each test.
 */
package com.galmelix.client.ui.works;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.common.core.utils.AppUtils;
import com.galmelix.client.R;
import com.galmelix.client.bean.User;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.dao.ServerDao;
import com.galmelix.client.util.Constant;
import com.galmelix.client.util.UserInfoUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * The private-letter conversation screens: the old ones on ServerDao (ChatActivity, PrivateLetterActivity) and
 * the one on GalleryApi (IGalleryChatActivity). Each asks the server for the conversation with the user it was
 * started for and shows it; a typed letter is sent to that user and the conversation is asked for again.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyChatScreensTest {
    /**
     * Started anew in each setUp and stopped in tearDown, so request records never cross tests.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Clears LocalDao's static instance field through reflection, so no object built in an
        // earlier test survives into this one.
        Field instance = LocalDao.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty("galmelix.host", server.baseUrl());
        Constant.DEVICEID = AppUtils.generateDeviceId(RuntimeEnvironment.getApplication());
    }

    /** Signed in as the old screens (ServerDao) keep the user. */
    private static void signInOld() {
        User user = new User();
        user.setUid("42");
        new ServerDao(RuntimeEnvironment.getApplication()).saveUser(user);
    }

    /** Signed in as UserInfoUtil (GalleryApi) keeps the user. */
    private static void signInNew() {
        UserBean bean = new UserBean();
        bean.setuId("10001");
        bean.setuToken("stand-in-utoken-0001");
        UserInfoUtil.getInstance().saveUser(bean);
        UserInfoUtil.getInstance().saveAccountId(bean.getuId());
    }

    @After
    public void tearDown() {
        System.clearProperty("galmelix.host");
        server.stop();
    }

    /**
     * Polls up to 300 times, sleeping 20 ms and then running whatever was posted to the main
     * looper, so replies delivered from other threads reach the views. It never fails on timeout,
     * leaving that to the asserts that follow, and the last idle runs anything posted after the
     * final check.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the text of one row's TextView, for comparing a row's letter.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The content lists the newer letter first (n_id 3 from user 7, then n_id 2 from user 42),
     * while the screens show n_id 2 first. This shows the screens reverse the server's order.
     */
    private static final String CONVERSATION = "{\"error_code\":\"0\",\"desc\":\"\",\"content\":["
            + "{\"n_id\":\"3\",\"u_id\":\"7\",\"title\":\"在吗\",\"type\":\"1\"},"
            + "{\"n_id\":\"2\",\"u_id\":\"42\",\"title\":\"你好\",\"type\":\"1\"}]}";

    @Test
    public void chatActivityShowsTheConversationAndSendsATypedLetter() throws Exception {
        signInOld();
        server.seedRaw("app.php/User/my_n_read", CONVERSATION);
        server.seedRaw("app.php/User/my_n_add", "{\"error_code\":\"0\",\"desc\":\"发送成功\",\"content\":\"\"}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Starts the chat with user "7" and the title "Lin", which the read request and the action
        // bar are checked against below.
        ChatActivity.startChat(host, "7", "Lin");
        Intent intent = shadowOf(host).getNextStartedActivity();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        // The list sits inside a pull-to-refresh view, and getRefreshableView returns the inner
        // ListView whose adapter count includes header and footer views.
        ListView list = ((PullToRefreshListView) chat.findViewById(R.id.list_sixin)).getRefreshableView();
        // A count above 1 alone does not prove the data rows came, so the exact row count is
        // asserted after the wait.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);

        StandInServer.Recorded read = server.last("app.php/User/my_n_read");
        // uid is the signed-in user and u_id is the other side of the conversation.
        assertEquals("42", read.param("uid"));
        assertEquals("7", read.param("u_id"));
        assertEquals("Lin", ((TextView) chat.findViewById(com.galmelix.e2.R.id.action_bar_title)).getText().toString());
        ListAdapter rows = list.getAdapter();
        // Taking away header and footer views leaves the two letters from CONVERSATION.
        assertEquals(2, rows.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // Oldest first: the user's own letter, then the other user's answer.
        assertEquals("你好", text(rows.getView(list.getHeaderViewsCount(), null, list), R.id.textTv));
        assertEquals("在吗", text(rows.getView(list.getHeaderViewsCount() + 1, null, list), R.id.textTv));

        // Clearing the records means server.last can only find requests made after the send.
        server.clearRequests();
        // A third letter, n_id 4 from user 42, goes in front of the content, so after the send the
        // reloaded conversation has 3 rows.
        server.seedRaw("app.php/User/my_n_read", CONVERSATION.replace("\"content\":[",
                "\"content\":[{\"n_id\":\"4\",\"u_id\":\"42\",\"title\":\"晚上好\",\"type\":\"1\"},"));
        ((EditText) chat.findViewById(R.id.et_text_input)).setText("晚上好");
        ((Button) chat.findViewById(R.id.btn_send_message)).performClick();
        // the conversation is asked for again and shows the letter sent
        waitFor(() -> server.last("app.php/User/my_n_read") != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 3);

        StandInServer.Recorded sent = server.last("app.php/User/my_n_add");
        assertNotNull(sent);
        assertEquals("7", sent.param("u_id"));
        assertEquals("晚上好", sent.param("title"));
        assertEquals("1", sent.param("type"));
        // The input box is emptied once the letter is sent.
        assertEquals("", ((EditText) chat.findViewById(R.id.et_text_input)).getText().toString());
        // The reload asks for page "1", the start of the conversation.
        assertEquals("1", server.last("app.php/User/my_n_read").param("page"));
    }

    @Test
    public void privateLetterActivityShowsTheConversationOldestFirst() throws Exception {
        signInOld();
        server.seedRaw("app.php/User/my_n_read", CONVERSATION);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PrivateLetterActivity.start(host, "7", "Lin");
        Intent intent = shadowOf(host).getNextStartedActivity();
        PrivateLetterActivity chat = Robolectric.buildActivity(PrivateLetterActivity.class, intent).setup().get();
        ListView list = chat.findViewById(R.id.list_sixin);
        // This screen's list is a plain ListView with no pull-to-refresh, so the adapter count
        // equals the number of letters.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        assertEquals("7", server.last("app.php/User/my_n_read").param("u_id"));
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("你好", text(list.getAdapter().getView(0, null, list), R.id.textTv));
        assertEquals("在吗", text(list.getAdapter().getView(1, null, list), R.id.textTv));
    }

    @Test
    public void iGalleryChatActivityShowsTheConversationAndSendsATypedMessage() throws Exception {
        signInNew();
        // Here the server lists the messages in the order they are shown: the signed-in user's m1,
        // then the other user's m2.
        server.seed("ig-rs/msg/imMsgDetail", "{\"lastTimeDate\":\"2026-12-01 10:00:00\",\"msgs\":["
                + "{\"id\":\"m1\",\"senderId\":\"10001\",\"content\":\"早\",\"type\":\"1\"},"
                + "{\"id\":\"m2\",\"senderId\":\"7\",\"content\":\"早安\",\"type\":\"1\"}]}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens a conversation with user "7", titled "Lin".
        IGalleryChatActivity.start3(host, "7", "Lin");
        Intent intent = shadowOf(host).getNextStartedActivity();
        IGalleryChatActivity chat = Robolectric.buildActivity(IGalleryChatActivity.class, intent).setup().get();
        ListView list = ((PullToRefreshListView) chat.findViewById(R.id.list_sixin)).getRefreshableView();
        // The adapter count includes header and footer views, so a count above 2 is needed before
        // the two messages are there.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);

        StandInServer.Recorded read = server.last("ig-rs/msg/imMsgDetail");
        // When reading, the other user is the sender and the signed-in user 10001 is the receiver;
        // pageSize 10 is the page length asked for.
        assertEquals("7", read.param("senderId"));
        assertEquals("10001", read.param("reciverId"));
        assertEquals("10", read.param("pageSize"));
        // Data rows start right after the headers.
        int first = list.getHeaderViewsCount();
        assertEquals("早", text(list.getAdapter().getView(first, null, list), R.id.textTv));
        assertEquals("早安", text(list.getAdapter().getView(first + 1, null, list), R.id.textTv));

        server.clearRequests();
        // The reseeded reply adds m3, the message about to be sent, so the reloaded list has 3
        // data rows.
        server.seed("ig-rs/msg/imMsgDetail", "{\"lastTimeDate\":\"2026-12-01 10:00:00\",\"msgs\":["
                + "{\"id\":\"m1\",\"senderId\":\"10001\",\"content\":\"早\",\"type\":\"1\"},"
                + "{\"id\":\"m2\",\"senderId\":\"7\",\"content\":\"早安\",\"type\":\"1\"},"
                + "{\"id\":\"m3\",\"senderId\":\"10001\",\"content\":\"下午见\",\"type\":\"1\"}]}");
        ((EditText) chat.findViewById(R.id.et_text_input)).setText("下午见");
        ((Button) chat.findViewById(R.id.btn_send_message)).performClick();
        // the conversation is asked for again and shows the message sent
        waitFor(() -> server.last("ig-rs/msg/imMsgDetail") != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 3);

        StandInServer.Recorded sent = server.last("ig-rs/msg/sendMsg");
        assertNotNull(sent);
        // When sending, the roles are reversed compared with the read: 10001 is the sender and 7
        // the receiver.
        assertEquals("10001", sent.param("senderId"));
        assertEquals("7", sent.param("reciverId"));
        assertEquals("下午见", sent.param("content"));
        assertEquals("1", sent.param("type"));
        // The reload sends an empty lastTimeDate rather than the value the first reply carried, so
        // it asks for the conversation from its start.
        assertEquals("", server.last("ig-rs/msg/imMsgDetail").param("lastTimeDate"));
    }
}
