/*
 * Drives SettingsActivity and the screens it opens against a local StandInServer while a user is
 * signed in. setUp starts the server and publishes its URL as galmelix.host, then saves user 10001
 * with its token and auto-play set to "1". It also puts the push app key into the application's
 * meta-data. open starts the settings screen from a caller activity and idles once; waitFor polls
 * until a request is recorded and its effect shows. Each test then follows one job, checking the
 * request sent, the values stored in LocalDao or UserInfoUtil, and the screen started next.
 */
package com.galmelix.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.common.core.utils.AppUtils;
import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.ui.authentication.AboutMeActivity;
import com.galmelix.client.ui.authentication.AgreementActivity;
import com.galmelix.client.ui.user.UserLogoutAct;
import com.galmelix.client.util.Constant;
import com.galmelix.client.util.UserInfoUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * Settings jobs from the Mine drawer's settings screen: a switch, the cache, the language, about
 * and help, feedback, notifications, and the account log-out (cancellation) notice; opened for an
 * automatic update check, it offers the update.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    /**
     * Request paths as StandInServer records them, used for seeding answers and for reading the
     * last request.
     */
    private static final String SWITCH = "ig-rs/userConfig/switchControl";
    private static final String FEEDBACK = "ig-rs/sys/submitFeedback.action";
    private static final String NOTICE = "ig-rs/notice/setting";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty("galmelix.host", server.baseUrl());
        // As IndexActivity does when the app starts.
        Constant.DEVICEID = AppUtils.generateDeviceId(RuntimeEnvironment.getApplication());
        // isAutoPlay "1" is why the default-music switch starts checked in
        // defaultMusicIsSwitchedOff.
        UserBean user = new UserBean();
        user.setuId("10001");
        user.setuToken("stand-in-utoken-0001");
        user.setIsAutoPlay("1");
        UserInfoUtil.getInstance().saveUser(user);
        // Saves both the user and the account id, so requests carry uId 10001 and its token.
        UserInfoUtil.getInstance().saveAccountId(user.getuId());
        // The push SDK's key the settings screen reads from the application's meta-data (the
        // manifest entry JPUSH_APPKEY).
        PackageInfo app = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        // The package may have no meta-data bundle yet, so one is created before the key is added.
        if (app.applicationInfo.metaData == null) {
            app.applicationInfo.metaData = new Bundle();
        }
        app.applicationInfo.metaData.putString("JPUSH_APPKEY", "stand-in-jpush-appkey");
    }

    @After
    public void tearDown() {
        System.clearProperty("galmelix.host");
        server.stop();
    }

    /** Waits for the request to path and then for what its answer shows (done). */
    private void waitFor(String path, BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of idle plus a 10 ms sleep; done is only checked once the request is
        // recorded, and on timeout it returns quietly.
        for (int i = 0; i < 500 && (server.last(path) == null || !done.getAsBoolean()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private SettingsActivity open() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SettingsActivity.startActivity(caller);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // Runs work the screen posted while being set up, so its views show the saved settings.
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }

    @Test
    public void defaultMusicIsSwitchedOff() throws Exception {
        server.seed(SWITCH, "{}");
        SettingsActivity settings = open();
        assertTrue(((Switch) settings.findViewById(R.id.defaultPlayMusicSwitch)).isChecked());

        // The click goes to the surrounding frame, defaultPlayMusicFl, which toggles the switch.
        settings.findViewById(R.id.defaultPlayMusicFl).performClick();
        // Both the cached user and the LocalDao flag must be updated before the assertions run.
        waitFor(SWITCH, () -> "0".equals(UserInfoUtil.getInstance().getCacheUser().getIsAutoPlay())
                && !LocalDao.getInstance().getBoolean("SettingActivity", "defaultPlayMusicSwitch", true));

        // switchType 1 names the default-music setting and isSwitchOn 0 the new off state.
        assertEquals("1", server.last(SWITCH).params.get("switchType"));
        assertEquals("0", server.last(SWITCH).params.get("isSwitchOn"));
        assertFalse(((Switch) settings.findViewById(R.id.defaultPlayMusicSwitch)).isChecked());
        assertFalse(LocalDao.getInstance().getBoolean("SettingActivity", "defaultPlayMusicSwitch", true));
        assertEquals("0", UserInfoUtil.getInstance().getCacheUser().getIsAutoPlay());
    }

    @Test
    public void openedForAnAutomaticUpdateCheckOffersTheUpdate() throws Exception {
        // The update answer points at a file on this server; version, force and pattern are the
        // values the dialog is built from.
        server.seed("ig-rs/sys/apkUpdate.action", "{\"url\":\"" + server.baseUrl() + "files/update.apk\","
                + "\"title\":\"新版本\",\"version\":\"2.1.0\",\"force\":\"0\",\"pattern\":\"2\"}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The true flag opens the screen for an automatic update check, which makes it request
        // apkUpdate.action by itself.
        SettingsActivity.startActivity(caller, true);
        Robolectric.buildActivity(SettingsActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        // The latest dialog must contain update_ok, so an unrelated dialog does not end the wait.
        waitFor("ig-rs/sys/apkUpdate.action", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.update_ok) != null);

        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update != null && update.isShowing());
        assertTrue(update.findViewById(R.id.update_ok).isShown());
    }

    @Test
    public void cacheIsClearedAfterConfirming() {
        SettingsActivity settings = open();
        settings.findViewById(R.id.tv_clear_cache).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The confirm dialog shows at once after the click; pressing its positive button starts
        // the clearing.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(settings.getString(R.string.settings_clear_caches_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void languageSwitchedToEnglishRestartsTheMainScreen() {
        SettingsActivity settings = open();
        settings.findViewById(R.id.language_setting).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(LanguageSettingActivity.class.getName(), intent.getComponent().getClassName());
        LanguageSettingActivity language = Robolectric.buildActivity(LanguageSettingActivity.class, intent).setup().get();

        language.findViewById(R.id.english_btn).performClick();
        // the confirm button of the title bar says so and lies inside the window, where a finger finds it
        TextView confirm = language.findViewById(R.id.action_bar_right_btn_text);
        assertEquals(language.getString(R.string.sure), confirm.getText().toString());
        // At w360dp-h640dp and xxhdpi, three pixels per dp, the window is 1080 by 1920 pixels; the
        // button's centre must fall inside that.
        int[] at = new int[2];
        confirm.getLocationInWindow(at);
        float x = at[0] + confirm.getWidth() / 2f;
        float y = at[1] + confirm.getHeight() / 2f;
        assertTrue(confirm.getWidth() > 0 && confirm.getHeight() > 0 && x < 1080 && y < 1920);
        long down = SystemClock.uptimeMillis();
        View root = language.getWindow().getDecorView();
        // A real touch, DOWN then UP 50 ms later at the centre, goes through hit testing, so a
        // button drawn off-screen would not be reached.
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();

        // English is stored as "EN" under app_language.
        assertEquals("EN", LocalDao.getInstance().getString("sp", "app_language", ""));
        Intent main = shadowOf(language).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), main.getComponent().getClassName());
        // Masking the flags shows that CLEAR_TASK is set, so the main screen starts over in a new
        // task.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    @Test
    public void aboutAndHelpOpenTheirPages() {
        SettingsActivity settings = open();
        settings.findViewById(R.id.tv_about_us).performClick();
        Intent about = shadowOf(settings).getNextStartedActivity();
        assertEquals(AboutMeActivity.class.getName(), about.getComponent().getClassName());
        AboutMeActivity aboutPage = Robolectric.buildActivity(AboutMeActivity.class, about).setup().get();
        // The about page loads Constant.ABOUTUS_HTML unchanged into its WebView.
        String aboutUrl = shadowOf((WebView) aboutPage.findViewById(R.id.webView_about_we)).getLastLoadedUrl();
        assertEquals(Constant.ABOUTUS_HTML, aboutUrl);

        // Idles between the two clicks so work posted by the first one has run.
        shadowOf(Looper.getMainLooper()).idle();
        settings.findViewById(R.id.agreement).performClick();
        Intent help = shadowOf(settings).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), help.getComponent().getClassName());
        assertEquals(Constant.HELP_URL, help.getStringExtra("url"));
        AgreementActivity helpPage = Robolectric.buildActivity(AgreementActivity.class, help).setup().get();
        // the help centre is asked for as the signed-in user
        assertEquals(Constant.HELP_URL + "?osType=android&uId=10001&uToken=stand-in-utoken-0001&type=1",
                shadowOf((WebView) helpPage.findViewById(R.id.webView_about_we)).getLastLoadedUrl());
    }

    @Test
    public void feedbackIsSent() throws Exception {
        server.seed(FEEDBACK, "{}");
        SettingsActivity settings = open();
        settings.findViewById(R.id.tv_feedback).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(FeedBackActivity.class.getName(), intent.getComponent().getClassName());
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, intent).setup().get();

        // nothing written: refused
        feedback.findViewById(R.id.action_bar_right_btn_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(feedback.getString(R.string.feedback_empty_tips), ShadowToast.getTextOfLatestToast());
        assertNull(server.last(FEEDBACK));

        ((EditText) feedback.findViewById(R.id.etSuggest)).setText("推送太慢");
        feedback.findViewById(R.id.action_bar_right_btn_text).performClick();
        // The feedback screen closes once the answer is handled, which ends the wait.
        waitFor(FEEDBACK, feedback::isFinishing);
        assertEquals("推送太慢", server.last(FEEDBACK).params.get("content"));
        // The signed-in user's id is sent with the feedback text.
        assertEquals("10001", server.last(FEEDBACK).params.get("uId"));
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void logOutOpensTheCancellationNoticeWhichLeadsToFeedback() {
        SettingsActivity settings = open();
        settings.findViewById(R.id.tv_logout).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(UserLogoutAct.class.getName(), intent.getComponent().getClassName());
        UserLogoutAct notice = Robolectric.buildActivity(UserLogoutAct.class, intent).setup().get();
        // The button on the notice page leads to the feedback screen, not straight to a sign-out.
        notice.findViewById(R.id.btn_logout).performClick();
        assertEquals(FeedBackActivity.class.getName(),
                shadowOf(notice).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void notificationsAreSetAndARefusedChangeIsUndone() throws Exception {
        // Prefixing the method seeds GET and POST on the same path with separate answers.
        server.seed("GET /ig-rs/notice/setting", "{\"weekStatistic\":1,\"officialPush\":0}");
        server.seed("POST /ig-rs/notice/setting", "{}");
        SettingsActivity settings = open();
        settings.findViewById(R.id.noticeSettingTv).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(NoticeSettingActivity.class.getName(), intent.getComponent().getClassName());
        NoticeSettingActivity notice = Robolectric.buildActivity(NoticeSettingActivity.class, intent).setup().get();
        Switch daily = notice.findViewById(R.id.dailyRecommendSwitch);
        // The GET answer has officialPush 0, and the daily switch shows it as off.
        waitFor(NOTICE, () -> !daily.isChecked()); // the answer: daily recommendations off
        assertFalse(daily.isChecked());

        // Clearing the recorded requests makes waitFor wait for the new POST rather than return at
        // once on the earlier GET.
        server.clearRequests();
        daily.performClick();
        waitFor(NOTICE, () -> LocalDao.getInstance().getBoolean("NoticeSettingBean", "dailyRecommend", false));
        assertEquals("POST", server.last(NOTICE).method);
        // The daily switch is sent as officialPush, now "1", while weekStatistic keeps the 1 from
        // the GET answer.
        assertEquals("1", server.last(NOTICE).params.get("officialPush"));
        assertEquals("1", server.last(NOTICE).params.get("weekStatistic"));
        assertTrue(LocalDao.getInstance().getBoolean("NoticeSettingBean", "dailyRecommend", false));

        // the server refuses: the switch goes back
        server.seedRaw("POST /ig-rs/notice/setting", "{\"resHeader\":{\"code\":\"fail\",\"message\":\"稍后再试\"}}");
        server.clearRequests();
        daily.performClick();
        // Done when the server's message is shown and the switch is back to checked, the state it
        // had before this click.
        waitFor(NOTICE, () -> "稍后再试".equals(ShadowToast.getTextOfLatestToast()) && daily.isChecked());
        assertEquals("稍后再试", ShadowToast.getTextOfLatestToast());
        assertTrue(daily.isChecked());
    }
}
