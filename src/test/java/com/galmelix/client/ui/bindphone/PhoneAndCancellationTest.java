/*
 * Exercises the account screens reached from AccountAndBindSettings under Robolectric against a
 * local server: a bound-phone change, a password change, account cancellation, and a QQ binding
 * fed straight to ThirdAuthListener. setUp saves a user with uid, token, phone and phone code 86,
 * and seeds an empty bound-account list and an image code. Each test opens settings with
 * openAccount, which waits until the bound list is requested and the number shown. SMS codes are
 * asked for through the image-code dialog, which confirmImageCode fills and confirms. Multi-step
 * screens are driven through their fragments by index.
 */
package com.galmelix.client.ui.bindphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.common.core.utils.AppUtils;
import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.ui.AccountAndBindSettings;
import com.galmelix.client.ui.LoginActivity;
import com.galmelix.client.ui.ModifyPassordActivity;
import com.galmelix.client.ui.ThirdAuthListener;
import com.galmelix.client.util.Constant;
import com.galmelix.client.util.UserInfoUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * Account jobs from settings' account and binding screen: change the bound phone (the old number's
 * SMS code, then the new number's), change the password, cancel the account with an SMS code, and
 * bind a third-party account once it is authorized.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneAndCancellationTest {
    /**
     * Endpoint paths, matched against recorded requests by server.last and waitFor.
     */
    private static final String BOUND = "member-api/thirdparty/findBindAccount";
    private static final String IMG_CODE = "ig-rs/member/validateCode";
    private static final String SMS = "member-api/member/getQuickPhoneSMSNewImageCode";
    private static final String CHECK_SMS = "member-api/member/checkSMS";
    private static final String IS_BOUND = "member-api/member/checkPhoneIsBind";
    private static final String CHANGE = "member-api/member/changePhone";
    private static final String REMOVE = "member-api/member/removeAccount";
    private static final String FORGET_SMS = "member-api/member/getPasswordPhoneSMSNew";
    private static final String FORGET = "member-api/member/forgetPassword";
    private static final String PHONE = "13800000001";
    private static final String NEW_PHONE = "13900000002";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty("galmelix.host", server.baseUrl());
        // As IndexActivity does when the app starts.
        Constant.DEVICEID = AppUtils.generateDeviceId(RuntimeEnvironment.getApplication());
        UserBean user = new UserBean();
        user.setuId("10001");
        user.setuToken("stand-in-utoken-0001");
        user.setPhoneNo(PHONE);
        user.setPhoneCode("86");
        UserInfoUtil.getInstance().saveUser(user);
        UserInfoUtil.getInstance().saveAccountId(user.getuId());
        // No third-party accounts are bound at first; the QQ test reseeds this list.
        server.seed(BOUND, "[]");
        // The image-code answer carries a real PNG as Base64; NO_WRAP keeps it free of line breaks
        // so it fits in one JSON string.
        String png = Base64.encodeToString(Files.readAllBytes(Paths.get("stubs/server/files/work1.png")), Base64.NO_WRAP);
        server.seed(IMG_CODE, "{\"img\":\"" + png + "\"}");
    }

    @After
    public void tearDown() {
        System.clearProperty("galmelix.host");
        server.stop();
    }

    /** Waits for the request to path, then for what the test asserts next. */
    private void waitFor(String path, BooleanSupplier until) throws InterruptedException {
        // Each phase polls up to 500 times, running the main looper before each 10 ms sleep, so
        // each can take about 5 s. Neither throws, so a timeout surfaces at the next assertion.
        for (int i = 0; i < 500 && server.last(path) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        for (int i = 0; i < 500 && !until.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private AccountAndBindSettings openAccount() throws InterruptedException {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AccountAndBindSettings.launch(caller);
        AccountAndBindSettings account = Robolectric.buildActivity(AccountAndBindSettings.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // The telephone row joins the saved phone code and number as "+86 " then the number; the
        // wait checks it only after the bound-account request has been made.
        waitFor(BOUND, () -> ("+86 " + PHONE).equals(((TextView) account.findViewById(R.id.tv_telephone)).getText().toString()));
        return account;
    }

    /** Types the image code into the dialog the SMS button opens and confirms it. */
    private void confirmImageCode() throws InterruptedException {
        // Cleared so that server.last(SMS) afterwards returns this round's SMS request, not one
        // from an earlier step; callers click the SMS button just before calling this.
        server.clearRequests();
        waitFor(IMG_CODE, PhoneAndCancellationTest::imageCodeShown);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.codeEdt)).setText("1234");
        // The toast count is taken first because an earlier round may already have left the same
        // code-sent text as the latest toast; requiring a higher count waits for a new one.
        int toasts = ShadowToast.shownToastCount();
        dialog.findViewById(R.id.confirmTv).performClick();
        String sent = RuntimeEnvironment.getApplication().getString(R.string.code_sended_tips);
        waitFor(SMS, () -> ShadowToast.shownToastCount() > toasts && sent.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The image code dialog is open. */
    private static boolean imageCodeShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Checking for codeEdt tells the image-code dialog apart from any other dialog that is
        // latest.
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.codeEdt) != null;
    }

    @Test
    public void boundPhoneIsChangedAfterBothNumbersAreVerified() throws Exception {
        // Every endpoint this flow calls answers with an empty object.
        server.seed(SMS, "{}");
        server.seed(CHECK_SMS, "{}");
        server.seed(IS_BOUND, "{}");
        server.seed(CHANGE, "{}");
        AccountAndBindSettings account = openAccount();
        assertEquals("+86 " + PHONE, ((TextView) account.findViewById(R.id.tv_telephone)).getText().toString());
        account.findViewById(R.id.tv_telephone).performClick();
        Intent intent = shadowOf(account).getNextStartedActivity();
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Read once and reused: index 0 shows the bound number, 1 verifies the old number, 2 takes
        // the new one.
        List<Fragment> steps = bind.getSupportFragmentManager().getFragments();
        // The shared layout's code step is BindPhone2Activity's: no resend or code field under the steps here.
        assertEquals(View.GONE, bind.findViewById(R.id.tv_resend).getVisibility());
        assertEquals(View.GONE, bind.findViewById(R.id.et_sms_code).getVisibility());

        // the old number
        steps.get(0).getView().findViewById(R.id.bt_change).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View old = steps.get(1).getView();
        old.findViewById(R.id.tv_getSmsCode).performClick();
        confirmImageCode();
        // The first code goes to the currently bound number.
        assertEquals(PHONE, server.last(SMS).params.get("phone"));
        ((EditText) old.findViewById(R.id.et_verify_code)).setText("123456");
        old.findViewById(R.id.next_bt).performClick();
        // The wait ends once checkSMS has been requested and step 2 is visible.
        waitFor(CHECK_SMS, () -> steps.get(2).isVisible());

        // the new number, which is the one receiving codes from now on
        Map<String, Object> moved = new LinkedHashMap<>();
        moved.put("phone", NEW_PHONE);
        moved.put("smsCode", "123456");
        // The server is given the new number and its code before that number's SMS is requested.
        server.account(moved);
        View fresh = steps.get(2).getView();
        ((EditText) fresh.findViewById(R.id.et_phone)).setText(NEW_PHONE);
        server.clearRequests();
        fresh.findViewById(R.id.tv_getSmsCode2).performClick();
        // The supplier is always true, so this only waits for the is-bound check request before
        // the image code is confirmed.
        waitFor(IS_BOUND, () -> true);
        confirmImageCode();
        assertEquals(NEW_PHONE, server.last(SMS).params.get("phone"));
        ((EditText) fresh.findViewById(R.id.et_verify_code)).setText("123456");
        ((EditText) fresh.findViewById(R.id.et_password1)).setText("galmelix123");
        ((EditText) fresh.findViewById(R.id.et_password2)).setText("galmelix124");
        fresh.findViewById(R.id.btnSubmit).performClick();
        // Mismatched passwords are refused locally: a toast and no changePhone request.
        assertEquals(bind.getString(R.string.password_not_equal), ShadowToast.getTextOfLatestToast());
        assertNull(server.last(CHANGE));

        ((EditText) fresh.findViewById(R.id.et_password2)).setText("galmelix123");
        fresh.findViewById(R.id.btnSubmit).performClick();
        // The account screen is still alive behind, and its telephone row updates to the new
        // number.
        waitFor(CHANGE, () -> bind.getString(R.string.change_phone_success).equals(ShadowToast.getTextOfLatestToast())
                && ("+86 " + NEW_PHONE).equals(((TextView) account.findViewById(R.id.tv_telephone)).getText().toString()));
        @SuppressWarnings("unchecked")
        Map<String, Object> sent = (Map<String, Object>) server.last(CHANGE).json;
        assertEquals(NEW_PHONE, sent.get("phoneNo"));
        assertEquals("123456", sent.get("smsCode"));
        assertEquals(bind.getString(R.string.change_phone_success), ShadowToast.getTextOfLatestToast());
        // The cached user now holds the new number.
        assertEquals(NEW_PHONE, UserInfoUtil.getInstance().getCacheUser().getPhoneNo());
        assertEquals("+86 " + NEW_PHONE, ((TextView) account.findViewById(R.id.tv_telephone)).getText().toString());
    }

    @Test
    public void anAuthorizedQqAccountIsBound() throws Exception {
        String validate = "member-api/thirdparty/phone/validateAccount";
        server.seed(validate, "{\"bindMerge\":1}");
        AccountAndBindSettings account = openAccount();
        // Reseeded after openAccount, so the first fetch stays empty and the refresh after binding
        // returns the QQ entry with type 2.
        server.seed(BOUND, "[{\"type\":2,\"nike\":\"QQ friend\"}]");
        Map<String, String> auth = new LinkedHashMap<>();
        auth.put("uid", "qq-uid-1");
        auth.put("access_token", "qq-token-1");
        auth.put("name", "QQ friend");
        // ThirdAuthListener is driven directly with a QQ authorization map rather than through the
        // sharing SDK.
        new ThirdAuthListener(account).onComplete(SHARE_MEDIA.QQ, 2, auth);
        TextView nick = account.findViewById(R.id.qq_nick);
        waitFor(validate, () -> nick.isShown() && "QQ friend".equals(nick.getText().toString()));

        assertEquals(account.getString(R.string.bind_ok_string), ShadowToast.getTextOfLatestToast());
        assertEquals("qq-uid-1", server.last(validate).params.get("openId"));
        // The map's uid is sent as openId, and the QQ platform as loginPlat qq.
        assertEquals("qq", server.last(validate).params.get("loginPlat"));
        assertEquals("QQ friend", nick.getText().toString());
    }

    @Test
    public void changePhonesFirstStepShowsTheBoundNumber() throws Exception {
        AccountAndBindSettings account = openAccount();
        account.findViewById(R.id.tv_telephone).performClick();
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class,
                shadowOf(account).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View first = bind.getSupportFragmentManager().getFragments().get(0).getView();
        String shown = ((TextView) first.findViewById(R.id.tv_bind_phone)).getText().toString();
        // The middle four digits are masked, so 13800000001 shows as 138****0001; the full text is
        // the failure message.
        assertTrue(shown, shown.contains("138****0001"));
    }

    @Test
    public void accountIsCancelledWithAnSmsCodeAfterTheAgreement() throws Exception {
        server.seed(SMS, "{}");
        server.seed(REMOVE, "{}");
        AccountAndBindSettings account = openAccount();
        account.findViewById(R.id.cancellation).performClick();
        Intent intent = shadowOf(account).getNextStartedActivity();
        assertEquals(CancellationActivity.class.getName(), intent.getComponent().getClassName());
        CancellationActivity cancel = Robolectric.buildActivity(CancellationActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> steps = cancel.getSupportFragmentManager().getFragments();

        View agreement = steps.get(0).getView();
        // The confirm button starts disabled; ticking the agreement checkbox enables it.
        assertTrue(!agreement.findViewById(R.id.bt_confirm).isEnabled());
        agreement.findViewById(R.id.checkbox).performClick();
        agreement.findViewById(R.id.bt_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        View confirm = steps.get(1).getView();
        confirm.findViewById(R.id.tv_getSmsCode).performClick();
        confirmImageCode();
        ((EditText) confirm.findViewById(R.id.et_verify_code)).setText("123456");
        confirm.findViewById(R.id.next_bt).performClick();
        waitFor(REMOVE, () -> shadowOf(cancel).peekNextStartedActivity() != null);

        // The cancellation request carries the saved phone number.
        assertEquals(PHONE, server.last(REMOVE).params.get("phoneNo"));
        Intent next = shadowOf(cancel).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Cancelling ends on the login screen with from set to logout.
        assertEquals("logout", next.getStringExtra("from"));
    }

    @Test
    public void passwordFormReadsNumberCodePasswordsThenItsButton() throws Exception {
        AccountAndBindSettings account = openAccount();
        account.findViewById(R.id.tv_password).performClick();
        ModifyPassordActivity modify = Robolectric.buildActivity(ModifyPassordActivity.class,
                shadowOf(account).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        int[] order = {R.id.et_tele, R.id.et_verify_code, R.id.et_pwd, R.id.et_pwd_confirm, R.id.btnSubmit};
        // Compares each adjacent pair, four comparisons for five views: the lower view must have a
        // height and must start no higher than the bottom of the one above.
        for (int i = 1; i < order.length; i++) {
            View above = modify.findViewById(order[i - 1]);
            View below = modify.findViewById(order[i]);
            assertTrue(below.getHeight() > 0 && below.getTop() >= above.getBottom());
        }
    }

    @Test
    public void passwordChangeSignsOutToSignInAgain() throws Exception {
        server.seed(FORGET_SMS, "{}");
        server.seed(FORGET, "{}");
        // A response for loginOut is seeded too, so a sign-out request during this flow gets an
        // answer.
        server.seed("member-api/member/loginOut", "{}");
        AccountAndBindSettings account = openAccount();
        account.findViewById(R.id.tv_password).performClick();
        Intent intent = shadowOf(account).getNextStartedActivity();
        assertEquals(ModifyPassordActivity.class.getName(), intent.getComponent().getClassName());
        ModifyPassordActivity modify = Robolectric.buildActivity(ModifyPassordActivity.class, intent).setup().get();

        // The dialog is handled inline instead of with confirmImageCode, because this screen's
        // code request goes to getPasswordPhoneSMSNew, not the path confirmImageCode waits on.
        modify.findViewById(R.id.verify_code_tv).performClick();
        server.clearRequests();
        waitFor(IMG_CODE, PhoneAndCancellationTest::imageCodeShown);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.codeEdt)).setText("1234");
        dialog.findViewById(R.id.confirmTv).performClick();
        waitFor(FORGET_SMS, () -> modify.getString(R.string.code_sended_tips).equals(ShadowToast.getTextOfLatestToast()));
        // The code goes to the saved number; et_tele is never typed into.
        assertEquals(PHONE, server.last(FORGET_SMS).params.get("phone"));

        ((EditText) modify.findViewById(R.id.et_verify_code)).setText("123456");
        ((EditText) modify.findViewById(R.id.et_pwd)).setText("newpass99");
        ((EditText) modify.findViewById(R.id.et_pwd_confirm)).setText("newpass99");
        modify.findViewById(R.id.btnSubmit).performClick();
        // Waits for the change request, then for the success toast and a started activity.
        waitFor(FORGET, () -> modify.getString(R.string.modify_success_tips).equals(ShadowToast.getTextOfLatestToast())
                && shadowOf(modify).peekNextStartedActivity() != null);

        assertEquals(modify.getString(R.string.modify_success_tips), ShadowToast.getTextOfLatestToast());
        // The stored account id is cleared, to null or empty, after the change.
        assertTrue(UserInfoUtil.getInstance().getAccountid() == null || UserInfoUtil.getInstance().getAccountid().isEmpty());
        Intent next = shadowOf(modify).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // A password change ends on the login screen with from set to logout, as cancellation
        // does.
        assertEquals("logout", next.getStringExtra("from"));
    }
}
