/*
 * Drives the CMS profile and security pages under Robolectric against a local StandInServer:
 * fields are typed into, controls are clicked or tapped, and the test then reads what the server
 * recorded. Each page is opened through open(), which hands it the same user info, so expected
 * values such as +86 138****0001 and phoneCode 86 follow from that one seed. Requests are looked
 * up by their recorded path under /api/, and await(...) polls until the asynchronous call or the
 * page finishing has happened before anything is asserted. Tests that need endpoints beyond those
 * seeded in setUp seed them before the action that reaches them.
 */
package com.galmelix.client.cms.ui.activity.mine;

import static com.galmelix.client.cms.CmsTestSupport.await;
import static com.galmelix.client.cms.CmsTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.R;
import com.galmelix.client.StandInSession;
import com.galmelix.client.cms.CmsTestSupport;
import com.galmelix.client.cms.ui.activity.login.CmsLoginAct;
import com.galmelix.client.cms.ui.activity.mine.feedback.CmsFeedBackAct;
import com.galmelix.client.cms.ui.activity.mine.headphoto.bean.CmsUserInfo;
import com.galmelix.client.cms.ui.activity.mine.security.CmsUserChangePhoneCheckAct;
import com.galmelix.client.cms.ui.activity.mine.security.CmsUserChangePhoneConfirmAct;
import com.galmelix.client.cms.ui.activity.mine.security.CmsUserChangePwdAct;
import com.galmelix.client.cms.ui.activity.mine.security.CmsUserSecurityAct;
import com.galmelix.client.cms.utils.CommonExtend;
import com.galmelix.client.dao.LocalDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.function.Supplier;

import kotlin.Pair;
import stubs.server.StandInServer;

/**
 * The CMS profile: change the password (user/password, then sign in again), check the current
 * phone's SMS code before changing the phone (user/checkSmsCode), bind a new phone with a captcha
 * and an SMS code (user/changeBinding), and send feedback (feedback/add).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IGalleryApplication.class)
public class CmsProfileTest {
    /**
     * setUp assigns a newly started server before each test and tearDown stops it afterwards, so a
     * test reads the requests it caused itself.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = CmsTestSupport.start();
        // Replies of true for three endpoints the tests end on; the country, captcha, SMS and
        // binding endpoints are seeded only by the tests that reach them.
        server.seedCms("user/password", true);
        server.seedCms("user/checkSmsCode", true);
        server.seedCms("feedback/add", true);
    }

    @After
    public void tearDown() {
        CmsTestSupport.stop(server);
    }

    /** The page, started as the profile and security pages start it, with the user's info. */
    private <T extends Activity> T open(Class<T> page) {
        // Every page gets phone 13800000001 under country code 86; the masked +86 138****0001 and
        // the mobile and phoneCode values asserted below all come from this seed.
        CmsUserInfo info = new CmsUserInfo();
        info.setUserPhone("13800000001");
        info.setCountryCode("86");
        // createIntent puts the info under the USERINFO key; setup() drives the page to resumed
        // and visible() attaches its window so views are measured and laid out, which the tap and
        // position helpers rely on.
        return Robolectric.buildActivity(page, CommonExtend.INSTANCE.createIntent(RuntimeEnvironment.getApplication(), page,
                new Pair[]{new Pair<>("USERINFO", info)})).setup().visible().get();
    }

    /**
     * Replaces the field's text in one step, without focusing the field or sending key events.
     */
    private static void type(Activity act, int id, String text) {
        ((EditText) act.findViewById(id)).setText(text);
    }

    @Test
    public void changingThePasswordSignsTheUserInAgain() throws Exception {
        CmsUserChangePwdAct act = open(CmsUserChangePwdAct.class);
        // The new password mixes letters, digits and a symbol, and the confirmation matches, so
        // the page's own checks pass and the request goes out.
        type(act, R.id.cms_mine_security_old_pwd_et, "cms123456");
        type(act, R.id.cms_mine_security_new_pwd_et, "abc1234!");
        type(act, R.id.cms_mine_security_sure_pwd_et, "abc1234!");
        act.findViewById(R.id.change_pwd_commit_bt).performClick();

        // The request leaves asynchronously, so this polls until the server has recorded it before
        // reading its parameters; both passwords travel as request parameters, not a JSON body.
        await(() -> server.last("/api/user/password") != null);
        assertEquals("cms123456", server.last("/api/user/password").param("oldPassword"));
        assertEquals("abc1234!", server.last("/api/user/password").param("newPassword"));
        // On success the page finishes and the login page is started next, and the stored CMS
        // token is left empty, so the user must sign in again.
        await(act::isFinishing);
        next(act, CmsLoginAct.class);
        assertEquals("", LocalDao.getInstance().getCmsToken());
    }

    @Test
    public void aNewPasswordWithoutASymbolIsRefused() throws Exception {
        CmsUserChangePwdAct act = open(CmsUserChangePwdAct.class);
        type(act, R.id.cms_mine_security_old_pwd_et, "cms123456");
        // abc12345 has letters and digits but no symbol, the one rule this case breaks; both
        // entries match.
        type(act, R.id.cms_mine_security_new_pwd_et, "abc12345");
        type(act, R.id.cms_mine_security_sure_pwd_et, "abc12345");
        act.findViewById(R.id.change_pwd_commit_bt).performClick();
        // Runs the work posted to the main looper so the toast exists before it is read.
        ShadowLooper.idleMainLooper();

        assertEquals(act.getString(R.string.cms_mine_security_validate_tag), ShadowToast.getTextOfLatestToast());
        // Refused on the device: no password request reaches the server.
        assertNull(server.last("/api/user/password"));
    }

    /** A finger's tap at the middle of the view, where it lies in its window. */
    private static void tap(Activity act, View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Worked example: a 200 by 50 view whose window position is (20, 300) is pressed at (120,
        // 325).
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        View decor = act.getWindow().getDecorView();
        // Dispatching through the decor view makes the window hit-test the point, so a view that
        // is covered or outside the window does not get the click, unlike performClick; the up
        // event at the same point completes it.
        decor.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        decor.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, x, y, 0));
        // View posts its click to run after the up event, so the looper must be idled before the
        // result is checked.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void twoDifferentNewPasswordsAreToldApart() throws Exception {
        // Reaches the password page the way a user does, from the security page's modify-password
        // text, so it is started by the security page rather than by open().
        CmsUserSecurityAct security = open(CmsUserSecurityAct.class);
        tap(security, StandInSession.findText(security.getWindow().getDecorView(),
                security.getString(R.string.cms_mine_security_modify_pwd)));
        CmsUserChangePwdAct act = next(security, CmsUserChangePwdAct.class);
        type(act, R.id.cms_mine_security_old_pwd_et, "cms123456");
        type(act, R.id.cms_mine_security_new_pwd_et, "abc1234!");
        // Only the last character differs, abc1234! against abc1234?, so both pass the symbol rule
        // and the mismatch is the only reason left to refuse.
        type(act, R.id.cms_mine_security_sure_pwd_et, "abc1234?");
        tap(act, act.findViewById(R.id.change_pwd_commit_bt));

        // The toast is compared against a literal rather than a string resource.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("/api/user/password"));
    }

    @Test
    public void theChangePhoneDialogShowsTheCurrentNumber() {
        CmsUserSecurityAct act = open(CmsUserSecurityAct.class);
        View row = StandInSession.findText(act.getWindow().getDecorView(), act.getString(R.string.cms_mine_setting_user_phone));
        // The label found by its text has no listener of its own; the loop climbs parents until it
        // reaches the clickable row that holds it.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        ShadowLooper.idleMainLooper();
        // The tip is read from the dialog the row opened, the latest one shown.
        TextView tips = ShadowDialog.getLatestDialog().findViewById(R.id.cms_change_phone_tips);
        // The actual text is the failure message; only the ending is checked: after +86, the first
        // three and last four digits of 13800000001 are kept and the middle four masked.
        assertTrue(tips.getText().toString(), tips.getText().toString().endsWith("+86 138****0001"));
    }

    @Test
    public void theCurrentPhoneIsCheckedBeforeANewOneIsAsked() throws Exception {
        CmsUserChangePhoneCheckAct act = open(CmsUserChangePhoneCheckAct.class);
        type(act, R.id.cms_mine_security_checke_code_et, "123456");
        act.findViewById(R.id.change_commit_bt).performClick();

        await(() -> server.last("/api/user/checkSmsCode") != null);
        // This endpoint takes a JSON body, read back as a map; mobile is the seeded current
        // number, which this test never types, and verifyCode is the typed code.
        Map<?, ?> body = (Map<?, ?>) server.last("/api/user/checkSmsCode").json;
        assertEquals("13800000001", body.get("mobile"));
        assertEquals("123456", body.get("verifyCode"));
        await(act::isFinishing);
        // A confirmed code finishes the check page and starts the page for the new number.
        next(act, CmsUserChangePhoneConfirmAct.class);
    }

    @Test
    public void theNewPhonePageTellsTheCurrentNumber() {
        CmsUserChangePhoneConfirmAct act = open(CmsUserChangePhoneConfirmAct.class);
        TextView tip = act.findViewById(R.id.cms_mine_security_phone_tip_tv);
        // The whole tip is compared, so its masking and +86 prefix come from the same seed as the
        // dialog test.
        assertEquals("当前手机号：+86 138****0001，更换手机号后，下次登录请使用新手机号", tip.getText().toString());
    }

    @Test
    public void theCountryListShowsWithoutItsLoadingSpinner() throws Exception {
        // The server answers with an empty record list; the test only needs the request to
        // complete.
        server.seedCms("user/getCountryCode", "{\"recordList\":[]}");
        CmsUserChangePhoneConfirmAct act = open(CmsUserChangePhoneConfirmAct.class);
        // Tapping the country-code area opens the country sheet and sets off the country request.
        tap(act, act.findViewById(R.id.cms_mine_security_phone_layout));
        // The test takes a non-empty stored CountryCodeRequestTime as the sign that the country
        // reply has been handled.
        await(() -> !LocalDao.getInstance().getString("CountryCodeRequestTime", "time", "").isEmpty());
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        // isShown requires the view and every ancestor to be visible, so a list inside a hidden
        // container fails here.
        assertTrue(sheet.findViewById(R.id.listView).isShown());
        assertFalse(sheet.findViewById(R.id.spinnerImageView).isShown());
    }

    @Test
    public void aFingerOnACountryRowPicksItsCode() throws Exception {
        server.seedCms("user/getCountryCode", "{\"recordList\":[]}");
        CmsUserChangePhoneConfirmAct act = open(CmsUserChangePhoneConfirmAct.class);
        tap(act, act.findViewById(R.id.cms_mine_security_phone_layout));
        await(() -> !LocalDao.getInstance().getString("CountryCodeRequestTime", "time", "").isEmpty());
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        // Row 1 is expected to be the 852 entry even though the server sent no records; getChildAt
        // counts only rows currently laid out.
        View hongKong = ((android.widget.ListView) sheet.findViewById(R.id.listView)).getChildAt(1);
        int[] at = new int[2];
        hongKong.getLocationInWindow(at);
        // The row must have height and end inside the sheet's window, or a touch at its centre
        // would miss it.
        assertTrue(hongKong.getHeight() > 0 && at[1] + hongKong.getHeight() <= sheet.getWindow().getDecorView().getHeight());
        float x = at[0] + hongKong.getWidth() / 2f, y = at[1] + hongKong.getHeight() / 2f;
        sheet.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        sheet.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, x, y, 0));
        // Advances the looper clock by one second so work posted with a delay also runs before the
        // checks.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // The picked code shows as + 852, with a space after the plus, and the sheet is dismissed.
        assertEquals("+ 852", ((TextView) act.findViewById(R.id.cms_mine_security_country_code)).getText().toString());
        assertFalse(sheet.isShowing());
    }

    @Test
    public void aNewPhoneIsBoundWithTheCaptchaAndTheSmsCode() throws Exception {
        // The captcha reply carries an img field; sendSmsCode and changeBinding simply succeed.
        server.seedCms("user/captchaImageForphone", "{\"img\":\"aGVsbG8=\"}");
        server.seedCms("user/sendSmsCode", true);
        server.seedCms("user/changeBinding", true);
        CmsUserChangePhoneConfirmAct act = open(CmsUserChangePhoneConfirmAct.class);
        // The get-code control acts on the number typed here, so the field is filled first.
        type(act, R.id.cms_mine_security_curr_phone, "13900000002");
        act.findViewById(R.id.cms_mine_setting_get_code_tv).performClick();

        // The captcha picture is asked for the new number and shown in a dialog; its code asks for the SMS.
        await(() -> server.last("/api/user/captchaImageForphone") != null);
        // The captcha is requested for the typed number as a phone parameter, not in a JSON body.
        assertEquals("13900000002", server.last("/api/user/captchaImageForphone").param("phone"));
        // a loading dialog may show over it while the picture is fetched
        Supplier<android.app.Dialog> shown = () -> ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && d.findViewById(R.id.codeEdt) != null).findFirst().orElse(null);
        // The supplier is re-evaluated on every poll, so it finds the captcha dialog whenever it
        // appears, whichever dialog was created last.
        await(() -> shown.get() != null);
        android.app.Dialog captcha = shown.get();
        ((EditText) captcha.findViewById(R.id.codeEdt)).setText("ab12");
        // Confirming the captcha sends the SMS request with the typed captcha code as imageCode
        // and the new number as mobile.
        captcha.findViewById(R.id.confirmTv).performClick();
        await(() -> server.last("/api/user/sendSmsCode") != null);
        Map<?, ?> sms = (Map<?, ?>) server.last("/api/user/sendSmsCode").json;
        assertEquals("13900000002", sms.get("mobile"));
        assertEquals("ab12", sms.get("imageCode"));

        // The SMS code goes into a field with the same id the check page uses.
        type(act, R.id.cms_mine_security_checke_code_et, "654321");
        act.findViewById(R.id.change_commit_bt).performClick();
        await(() -> server.last("/api/user/changeBinding") != null);
        Map<?, ?> bind = (Map<?, ?>) server.last("/api/user/changeBinding").json;
        assertEquals("13900000002", bind.get("mobile"));
        // No country was picked, so phoneCode stays 86 from the user info; the next test gets 852
        // after a pick.
        assertEquals("86", bind.get("phoneCode"));
        assertEquals("654321", bind.get("verifyCode"));
        // A successful binding finishes the page.
        await(act::isFinishing);
        assertTrue(act.isFinishing());
    }

    @Test
    public void aNewPhoneIsBoundUnderTheCountryPickedForIt() throws Exception {
        server.seedCms("user/getCountryCode", "{\"recordList\":[]}");
        server.seedCms("user/captchaImageForphone", "{\"img\":\"aGVsbG8=\"}");
        server.seedCms("user/sendSmsCode", true);
        server.seedCms("user/changeBinding", true);
        CmsUserChangePhoneConfirmAct act = open(CmsUserChangePhoneConfirmAct.class);
        // The same sheet tap and row-1 touch as the country test, done before any number is typed.
        tap(act, act.findViewById(R.id.cms_mine_security_phone_layout));
        await(() -> !LocalDao.getInstance().getString("CountryCodeRequestTime", "time", "").isEmpty());
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        View hongKong = ((android.widget.ListView) sheet.findViewById(R.id.listView)).getChildAt(1);
        int[] at = new int[2];
        hongKong.getLocationInWindow(at);
        float x = at[0] + hongKong.getWidth() / 2f, y = at[1] + hongKong.getHeight() / 2f;
        sheet.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        sheet.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);

        type(act, R.id.cms_mine_security_curr_phone, "51234567");
        act.findViewById(R.id.cms_mine_setting_get_code_tv).performClick();
        Supplier<android.app.Dialog> shown = () -> ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && d.findViewById(R.id.codeEdt) != null).findFirst().orElse(null);
        await(() -> shown.get() != null);
        ((EditText) shown.get().findViewById(R.id.codeEdt)).setText("ab12");
        shown.get().findViewById(R.id.confirmTv).performClick();
        await(() -> server.last("/api/user/sendSmsCode") != null);
        // The picked country already travels with the SMS request, not only with the binding.
        assertEquals("852", ((Map<?, ?>) server.last("/api/user/sendSmsCode").json).get("phoneCode"));

        type(act, R.id.cms_mine_security_checke_code_et, "654321");
        act.findViewById(R.id.change_commit_bt).performClick();
        await(() -> server.last("/api/user/changeBinding") != null);
        Map<?, ?> bind = (Map<?, ?>) server.last("/api/user/changeBinding").json;
        assertEquals("51234567", bind.get("mobile"));
        // Mobile 51234567 with phoneCode 852: the pick replaced the 86 from the user info.
        assertEquals("852", bind.get("phoneCode"));
        await(act::isFinishing);
    }

    @Test
    public void theCountryListOutlivesATurnOfTheScreen() throws Exception {
        server.seedCms("user/getCountryCode", "{\"recordList\":[]}");
        CmsUserInfo info = new CmsUserInfo();
        info.setUserPhone("13800000001");
        info.setCountryCode("86");
        // Kept as a controller rather than the bare page so recreate() can run the screen-turn
        // path on it.
        org.robolectric.android.controller.ActivityController<CmsUserChangePhoneConfirmAct> page = Robolectric.buildActivity(
                CmsUserChangePhoneConfirmAct.class, CommonExtend.INSTANCE.createIntent(RuntimeEnvironment.getApplication(),
                        CmsUserChangePhoneConfirmAct.class, new Pair[]{new Pair<>("USERINFO", info)})).setup().visible();
        tap(page.get(), page.get().findViewById(R.id.cms_mine_security_phone_layout));
        // Exactly one country request, with the list on screen, before the screen turns.
        await(() -> server.requests().stream().filter(r -> r.path.endsWith("user/getCountryCode")).count() == 1
                && ShadowDialog.getLatestDialog().findViewById(R.id.listView).isShown());

        // recreate() destroys the page and builds a new one from saved state, as a configuration
        // change does; page.get() then returns the new instance.
        page.recreate();
        // The recreated page makes its own country request, bringing the count to two.
        await(() -> server.requests().stream().filter(r -> r.path.endsWith("user/getCountryCode")).count() == 2);
        ShadowLooper.idleMainLooper();
        // The country sheet is a fragment tagged cmsDialog, which must be added again on the new
        // page.
        assertTrue(page.get().getSupportFragmentManager().findFragmentByTag("cmsDialog").isAdded());
    }

    @Test
    public void sendsFeedback() throws Exception {
        CmsFeedBackAct act = open(CmsFeedBackAct.class);
        // The feedback text goes out unchanged as the JSON content field.
        type(act, R.id.cms_feedback_etsuggest, "希望支持定时息屏");
        act.findViewById(R.id.feed_back_commit_bt).performClick();

        await(() -> server.last("/api/feedback/add") != null);
        assertEquals("希望支持定时息屏", ((Map<?, ?>) server.last("/api/feedback/add").json).get("content"));
        await(act::isFinishing);
        assertTrue(act.isFinishing());
        // Finishing comes with the success toast from the string resource.
        assertEquals(act.getString(R.string.cms_feed_back_commit_succeed), ShadowToast.getTextOfLatestToast());
    }

    /** Bottom of a view in its window. */
    private static int bottom(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Window y of the top plus the height; with top(), positions compare in window coordinates
        // whatever parent holds each view.
        return at[1] + v.getHeight();
    }

    private static int top(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Window y of the view's top edge, the counterpart of bottom().
        return at[1];
    }

    @Test
    public void eachFormEndsWithItsButton() {
        CmsUserChangePwdAct pwd = open(CmsUserChangePwdAct.class);
        View change = pwd.findViewById(R.id.change_pwd_commit_bt);
        View oldPwd = pwd.findViewById(R.id.cms_mine_security_old_pwd_et);
        View newPwd = pwd.findViewById(R.id.cms_mine_security_new_pwd_et);
        View surePwd = pwd.findViewById(R.id.cms_mine_security_sure_pwd_et);
        // Each field starts at or below the end of the one before and the button comes last; >=
        // lets neighbours touch.
        assertTrue(top(newPwd) >= bottom(oldPwd));
        assertTrue(top(surePwd) >= bottom(newPwd));
        assertTrue(top(change) >= bottom(surePwd));

        // On the check page the order is get-code, then the code field, then the verify button.
        CmsUserChangePhoneCheckAct check = open(CmsUserChangePhoneCheckAct.class);
        View getCode = check.findViewById(R.id.cms_mine_setting_get_code_tv);
        View code = check.findViewById(R.id.cms_mine_security_checke_code_et);
        View verify = check.findViewById(R.id.change_commit_bt);
        assertTrue(top(code) >= bottom(getCode));
        assertTrue(top(verify) >= bottom(code));
    }
}
