package com.galmelix.client.ui.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.galmelix.client.R;
import com.galmelix.client.bean.User;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.dao.ServerDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.nio.file.Paths;

import stubs.server.StandInServer;

/**
 * The old circle module's screens on the old API, each started with the intent its caller's
 * starter builds: a circle's attributes (app.php/Circles/read), a comment on a topic
 * (app.php/Circles/comm_add).
 */
@RunWith(RobolectricTestRunner.class)
public class CircleScreensTest {
    private StandInServer server;
    private FragmentActivity caller;

    @Before
    public void setUp() throws Exception {
        Field instance = LocalDao.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty("galmelix.host", server.baseUrl());
        caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        User user = new User();
        user.setUid("42");
        new ServerDao(caller).saveUser(user);
    }

    @After
    public void tearDown() {
        System.clearProperty("galmelix.host");
        server.stop();
    }

    private void waitFor(String path) throws InterruptedException {
        for (int i = 0; i < 500 && server.last(path) == null; i++) {
            Thread.sleep(10);
        }
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private <T extends Activity> T open(Class<T> screen) {
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void aCirclesAttributesAreShown() throws Exception {
        server.seedRaw("app.php/Circles/read", "{\"error_code\":\"0\",\"desc\":\"\",\"content\":"
                + "{\"title\":\"水墨圈\",\"c_id\":\"9\",\"attributes\":\"2\",\"pass\":\"abc123\",\"content\":\"画水墨的朋友\"}}");
        CircleAttributeActivity.launch(caller, "42", "9", 2);
        CircleAttributeActivity screen = open(CircleAttributeActivity.class);
        waitFor("app.php/Circles/read");

        assertEquals("9", server.last("app.php/Circles/read").param("id"));
        assertEquals("水墨圈", ((TextView) screen.findViewById(R.id.tv_circle_attribute_name)).getText().toString());
        assertEquals("私密", ((TextView) screen.findViewById(R.id.tv_circle_state)).getText().toString());
        assertEquals("abc123", ((TextView) screen.findViewById(R.id.tv_circle_attribute_pass)).getText().toString());
        assertEquals("画水墨的朋友", ((TextView) screen.findViewById(R.id.tv_circle_attribute_desc)).getText().toString());
    }

    @Test
    public void aCommentIsSentToItsTopic() throws Exception {
        server.seedRaw("app.php/Circles/comm_add", "{\"error_code\":\"0\",\"desc\":\"评论成功\",\"content\":\"\"}");
        // As the topic screen's comment button starts it.
        TopicCommentActivity.start(caller, "77", "", 1);
        TopicCommentActivity screen = open(TopicCommentActivity.class);
        ((EditText) screen.findViewById(R.id.et_comment_content)).setText("画得真好");
        screen.findViewById(R.id.action_bar_right_btn_text).performClick();
        waitFor("app.php/Circles/comm_add");

        StandInServer.Recorded request = server.last("app.php/Circles/comm_add");
        assertEquals("77", request.param("co_id"));
        assertEquals("画得真好", request.param("title"));
        assertEquals("42", request.param("uid"));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }
}
