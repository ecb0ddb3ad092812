/*
 * Tests the old JPush receiver by building it directly and calling onReceive with intents that
 * push() assembles from an action and a JSON extra. setUp first clears LocalDao's static instance
 * by reflection, so a user saved by one test cannot leave the next one signed in. It then starts a
 * StandInServer from the seed file and points the app at it through the galmelix.host property.
 * The outcome is read back through Robolectric: broadcasts sent on the application, local
 * broadcasts, started activities, toasts, and the requests the server recorded. waitFor pumps the
 * main looper while asynchronous work finishes.
 */
package com.galmelix.client.recever;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galmelix.client.bean.User;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.dao.ServerDao;
import com.galmelix.client.ui.works.ChatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.jpush.android.api.JPushInterface;
import stubs.server.StandInServer;

/**
 * The old JPush receiver: a private-letter push tells the open conversation to reload and the app that news
 * came; opening a private-letter notification asks the sender's name and opens the conversation, but only when
 * signed in; a device-share invitation reaches the open screen as a question to agree or refuse.
 */
@RunWith(RobolectricTestRunner.class)
public class MyOlderReceiverTest {
    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Setting the static "instance" field to null forces LocalDao to make a fresh one. Without
        // this, the user saved in the notification test would make the signed-out test take the
        // signed-in path.
        Field instance = LocalDao.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        // The app reads its server address from this property, and tearDown clears it again.
        System.setProperty("galmelix.host", server.baseUrl());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        System.clearProperty("galmelix.host");
        server.stop();
    }

    /**
     * Only the action and the extra JSON differ between tests. The message and the alert are
     * always set to the same name.
     */
    private static Intent push(String action, String extra) {
        Intent intent = new Intent(action);
        intent.putExtra(JPushInterface.EXTRA_EXTRA, extra);
        intent.putExtra(JPushInterface.EXTRA_MESSAGE, "Lin");
        intent.putExtra(JPushInterface.EXTRA_ALERT, "Lin");
        return intent;
    }

    /**
     * Polls at most 300 times, 20 ms apart, so it waits about six seconds at most. Each round
     * idles the main looper so posted callbacks run. The last idle runs anything posted after the
     * condition became true. A timeout returns silently and leaves the failure to the assertions
     * that follow.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Scans every broadcast sent on the application and keeps overwriting found, so it returns the
     * last match, or null when none matched.
     */
    private Intent lastBroadcast(String action) {
        Intent found = null;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(i.getAction())) {
                found = i;
            }
        }
        return found;
    }

    @Test
    public void aPrivateLetterPushReloadsTheOpenConversationAndSendsTheNewsNotice() {
        final List<Intent> news = new ArrayList<>();
        // The listener is registered before onReceive so the "sys_news" notice is caught. The test
        // only requires at least one, since more than one may arrive.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                news.add(intent);
            }
        }, new IntentFilter("sys_news"));

        new MyOlderReceiver().onReceive(app, push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"type\":\"2\",\"n_id\":\"7\"}"));
        // Idling the main looper delivers the local broadcast posted during onReceive.
        shadowOf(Looper.getMainLooper()).idle();

        Intent reload = lastBroadcast(ChatActivity.ACTION_PRIVATE_CHAT);
        assertNotNull(reload);
        // The push's n_id, 7, comes back as the reload broadcast's u_id.
        assertEquals("7", reload.getStringExtra("u_id"));
        assertTrue(news.size() >= 1);
    }

    @Test
    public void openingAPrivateLetterNotificationOpensTheConversationWithTheSender() throws Exception {
        User user = new User();
        user.setUid("42");
        // Saving a user through ServerDao is what makes this test signed in; the signed-out test
        // saves none.
        new ServerDao(app).saveUser(user);
        // seedRaw supplies the whole envelope, with error_code, desc and content, and not only the
        // content.
        server.seedRaw("app.php/User/my_n_read_nike", "{\"error_code\":\"0\",\"desc\":\"\",\"content\":{\"name\":\"Lin\"}}");

        new MyOlderReceiver().onReceive(app, push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":\"2\",\"n_id\":\"7\"}"));
        // The name lookup finishes asynchronously, so the test waits until a started activity is
        // queued before asserting.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);

        // For the lookup, n_id is sent as u_id. The name in the answer becomes the chat's u_name.
        assertEquals("7", server.last("app.php/User/my_n_read_nike").param("u_id"));
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("7", chat.getStringExtra("u_id"));
        assertEquals("Lin", chat.getStringExtra("u_name"));
    }

    @Test
    public void openingANotificationSignedOutOnlyTellsToSignIn() {
        // setUp has cleared LocalDao and no user was saved, so the receiver takes the signed-out
        // branch.
        new MyOlderReceiver().onReceive(app, push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":\"2\",\"n_id\":\"7\"}"));

        assertEquals("您只有在登录状态下才能点开此消息！", ShadowToast.getTextOfLatestToast());
        // server.last returns null when no request was recorded on that path.
        assertEquals(null, server.last("app.php/User/my_n_read_nike"));
    }

    @Test
    public void aDeviceShareInvitationReachesTheOpenScreenAsAQuestion() {
        // Each field of a type "6" push reappears on the bind broadcast under a name ending in S:
        // n_id as mac_idS, u_id as u_idS, uid as uidS.
        new MyOlderReceiver().onReceive(app, push(JPushInterface.ACTION_MESSAGE_RECEIVED,
                "{\"type\":\"6\",\"n_id\":\"mac9\",\"types\":\"1\",\"state\":\"0\",\"u_id\":\"7\",\"uid\":\"42\"}"));

        Intent share = lastBroadcast("com.galmelix.client.bind.message");
        assertNotNull(share);
        assertTrue(share.getBooleanExtra("isJPush", false));
        // "0" is the base screens' agree/refuse question.
        assertEquals("0", share.getStringExtra("typeS"));
        assertEquals("mac9", share.getStringExtra("mac_idS"));
        assertEquals("7", share.getStringExtra("u_idS"));
        assertEquals("42", share.getStringExtra("uidS"));
    }
}
