/*
 * Robolectric tests that drive SpecialNewActivity against a StandInServer seeded with canned JSON
 * replies. setUp points the app at the server through the galmelix.host system property, fills the
 * device id, clears any saved account and seeds the special detail, comment list and comment
 * submit paths. tearDown undoes the property and the account and stops the server. Each test opens
 * the activity through the intent its own startActivity builds, uses waitFor until the server's
 * answers reach the views, then checks the recorded requests and the texts that textsIn gathers.
 */
package com.galmelix.client.ui.findSubUi;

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
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.thirdparty.utils.AppUtils;
import com.galmelix.client.ui.LoginActivity;
import com.galmelix.client.util.Constant;
import com.galmelix.client.util.UserInfoUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * A special (article) from discovery: it loads the special and shows its comments; a signed-in reader's
 * comment is sent for the special and the comments reload; a signed-out reader is asked to sign in.
 */
@RunWith(RobolectricTestRunner.class)
public class SpecialNewActivityTest {
    /**
     * One server per test, started in setUp and stopped in tearDown, so requests recorded in one
     * test never show up in another.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty("galmelix.host", server.baseUrl());
        // The static device id is filled before any activity is built, and the static field
        // outlives the test.
        Constant.DEVICEID = AppUtils.generateDeviceId(RuntimeEnvironment.getApplication());
        // Each test starts signed out; only the sending test saves a user and an account id of its
        // own.
        UserInfoUtil.getInstance().clearAccountId();
        // The detail reply for special 801 carries an empty comments array, so any comment shown
        // has to come from the separate commentList reply.
        server.seed("ig-rs/special/detail", "{\"special\":{\"specialId\":\"801\",\"specialTitle\":\"宋画里的山水\",\"specialSubTitle\":\"看千里江山\",\"content\":\"<p>山水</p>\"},"
                + "\"products\":[],\"comments\":[]}");
        // One comment, c1 with text 受益匪浅; openSpecial waits for exactly this text to know the list
        // has loaded.
        server.seed("ig-rs/circle/comment/commentList", "{\"count\":\"1\",\"lastQueryId\":\"c1\",\"comments\":["
                + "{\"commentId\":\"c1\",\"commentUserId\":\"20002\",\"commentUserNick\":\"画友\",\"content\":\"受益匪浅\",\"likeNum\":\"0\",\"isILike\":\"0\",\"dateCreated\":\"2026-12-01 10:00:00\"}]}");
        server.seed("ig-rs/circle/comment/submitComment", "{\"comment\":{\"commentId\":\"c2\",\"commentUserId\":\"10001\",\"content\":\"好文\"}}");
    }

    @After
    public void tearDown() {
        System.clearProperty("galmelix.host");
        UserInfoUtil.getInstance().clearAccountId();
        server.stop();
    }

    /**
     * Polls up to 200 times with a 50 ms sleep, about 10 s, and idles the main looper each time so
     * callbacks posted from network threads run. A timeout returns quietly and the next assertions
     * report it; the last idle runs anything posted after the final check.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Goes through SpecialNewActivity.startActivity from a plain caller so the intent carries the
     * extras the way the app builds them, then builds the activity from that intent and returns
     * only once comment c1 is on screen.
     */
    private SpecialNewActivity openSpecial() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SpecialNewActivity.startActivity(caller, "801");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        SpecialNewActivity special = Robolectric.buildActivity(SpecialNewActivity.class, intent).setup().get();
        waitFor(() -> textsIn(special.findViewById(R.id.comment_recyclerview)).contains("受益匪浅"));
        return special;
    }

    @Test
    public void theSpecialShowsWithItsCommentsAndACommentIsSent() throws Exception {
        // The user and the account id are saved before the activity opens, so it starts signed in
        // as 10001.
        UserBean user = new UserBean();
        user.setuId("10001");
        user.setuToken("stand-in-utoken-0001");
        UserInfoUtil.getInstance().saveUser(user);
        UserInfoUtil.getInstance().saveAccountId("10001");
        SpecialNewActivity special = openSpecial();

        assertEquals("801", server.last("ig-rs/special/detail").param("id"));
        StandInServer.Recorded list = server.last("ig-rs/circle/comment/commentList");
        // The comment list is asked for with type 5 and the special's id 801; the submit request
        // below is expected to use the same pair.
        assertEquals("5", list.param("type"));
        assertEquals("801", list.param("id"));
        List<String> shown = textsIn(special.findViewById(R.id.comment_recyclerview));

        // With the log cleared, server.last for commentList can only return a request made after
        // the comment was sent, that is the reload.
        server.clearRequests();
        // The reload reply swaps in comment c2 with text 好文, so seeing that text proves the list
        // was fetched again and not just patched locally.
        server.seed("ig-rs/circle/comment/commentList", "{\"count\":\"2\",\"lastQueryId\":\"c2\",\"comments\":[{\"commentId\":\"c2\","
                + "\"commentUserId\":\"10001\",\"commentUserNick\":\"我\",\"content\":\"好文\",\"likeNum\":\"0\",\"isILike\":\"0\",\"dateCreated\":\"2026-12-02 10:00:00\"}]}");
        special.findViewById(R.id.commentLl).performClick();
        // Tapping the comment bar opens the editing dialog, taken here as the latest dialog shown.
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.send_comment_edit)).setText("好文");
        edit.findViewById(R.id.send_comment_button).performClick();
        waitFor(() -> server.last("ig-rs/circle/comment/commentList") != null && textsIn(special.findViewById(R.id.comment_recyclerview)).contains("好文"));

        StandInServer.Recorded sent = server.last("ig-rs/circle/comment/submitComment");
        assertNotNull(sent);
        assertEquals("5", sent.param("type"));
        assertEquals("801", sent.param("id"));
        assertEquals("好文", sent.param("content"));
        assertNotNull(server.last("ig-rs/circle/comment/commentList"));
    }

    @Test
    public void aSignedOutReaderIsAskedToSignInToComment() throws Exception {
        // Nothing is saved in this test and setUp cleared the account id, so the reader is signed
        // out.
        SpecialNewActivity special = openSpecial();
        special.findViewById(R.id.commentLl).performClick();
        // Runs any work the click posted before the started intent is read.
        ShadowLooper.idleMainLooper();

        Intent next = shadowOf(special).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void shareOnASpecialThatDidNotLoadOpensNothing() throws Exception {
        // This body carries its own resHeader with a fail code and null data, unlike the seed
        // calls in setUp, which give only the data part.
        server.seedRaw("ig-rs/special/detail", "{\"resHeader\":{\"code\":\"fail\",\"message\":\"专题已下线\"},\"data\":null}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SpecialNewActivity.startActivity(caller, "801");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        SpecialNewActivity special = Robolectric.buildActivity(SpecialNewActivity.class, intent).setup().get();
        // the special is not there: the error view with its retry stands in for it
        View retry = special.findViewById(R.id.try_again);
        waitFor(retry::isShown);
        assertTrue(retry.isShown());
        View share = special.findViewById(R.id.right_btn);
        // The share button stays visible even though the special did not load; the test checks
        // that tapping it starts nothing.
        assertEquals(View.VISIBLE, share.getVisibility());

        share.performClick();
        ShadowLooper.idleMainLooper();

        // A null intent means the share tap started no activity at all.
        assertNull(shadowOf(special).getNextStartedActivity());
    }

    /**
     * Walks the tree depth first in child order and collects the text of every TextView, EditText
     * included; other views add nothing. For a RecyclerView only bound, attached rows are
     * children, so only rows that were laid out are seen.
     */
    static List<String> textsIn(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(textsIn(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}

