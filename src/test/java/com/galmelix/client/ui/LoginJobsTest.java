/*
 * Drives the sign-in screen and the screens it opens under Robolectric against a local
 * StandInServer, then checks both the requests the app sent and what it did with the answers.
 * setUp starts a server from the seed file and publishes its base URL as the galmelix.host system
 * property. It also resets the signed-in account and the WeChat switches of UMShareAPI, and seeds
 * the image-code answer; tearDown clears the property and stops the server. Each test opens
 * LoginActivity through openLogin, types and clicks, then polls with waitFor until the request is
 * recorded and its outcome shows. confirmImageCode handles the image-code dialog that the SMS,
 * register and reset flows share.
 */
package com.galmelix.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.common.core.utils.AppUtils;
import com.galmelix.client.R;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.ui.merge.BindPhoneActivity;
import com.galmelix.client.drawinglist.ui.FavouriteLableSelectActivity;
import com.galmelix.client.ui.user.PhoneActivity;
import com.galmelix.client.ui.user.RegisterUserInfosActivity;
import com.galmelix.client.util.Constant;
import com.galmelix.client.util.UserInfoUtil;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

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

import java.time.Duration;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * Account jobs from the sign-in screen (the stand-in accepts only its seeded account
 * 13800000001 / galmelix123 / SMS 123456): sign in with the password, an SMS code or WeChat,
 * register, reset the password; bind a phone to a WeChat account and merge it with the phone's account.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /**
     * Request paths as StandInServer records them; the same strings key both server.seed answers
     * and server.last lookups.
     */
    private static final String LOGIN = "member-api/member/login";
    private static final String QUICK = "member-api/member/quickLogin";
    private static final String IMG_CODE = "ig-rs/member/validateCode";
    private static final String QUICK_SMS = "member-api/member/getQuickPhoneSMSNewImageCode";
    private static final String REGISTER_SMS = "member-api/member/getPhoneSMSNew";
    private static final String REGISTER = "member-api/member/register";
    private static final String FORGET_SMS = "member-api/member/getPasswordPhoneSMSNew";
    private static final String FORGET = "member-api/member/forgetPassword";
    private static final String THIRD = "member-api/thirdparty/oauthReg";
    /**
     * The phone number of the seeded account, used by every flow that types a phone.
     */
    private static final String PHONE = "13800000001";
    /**
     * A new server per test, so requests recorded by one test are never seen by another.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Starts from the same seed file each time, so the account 10001 and its token are in
        // place for every test.
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty("galmelix.host", server.baseUrl());
        // As IndexActivity does when the app starts.
        Constant.DEVICEID = AppUtils.generateDeviceId(RuntimeEnvironment.getApplication());
        // Clears the account so a sign-in from an earlier test cannot satisfy the assertions on
        // 10001.
        UserInfoUtil.getInstance().clearAccountId();
        // WeChat starts as not installed with no profile; only the WeChat tests turn these on, so
        // other tests never reach the third-party path.
        UMShareAPI.setInstalled(SHARE_MEDIA.WEIXIN, false);
        UMShareAPI.setSignInData(null);
        // NO_WRAP keeps the Base64 on one line, because a line break inside the JSON string built
        // next would make the answer invalid.
        String png = Base64.encodeToString(Files.readAllBytes(Paths.get("stubs/server/files/work1.png")), Base64.NO_WRAP);
        server.seed(IMG_CODE, "{\"img\":\"" + png + "\"}");
    }

    @After
    public void tearDown() {
        // Clearing the property keeps a later test from reaching a server that has already
        // stopped.
        System.clearProperty("galmelix.host");
        server.stop();
    }

    /** Waits for the request to path and then for what its answer shows (done). */
    private void waitFor(String path, BooleanSupplier done) throws InterruptedException {
        // Polls at most 500 rounds of idle plus a 10 ms sleep, about five seconds; done is checked
        // only once the request is recorded, and on timeout it returns quietly, leaving the
        // assertions that follow to fail.
        for (int i = 0; i < 500 && (server.last(path) == null || !done.getAsBoolean()); i++) {
            // idle runs callbacks already posted to the main thread; the sleep gives other threads
            // time to produce the next answer.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private LoginActivity openLogin() {
        // A plain caller activity lets LoginActivity.startActivity build the real intent, which is
        // then taken back and used to create the screen.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LoginActivity.startActivity(caller, "need");
        return Robolectric.buildActivity(LoginActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    /** Types the image code into the dialog the SMS button opens and confirms it. */
    private void confirmImageCode(String smsPath) throws InterruptedException {
        // The dialog is only checked once the image-code request is recorded, and codeEdt must be
        // present so a different latest dialog does not pass.
        waitFor(IMG_CODE, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.codeEdt) != null); // it opens once the code picture came
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.codeEdt)).setText("1234");
        dialog.findViewById(R.id.confirmTv).performClick();
        // The expected toast is read from resources, so the check follows the current locale.
        String sent = RuntimeEnvironment.getApplication().getString(R.string.code_sended_tips);
        // Done only when the SMS request was recorded and the code-sent toast appeared, so the
        // caller can type the SMS code at once.
        waitFor(smsPath, () -> sent.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void signsInWithThePassword() throws Exception {
        LoginActivity login = openLogin();
        ((EditText) login.findViewById(R.id.et_tele)).setText(PHONE);
        ((EditText) login.findViewById(R.id.et_pwd)).setText("galmelix123");
        login.findViewById(R.id.btnLogin).performClick();
        // Both finishing and the stored account are awaited, because the account is saved before
        // the screen closes, or the other way round.
        waitFor(LOGIN, () -> login.isFinishing() && "10001".equals(UserInfoUtil.getInstance().getAccountid()));

        assertEquals("10001", UserInfoUtil.getInstance().getAccountid());
        assertEquals("stand-in-utoken-0001", UserInfoUtil.getInstance().getCacheUser().getuToken());
        // The caller gets RESULT_OK, which tells it a sign-in happened.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(login.isFinishing());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStaysSignedOut() throws Exception {
        LoginActivity login = openLogin();
        // an empty password is refused before any request
        ((EditText) login.findViewById(R.id.et_tele)).setText(PHONE);
        // No password typed: the check is synchronous, so the toast is there right after the click
        // without idling.
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals(login.getString(R.string.verify_password_is_null_txt), ShadowToast.getTextOfLatestToast());
        // No LOGIN request recorded proves the refusal happened on the device.
        assertNull(server.last(LOGIN));

        ((EditText) login.findViewById(R.id.et_pwd)).setText("wrong-pass");
        login.findViewById(R.id.btnLogin).performClick();
        // The expected text is the message the server returns for a wrong password, shown as the
        // toast unchanged.
        waitFor(LOGIN, () -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        // Either null or an empty string counts as signed out.
        assertTrue(UserInfoUtil.getInstance().getAccountid() == null
                || UserInfoUtil.getInstance().getAccountid().isEmpty());
        assertTrue(!login.isFinishing());
    }

    @Test
    public void signsInWithAnSmsCode() throws Exception {
        // An empty JSON object is enough for the SMS request to be treated as sent.
        server.seed(QUICK_SMS, "{}");
        LoginActivity login = openLogin();
        // Switches to SMS-code mode first; in this mode verify_code_tv and et_verify_code take
        // part in the sign-in.
        login.findViewById(R.id.tv_switch_mode).performClick();
        ((EditText) login.findViewById(R.id.et_tele)).setText(PHONE);
        login.findViewById(R.id.verify_code_tv).performClick();
        confirmImageCode(QUICK_SMS);
        // The code typed into the dialog in confirmImageCode, 1234, must reach the server as
        // imageCode.
        assertEquals("1234", server.last(QUICK_SMS).params.get("imageCode"));

        ((EditText) login.findViewById(R.id.et_verify_code)).setText("123456");
        login.findViewById(R.id.btnLogin).performClick();
        // 123456 is the seeded SMS code, so the quick login answers with account 10001.
        waitFor(QUICK, () -> login.isFinishing() && "10001".equals(UserInfoUtil.getInstance().getAccountid()));
        assertEquals("10001", UserInfoUtil.getInstance().getAccountid());
        assertTrue(login.isFinishing());
    }

    @Test
    public void registersAfterAcceptingTheAgreement() throws Exception {
        // The register SMS path answers with an empty object, as the quick-login one does.
        server.seed(REGISTER_SMS, "{}");
        LoginActivity login = openLogin();
        login.findViewById(R.id.btnRegist).performClick();
        // getNextStartedActivity takes the intent off the queue; it is then used to build
        // PhoneActivity.
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(PhoneActivity.class.getName(), intent.getComponent().getClassName());
        PhoneActivity register = Robolectric.buildActivity(PhoneActivity.class, intent).setup().get();

        ((EditText) register.findViewById(R.id.et_tele)).setText(PHONE);
        register.findViewById(R.id.verify_code_tv).performClick();
        confirmImageCode(REGISTER_SMS);
        ((EditText) register.findViewById(R.id.et_verify_code)).setText("123456");
        ((EditText) register.findViewById(R.id.et_pwd)).setText("galmelix123");
        ((EditText) register.findViewById(R.id.et_pwd_confirm)).setText("galmelix123");

        // the agreement not accepted: refused
        register.findViewById(R.id.btnSubmit).performClick();
        // With the agreement box unchecked, the refusal toast shows and no REGISTER request is
        // recorded.
        assertEquals(register.getString(R.string.register_igallery_agreement_txt), ShadowToast.getTextOfLatestToast());
        assertNull(server.last(REGISTER));

        ((CheckBox) register.findViewById(R.id.rbtn_Control)).setChecked(true);
        register.findViewById(R.id.btnSubmit).performClick();
        // peekNextStartedActivity leaves the intent on the queue, so the getNextStartedActivity
        // two lines down still gets it.
        waitFor(REGISTER, () -> shadowOf(register).peekNextStartedActivity() != null && "10001".equals(UserInfoUtil.getInstance().getAccountid()));
        assertEquals("10001", UserInfoUtil.getInstance().getAccountid());
        assertEquals(RegisterUserInfosActivity.class.getName(),
                shadowOf(register).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void resetsTheForgottenPassword() throws Exception {
        // Both the reset SMS and the reset itself answer with an empty object.
        server.seed(FORGET_SMS, "{}");
        server.seed(FORGET, "{}");
        LoginActivity login = openLogin();
        login.findViewById(R.id.tvForgetPassword).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgetPassordActivity.class.getName(), intent.getComponent().getClassName());
        ForgetPassordActivity forget = Robolectric.buildActivity(ForgetPassordActivity.class, intent).setup().get();

        ((EditText) forget.findViewById(R.id.et_tele)).setText(PHONE);
        forget.findViewById(R.id.verify_code_tv).performClick();
        confirmImageCode(FORGET_SMS);
        ((EditText) forget.findViewById(R.id.et_verify_code)).setText("123456");
        ((EditText) forget.findViewById(R.id.et_pwd)).setText("newpass99");
        ((EditText) forget.findViewById(R.id.et_pwd_confirm)).setText("newpass98");

        // the two passwords differ: refused
        forget.findViewById(R.id.btnSubmit).performClick();
        // The mismatch is refused locally: the toast shows and no FORGET request is recorded.
        assertEquals(forget.getString(R.string.igallery_password_not_equal), ShadowToast.getTextOfLatestToast());
        assertNull(server.last(FORGET));

        ((EditText) forget.findViewById(R.id.et_pwd_confirm)).setText("newpass99");
        forget.findViewById(R.id.btnSubmit).performClick();
        String modified = forget.getString(R.string.modify_success_tips);
        // Success is the modify-success toast together with the screen finishing.
        waitFor(FORGET, () -> modified.equals(ShadowToast.getTextOfLatestToast()) && forget.isFinishing());
        assertEquals(modified, ShadowToast.getTextOfLatestToast());
        assertTrue(forget.isFinishing());
    }

    @Test
    public void signsInWithWeChatThroughTheSignInService() throws Exception {
        LoginActivity login = openLogin();
        // WeChat not installed: nothing is asked of the server
        login.findViewById(R.id.im_Lonin_WeiXin).performClick();
        // One idle is enough because nothing should be sent; no polling is needed to prove an
        // absence.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(server.last(THIRD));

        UMShareAPI.setInstalled(SHARE_MEDIA.WEIXIN, true);
        // The profile handed back by the WeChat sign-in: unionid is sent as openId and openid as
        // openIdActual, as the assertions below show.
        Map<String, String> profile = new HashMap<>();
        profile.put("access_token", "wx-token");
        profile.put("unionid", "wx-openid-0001");
        profile.put("openid", "wx-open-actual");
        profile.put("name", "Lin");
        profile.put("iconurl", "");
        UMShareAPI.setSignInData(profile);
        login.findViewById(R.id.im_Lonin_WeiXin).performClick();
        waitFor(THIRD, () -> login.isFinishing() && "10001".equals(UserInfoUtil.getInstance().getAccountid()));

        @SuppressWarnings("unchecked")
        Map<String, Object> sent = (Map<String, Object>) server.last(THIRD).json;
        assertEquals("wx-openid-0001", sent.get("openId"));
        assertEquals("wx-open-actual", sent.get("openIdActual"));
        assertEquals("wx", sent.get("loginPlat"));
        assertEquals("10001", UserInfoUtil.getInstance().getAccountid());
        assertTrue(login.isFinishing());
    }

    @Test
    public void aWeChatAccountWithoutPhoneIsMergedWithThePhonesAccount() throws Exception {
        // A second account that has a WeChat id but bindPhone 0, so the WeChat sign-in leads to
        // BindPhoneActivity rather than finishing.
        Map<String, Object> unbound = new HashMap<>();
        unbound.put("openId", "wx-openid-0002");
        unbound.put("uToken", "stand-in-utoken-0002");
        unbound.put("uId", "10002");
        unbound.put("bindPhone", 0);
        server.account(unbound);
        // bindMerge 3 with a message makes the bind page ask for confirmation in an alert dialog
        // before merging.
        server.seed("member-api/thirdparty/phone/validate", "{\"bindMerge\":3,\"msg\":\"该手机号已注册，是否合并\"}");
        // The merge answers with account 10001 and hasLabelSetting "0"; after it the test expects
        // FavouriteLableSelectActivity to be started.
        server.seed("ig-rs/member/thirdparty/phone/merge", "{\"member\":{\"uId\":\"10001\",\"uToken\":\"stand-in-utoken-0001\",\"hasLabelSetting\":\"0\"}}");
        LoginActivity login = openLogin();
        UMShareAPI.setInstalled(SHARE_MEDIA.WEIXIN, true);
        Map<String, String> profile = new HashMap<>();
        profile.put("access_token", "wx-token");
        profile.put("unionid", "wx-openid-0002");
        profile.put("openid", "wx-open-actual");
        profile.put("name", "Lin");
        profile.put("iconurl", "");
        UMShareAPI.setSignInData(profile);
        login.findViewById(R.id.im_Lonin_WeiXin).performClick();
        // Done as soon as any activity is started after oauthReg; the next line checks which one.
        waitFor(THIRD, () -> shadowOf(login).peekNextStartedActivity() != null);

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), next.getComponent().getClassName());
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, next).setup().get();
        ((EditText) bind.findViewById(R.id.et_phone)).setText(PHONE);
        ((EditText) bind.findViewById(R.id.et_verify_code)).setText("123456");
        bind.findViewById(R.id.btn_confirm).performClick();
        waitFor("member-api/thirdparty/phone/validate", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // btn_confirm is looked up inside the alert dialog; the bind page has a button with the
        // same id.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_confirm).performClick();
        waitFor("ig-rs/member/thirdparty/phone/merge", () -> shadowOf(bind).peekNextStartedActivity() != null
                && "10001".equals(UserInfoUtil.getInstance().getAccountid()));

        StandInServer.Recorded merge = server.last("ig-rs/member/thirdparty/phone/merge");
        // The merge carries the phone typed on the bind page and the WeChat id of the unbound
        // account.
        assertEquals(PHONE, merge.param("phoneNo"));
        assertEquals("wx-openid-0002", merge.param("openId"));
        assertEquals("10001", UserInfoUtil.getInstance().getAccountid());
        assertEquals(FavouriteLableSelectActivity.class.getName(), shadowOf(bind).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registerShowsItsAgreementSheetAndRejectingItLeaves() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.btnRegist).performClick();
        PhoneActivity register = Robolectric.buildActivity(PhoneActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        // the sheet opens half a second after the page
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals(register.getString(R.string.jpush_refuse_txt),
                ((TextView) sheet.findViewById(R.id.cancelTv)).getText().toString());
        View reject = sheet.findViewById(R.id.register_confirm_reject);
        // A height above zero shows that the reject button was laid out, not only marked visible.
        assertTrue(reject.isShown() && reject.getHeight() > 0);
        reject.performClick();

        assertTrue(register.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theCountrySheetOpensWholeDownToZ() throws Exception {
        // An empty recordList is enough for the country list to be treated as fetched.
        server.seed("member-api/countrycode/findUpdatedRecord", "{\"recordList\":[]}");
        LoginActivity login = openLogin();
        View area = login.findViewById(R.id.countryAreaTv);
        int[] at = new int[2];
        area.getLocationInWindow(at);
        // The centre of the country field, in window coordinates, so the touch lands on it.
        float x = at[0] + area.getWidth() / 2f, y = at[1] + area.getHeight() / 2f;
        // A real DOWN then UP at that point, 10 ms apart, goes through the window's hit testing
        // instead of calling performClick.
        login.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        login.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        // The stored CountryCodeRequestTime becoming non-empty marks that the country answer has
        // been handled.
        waitFor("member-api/countrycode/findUpdatedRecord",
                () -> !LocalDao.getInstance().getString("CountryCodeRequestTime", "time", "").isEmpty());

        Dialog sheet = ShadowDialog.getLatestDialog();
        View bar = sheet.findViewById(R.id.quickIndexBar);
        bar.getLocationInWindow(at);
        // Z, the last of the bar's 26 letters, lies inside the window
        assertTrue(bar.isShown() && bar.getHeight() > 0 && at[1] + bar.getHeight() <= sheet.getWindow().getDecorView().getHeight());
    }
}
