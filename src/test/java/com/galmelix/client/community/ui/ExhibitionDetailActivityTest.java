/*
 * Runs ExhibitionDetailActivity against a StandInServer that answers seeded request paths and
 * records what it receives. setUp points the app at the server through the galmelix.host property,
 * sets a device id and clears any account, and tests that need a user call signIn before opening
 * the page. openActivity seeds the detail answer, launches through the page's own launch helper so
 * the intent is built as the app builds it, and returns once the follow button shows its to-follow
 * text. Each test then drives one action (following, joining, a push message, a signed-out follow,
 * audio, an early answer), and tearDown clears the property and account and stops the server.
 */
package com.galmelix.client.community.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.main.logic.AudioHelper;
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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * An exhibition or activity page: it loads the activity; following it sends the current state and
 * turns the button to followed; joining opens the application page for the signed-in user; a
 * signed-out visitor is asked to sign in before following.
 */
@RunWith(RobolectricTestRunner.class)
public class ExhibitionDetailActivityTest {
    private StandInServer server;
    /**
     * The detail answer as JSON, seeded by openActivity; a test may edit it before opening, as the
     * music test does to add an audio field.
     */
    private String detail;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty("galmelix.host", server.baseUrl());
        Constant.DEVICEID = AppUtils.generateDeviceId(RuntimeEnvironment.getApplication());
        UserInfoUtil.getInstance().clearAccountId();
        // The detail has empty product and video lists, so only the header fields matter;
        // linkBtnName and applicationUrl are what the join and early-answer tests look for.
        detail = ( "{\"id\":\"851\",\"title\":\"春日画展\",\"description\":\"春天的画\",\"image\":\"${base}files/work1.png\","
                + "\"orgId\":\"10002\",\"orgNike\":\"山水美术馆\",\"focused\":\"1\",\"type\":\"1\",\"linkBtnName\":\"我要参展\","
                + "\"applicationUrl\":\"${base}apply.html?uid=\",\"productList\":[],\"activityVideoList\":[]}");
        // An empty object is seeded as the follow answer so a follow click gets a reply.
        server.seed("ig-rs/activity/attentionActivity", "{}");
    }

    @After
    public void tearDown() {
        System.clearProperty("galmelix.host");
        UserInfoUtil.getInstance().clearAccountId();
        server.stop();
    }

    /**
     * Polls up to 200 rounds 50 ms apart, about 10 seconds, idling the main looper by 20 ms each
     * round so callbacks posted to it run and delayed posts move forward. The final idle drains
     * whatever is due, whether the condition held at once or time ran out. A timeout does not fail
     * here; the assertion that follows does.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Writes user id 10001 to UserInfoUtil's user, to its account id and to LocalDao's uid, so
     * each of these reads agrees there is a signed-in user; tearDown clears only the account id.
     */
    private static void signIn() {
        UserBean user = new UserBean();
        user.setuId("10001");
        user.setuToken("stand-in-utoken-0001");
        UserInfoUtil.getInstance().saveUser(user);
        UserInfoUtil.getInstance().saveAccountId("10001");
        LocalDao.getInstance().saveUid("10001");
    }

    private ExhibitionDetailActivity openActivity() throws Exception {
        server.seed("ig-rs/activity/getActivityDetail", detail);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ExhibitionDetailActivity.launch(caller, "851");
        // launch only starts the intent from the caller, Robolectric records it, and the page is
        // built from that recorded intent.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ExhibitionDetailActivity page = Robolectric.buildActivity(ExhibitionDetailActivity.class, intent).setup().get();
        TextView follow = page.findViewById(R.id.exhibition_detail_collect);
        // The page is handed back only after the follow button shows the to-follow label.
        waitFor(() -> page.getString(R.string.art_gallery_to_follow_txt).contentEquals(follow.getText()));
        return page;
    }

    @Test
    public void followingTheActivityIsSentAndTheButtonTurnsToFollowed() throws Exception {
        signIn();
        ExhibitionDetailActivity page = openActivity();
        // The detail request carried activityId 851, the id given to launch.
        assertEquals("851", server.last("ig-rs/activity/getActivityDetail").param("activityId"));
        TextView follow = page.findViewById(R.id.exhibition_detail_collect);

        follow.performClick();
        waitFor(() -> page.getString(R.string.art_gallery_added_follow_txt).contentEquals(follow.getText()));

        StandInServer.Recorded sent = server.last("ig-rs/activity/attentionActivity");
        assertNotNull(sent);
        assertEquals("851", sent.param("activityId"));
        // Operator 0 is the value expected for a follow made from the to-follow state.
        assertEquals("0", sent.param("operator"));
        assertEquals(page.getString(R.string.art_gallery_added_follow_txt), follow.getText().toString());
    }

    @Test
    public void joiningOpensTheApplicationPageForTheUser() throws Exception {
        signIn();
        ExhibitionDetailActivity page = openActivity();
        waitFor(() -> page.findViewById(R.id.exhibition_detail_header_img) != null);

        page.findViewById(R.id.exhibition_detail_header_img).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(com.galmelix.client.ui.WebViewActivity.class.getName(), next.getComponent().getClassName());
        // The application URL from the detail, with its uid= query, must reach WebViewActivity's
        // extras; the extras' text doubles as the failure message.
        assertTrue(next.getExtras().toString(), next.getExtras().toString().contains("apply.html?uid="));
    }

    @Test
    public void aPushMessageWhileTheActivityIsOpenShowsOnlyItsText() throws Exception {
        // No signIn here, so the push message reaches a page with no user.
        ExhibitionDetailActivity page = openActivity();

        IGalleryBaseActivity.sendBroadCastS(page, true, "画框已上线");
        ShadowLooper.idleMainLooper();

        assertEquals("画框已上线", ShadowToast.getTextOfLatestToast());
        // Only a toast: any dialog shown by the broadcast would fail this check.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void aSignedOutVisitorIsAskedToSignInBeforeFollowing() throws Exception {
        ExhibitionDetailActivity page = openActivity();
        page.findViewById(R.id.exhibition_detail_collect).performClick();
        // ButterKnife's click guard is shared: let it re-arm for the next test.
        ShadowLooper.idleMainLooper();

        // A signed-out follow click starts LoginActivity, and nothing reaches the follow path.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertNull(server.last("ig-rs/activity/attentionActivity"));
    }

    @Test
    public void musicWhoseUrlHasNoExtensionPlays() throws Exception {
        // The song URL has no file extension; ShadowMediaPlayer must have media info registered
        // for this exact data source, here 60000 ms long with no preparation delay.
        String audio = server.baseUrl() + "files/song";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(audio), null),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Inserts an audio field just before productList so the detail now names the song.
        detail = detail.replace("\"productList\"", "\"audio\":\"" + audio + "\",\"productList\"");
        ExhibitionDetailActivity page = openActivity();
        waitFor(() -> AudioHelper.getInstance(page).isPlaying());

        assertTrue(AudioHelper.getInstance(page).isPlaying());
    }

    @Test
    public void anAnswerBeforeTheFirstLayoutFillsTheHeader() throws Exception {
        server.seed("ig-rs/activity/getActivityDetail", detail);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ExhibitionDetailActivity.launch(caller, "851");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        // Created, started, post-created and resumed but not made visible, so the window has not
        // had its first layout.
        org.robolectric.android.controller.ActivityController<ExhibitionDetailActivity> controller =
                Robolectric.buildActivity(ExhibitionDetailActivity.class, intent).create().start().postCreate(null).resume();
        // The answer is in before the page is first laid out (the clock has not moved).
        for (int i = 0; i < 200 && server.last("ig-rs/activity/getActivityDetail") == null; i++) {
            // Real-time polling with no looper idling, so the main looper's clock stays put while
            // the server records the detail request.
            Thread.sleep(20);
        }
        // Gives the reply a further 300 ms to come back while the main looper is still not idled.
        Thread.sleep(300);
        // visible() attaches the window, so the first layout comes after the answer is in.
        controller.visible();
        ExhibitionDetailActivity page = controller.get();
        waitFor(() -> page.findViewById(R.id.exhibition_detail_title) != null
                && "春日画展".contentEquals(((TextView) page.findViewById(R.id.exhibition_detail_title)).getText()));

        assertEquals("春日画展", ((TextView) page.findViewById(R.id.exhibition_detail_title)).getText().toString());
        // The sign-up button's label comes from linkBtnName in the detail.
        assertEquals("我要参展", ((TextView) page.findViewById(R.id.exhibition_detail_sign_up)).getText().toString());
    }
}
