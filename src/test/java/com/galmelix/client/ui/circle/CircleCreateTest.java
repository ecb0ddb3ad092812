/*
 * Runs the circle module's topic and circle forms under Robolectric against a StandInServer,
 * checking the parameters each form posts and the refusals that stop a request from going out.
 * setUp resets LocalDao's static instance, starts the server, points the galmelix.host property at
 * it, builds a host activity and saves a user with uid 42 and an image URL. Each test opens a form
 * through its starter, fills the views, clicks submit and reads the request back with
 * server.last(path). A send counts as done when the form's result code becomes RESULT_OK; a
 * refusal shows as the latest toast together with a null recorded request.
 */
package com.galmelix.client.ui.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galmelix.client.R;
import com.galmelix.client.StandInSession;
import com.galmelix.client.bean.User;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.dao.ServerDao;
import com.galmelix.client.ui.photo.SelectPictureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;

import stubs.server.StandInServer;

/**
 * The old circle module's forms on the old API: a new topic in a circle (app.php/Circles/conv_add)
 * and a new circle (app.php/Circles/add), each sent for the signed-in user; empty text is refused
 * before any request.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleCreateTest {
    /**
     * The server answers and records requests by these paths, so the tests use the same constants
     * both to seed answers and to look requests up.
     */
    private static final String TOPIC = "app.php/Circles/conv_add";
    private static final String CIRCLE = "app.php/Circles/add";
    /**
     * A new server is started in every setUp and stopped in tearDown, so seeded answers and
     * recorded requests never carry over between tests.
     */
    private StandInServer server;
    /**
     * Starters called with this activity record their intent on its shadow, where openNewTopic and
     * openNewCircle read it back; it is also the context for saving the user.
     */
    private FragmentActivity caller;

    @Before
    public void setUp() throws Exception {
        // The static field is set to null through reflection, which drops whatever LocalDao
        // instance an earlier test left behind.
        Field instance = LocalDao.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        // The tests expect the forms' requests at this base URL, so the property is set before any
        // form is built and cleared again in tearDown.
        System.setProperty("galmelix.host", server.baseUrl());
        // setup() takes the activity through create, start and resume, so it can start other
        // activities like a visible screen.
        caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The uid "42" and the image URL come back as u_id and image in the recorded requests,
        // which shows the forms read this saved user.
        User user = new User();
        user.setUid("42");
        user.setImage("http://img/42.png");
        new ServerDao(caller).saveUser(user);
    }

    @After
    public void tearDown() {
        // The system property is JVM-wide, so clearing it keeps this server's URL from reaching
        // tests that run later.
        System.clearProperty("galmelix.host");
        server.stop();
    }

    private CreateNewTopicActivity openNewTopic() {
        // Circle id "5" and request code 1; the "5" is expected back as the id parameter of the
        // topic request.
        CreateNewTopicActivity.start(caller, "5", 1);
        // getNextStartedActivity removes and returns the intent the starter recorded, so the
        // activity is built with exactly the extras the starter packed.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(CreateNewTopicActivity.class, intent).setup().get();
    }

    private CreateNewCircleActivity openNewCircle() {
        // startFromFragment needs a fragment attached to a host, so a view-less fragment is added
        // under tag "f" and commitNow attaches it before the call instead of later.
        Fragment fragment = new Fragment();
        caller.getSupportFragmentManager().beginTransaction().add(fragment, "f").commitNow();
        CreateNewCircleActivity.startFromFragment(fragment, "新建一个圈子", 2);
        // The fragment's host is caller, so the started intent is recorded on caller's shadow and
        // not on the fragment.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(CreateNewCircleActivity.class, intent).setup().get();
    }

    @Test
    public void aNewTopicIsSentToItsCircle() throws Exception {
        // error_code "0" is the answer the form treats as success; without a seeded answer the
        // result code would not become RESULT_OK.
        server.seedRaw(TOPIC, "{\"error_code\":\"0\",\"desc\":\"发布成功\",\"content\":\"\"}");
        CreateNewTopicActivity screen = openNewTopic();
        ((EditText) screen.findViewById(R.id.et_topic)).setText("今天的画展很好看，推荐大家去");
        screen.findViewById(R.id.action_bar_right_btn_text).performClick();
        // The result is set only after the server's answer is handled, so the test polls with
        // StandInSession.await rather than checking straight after the click.
        assertTrue(StandInSession.await(() -> shadowOf(screen).getResultCode() == Activity.RESULT_OK));

        StandInServer.Recorded request = server.last(TOPIC);
        // title carries the typed text, id is the "5" passed to the starter, and u_id is the saved
        // user's uid.
        assertEquals("今天的画展很好看，推荐大家去", request.param("title"));
        assertEquals("5", request.param("id"));
        assertEquals("42", request.param("u_id"));
    }

    @Test
    public void aRefusedTopicShowsWhyAndKeepsTheText() throws Exception {
        // A non-zero error_code together with a desc; the test expects that desc to appear as the
        // toast text.
        server.seedRaw(TOPIC, "{\"error_code\":\"1\",\"desc\":\"内容含有敏感词\",\"content\":\"\"}");
        CreateNewTopicActivity screen = openNewTopic();
        EditText topic = screen.findViewById(R.id.et_topic);
        topic.setText("今天的画展很好看，推荐大家去");
        screen.findViewById(R.id.action_bar_right_btn_text).performClick();
        // The desc text is compared as given, which shows the form reports the server's own reason
        // rather than a fixed message.
        assertTrue(StandInSession.await(() -> "内容含有敏感词".equals(ShadowToast.getTextOfLatestToast())));

        // The screen must stay open and keep the typed text, so the user can edit it and send it
        // again.
        assertFalse(screen.isFinishing());
        assertEquals("今天的画展很好看，推荐大家去", topic.getText().toString());
    }

    @Test
    public void thePictureAddTilesPickerHandsBackItsPicturesOnDone() {
        CreateNewTopicActivity screen = openNewTopic();
        // startWithSelected takes an ArrayList, so the single path is copied into a mutable one.
        ArrayList<String> picked = new ArrayList<>(Collections.singletonList("/sdcard/DCIM/a.jpg"));
        // Started from the topic screen, so the picker's intent is recorded on that screen's
        // shadow and not on caller.
        SelectPictureActivity.startWithSelected(screen, picked, 1);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        SelectPictureActivity picker = Robolectric.buildActivity(SelectPictureActivity.class, intent).setup().get();

        // Done is clicked without changing the selection, so the result should equal the list that
        // was handed in.
        picker.findViewById(R.id.btn_ok).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // assertEquals compares the lists element by element, so a copy with the same paths passes
        // as well.
        assertEquals(picked, shadowOf(picker).getResultIntent()
                .getSerializableExtra(SelectPictureActivity.EXTRA_SELECTED_PICTURE));
    }

    @Test
    public void anEmptyTopicIsRefused() throws Exception {
        CreateNewTopicActivity screen = openNewTopic();
        // Nothing is typed; the refusal happens synchronously, so the toast is checked right after
        // the click without waiting.
        screen.findViewById(R.id.action_bar_right_btn_text).performClick();

        assertEquals("请输入话题内容", ShadowToast.getTextOfLatestToast());
        // A null last() means no topic request reached the server at all.
        assertNull(server.last(TOPIC));
    }

    @Test
    public void aNewPasswordCircleIsSent() throws Exception {
        // The same success body the topic test uses, seeded here under the circle path.
        server.seedRaw(CIRCLE, "{\"error_code\":\"0\",\"desc\":\"发布成功\",\"content\":\"\"}");
        CreateNewCircleActivity screen = openNewCircle();
        ((EditText) screen.findViewById(R.id.et_create_circle_name)).setText("水墨圈");
        ((EditText) screen.findViewById(R.id.et_create_circle_pass)).setText("abc123");
        ((EditText) screen.findViewById(R.id.et_create_circle_pass_ok)).setText("abc123");
        ((EditText) screen.findViewById(R.id.et_create_circle_desc)).setText("画水墨的朋友");
        screen.findViewById(R.id.btn_create_circle_submit).performClick();
        // As in the topic test, the result code changes only once the answer is handled, so the
        // test polls for it.
        assertTrue(StandInSession.await(() -> shadowOf(screen).getResultCode() == Activity.RESULT_OK));

        StandInServer.Recorded request = server.last(CIRCLE);
        // The name becomes title, the password pass and the description content; the image comes
        // from the saved user, and attributes is "2", matching the 2 given to startFromFragment.
        assertEquals("水墨圈", request.param("title"));
        assertEquals("2", request.param("attributes"));
        assertEquals("abc123", request.param("pass"));
        assertEquals("http://img/42.png", request.param("image"));
        assertEquals("画水墨的朋友", request.param("content"));
        assertEquals("42", request.param("u_id"));
    }

    @Test
    public void mismatchedPasswordsAreRefusedAndTheFormStaysOpen() throws Exception {
        // The confirmation differs only in the order of its last three characters, so the check
        // must compare the whole strings.
        CreateNewCircleActivity screen = openNewCircle();
        ((EditText) screen.findViewById(R.id.et_create_circle_name)).setText("水墨圈");
        ((EditText) screen.findViewById(R.id.et_create_circle_pass)).setText("abc123");
        ((EditText) screen.findViewById(R.id.et_create_circle_pass_ok)).setText("abc321");
        screen.findViewById(R.id.btn_create_circle_submit).performClick();

        // Checked right after the click: the refusal is synchronous and shows as the latest toast.
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertNull(server.last(CIRCLE));
    }

    @Test
    public void aCircleWithoutANameIsRefused() throws Exception {
        CreateNewCircleActivity screen = openNewCircle();
        // Every field is empty, yet the asserted toast is the name message, so the name is checked
        // first and is the refusal shown.
        screen.findViewById(R.id.btn_create_circle_submit).performClick();

        assertEquals("圈子昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(server.last(CIRCLE));
    }
}
