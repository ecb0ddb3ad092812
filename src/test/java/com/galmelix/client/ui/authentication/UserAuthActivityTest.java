/*
 * Runs the real-name application flow under Robolectric against a local server. UserAuthActivity
 * takes type, name, ID number and, if the profile has no phone, a phone binding, then starts
 * UserAuthImageActivity, which collects card photos, uploads each and sends the application. setUp
 * saves a signed-in user, seeds the profile, upload and application endpoints, and grants storage
 * and camera permissions. Camera results are handed in with receiveResult, using small files that
 * photo writes. The upload seed answers every image with the same name, which is why each image
 * field later equals id-side.jpg.
 */
package com.galmelix.client.ui.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.common.core.utils.AppUtils;
import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.ui.TakePhotoActivity;
import com.galmelix.client.util.Constant;
import com.galmelix.client.util.UserInfoUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * Job "apply for real-name authentication": name and ID number, then both sides of the ID card
 * taken with the camera; the images are uploaded and the application sent with their names. An
 * organisation's application also needs its business licence.
 */
@RunWith(RobolectricTestRunner.class)
public class UserAuthActivityTest {
    /**
     * Endpoint paths; server.last, waitFor and the upload counts look recorded requests up by
     * these.
     */
    private static final String INFO = "ig-rs/member/getMyInfo";
    private static final String IMAGE = "ig-rs/member/uploadImage";
    private static final String AUTH = "member-api/member/authenMember";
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
        UserInfoUtil.getInstance().saveUser(user);
        UserInfoUtil.getInstance().saveAccountId(user.getuId());
        // The profile includes phoneNo, so the phone field is prefilled; the binding test reseeds
        // it without a phone.
        server.seed(INFO, "{\"member\":{\"uId\":\"10001\",\"nike\":\"Lin\",\"phoneNo\":\"13800000000\"}}");
        server.seed(IMAGE, "{\"imageName\":\"id-side.jpg\"}");
        server.seed(AUTH, "{\"imageName\":\"\"}");
        // Granted up front so the screens' permission checks pass without a dialog in the way of
        // the photo taps.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        System.clearProperty("galmelix.host");
        server.stop();
    }

    /** Waits for the request to path, then for what the test asserts next. */
    private void waitFor(String path, BooleanSupplier until) throws InterruptedException {
        // Each phase polls up to 500 times, idling the main looper before each 10 ms sleep, so
        // each can take about 5 s. Neither phase throws on timeout, so a missing request shows up
        // as a failing assertion afterwards.
        for (int i = 0; i < 500 && server.last(path) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        for (int i = 0; i < 500 && !until.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private Intent photo(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A few bytes are enough, since the tests check upload counts and returned names, not
            // image content.
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        }
        // The path extra is what the image screen receives as each camera result in these tests.
        return new Intent().putExtra("path", file.getPath());
    }

    @Test
    public void appliesWithNameIdNumberAndBothSidesOfTheCard() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The screen is started from a plain caller so its intent, extras included, can be taken
        // from the caller and used to build the real activity.
        UserAuthActivity.startActivity(caller, "", 1);
        UserAuthActivity auth = Robolectric.buildActivity(UserAuthActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // The phone field holds the seeded phoneNo once the profile answer has been applied.
        waitFor(INFO, () -> "13800000000".equals(((EditText) auth.findViewById(R.id.ed_input_phone)).getText().toString()));
        assertEquals("13800000000", ((EditText) auth.findViewById(R.id.ed_input_phone)).getText().toString());

        // the name is needed
        auth.findViewById(R.id.btn_next).performClick();
        // With an empty name the screen only shows a toast and starts nothing.
        assertEquals(auth.getString(R.string.auth_name_empty_tips), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(auth).getNextStartedActivity());

        ((EditText) auth.findViewById(R.id.ed_input_name)).setText("林一");
        ((EditText) auth.findViewById(R.id.ed_input_num)).setText("11010519491231002X");
        auth.findViewById(R.id.btn_next).performClick();
        Intent next = shadowOf(auth).getNextStartedActivity();
        assertEquals(UserAuthImageActivity.class.getName(), next.getComponent().getClassName());

        UserAuthImageActivity images = Robolectric.buildActivity(UserAuthImageActivity.class, next).setup().get();
        // no card images yet
        images.findViewById(R.id.btn_commit).performClick();
        // The front side is checked first, so with no photos the positive-image tip is the one
        // shown.
        assertEquals(images.getString(R.string.auth_idcard_positive_img_empty_tips), ShadowToast.getTextOfLatestToast());

        images.findViewById(R.id.igv_positive).performClick();
        Intent camera = shadowOf(images).getNextStartedActivity();
        assertEquals(TakePhotoActivity.class.getName(), camera.getComponent().getClassName());
        // receiveResult delivers the camera intent's result with RESULT_OK, as if
        // TakePhotoActivity had returned it.
        shadowOf(images).receiveResult(camera, Activity.RESULT_OK, photo("front.jpg"));
        images.findViewById(R.id.igv_negative).performClick();
        camera = shadowOf(images).getNextStartedActivity();
        shadowOf(images).receiveResult(camera, Activity.RESULT_OK, photo("back.jpg"));

        images.findViewById(R.id.btn_commit).performClick();
        // Waits for the application request, then for the screen to finish with the success toast.
        waitFor(AUTH, () -> images.isFinishing()
                && images.getString(R.string.application_submit_success).equals(ShadowToast.getTextOfLatestToast()));

        // One upload per card side; endsWith matches whatever prefix the recorded path carries.
        assertEquals(2, server.requests().stream().filter(r -> r.path.endsWith(IMAGE)).count());
        @SuppressWarnings("unchecked")
        Map<String, Object> sent = (Map<String, Object>) server.last(AUTH).json;
        assertEquals("林一", sent.get("name"));
        assertEquals("11010519491231002X", sent.get("certificateCode"));
        assertEquals("id-side.jpg", sent.get("orderImage"));
        assertEquals("id-side.jpg", sent.get("reverseImage"));
        assertEquals(images.getString(R.string.application_submit_success), ShadowToast.getTextOfLatestToast());
        assertTrue(images.isFinishing());
        // After success the cached user's authens value becomes 3.
        assertEquals("3", UserInfoUtil.getInstance().getCacheUser().getAuthens());
    }

    @Test
    public void aUserWithoutPhoneBindsItWithoutTheFixedPassword() throws Exception {
        // Without phoneNo in the profile, the phone binding section is shown instead of a filled
        // field.
        server.seed(INFO, "{\"member\":{\"uId\":\"10001\",\"nike\":\"Lin\"}}");
        server.seed("ig-rs/sys/bindPhone.action", "{}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UserAuthActivity.startActivity(caller, "", 1);
        UserAuthActivity auth = Robolectric.buildActivity(UserAuthActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        waitFor(INFO, () -> auth.findViewById(R.id.layout_phone_band).getVisibility() == View.VISIBLE);
        ((EditText) auth.findViewById(R.id.ed_input_name)).setText("林一");
        ((EditText) auth.findViewById(R.id.ed_input_num)).setText("11010519491231002X");
        ((EditText) auth.findViewById(R.id.ed_input_phone)).setText("13800000001");
        // confirm is called directly with the code 1234. The SMS request to getPhoneSMSNew
        // follows, and the SMS button's text moving away from its default marks the reply as
        // handled.
        auth.confirm("1234");
        waitFor("member-api/member/getPhoneSMSNew", () -> !auth.getString(R.string.get_verify_code_txt)
                .contentEquals(((TextView) auth.findViewById(R.id.btnGetSmsCode)).getText()));
        ((EditText) auth.findViewById(R.id.verify_code)).setText("123456");

        auth.findViewById(R.id.btn_next).performClick();
        waitFor("ig-rs/sys/bindPhone.action", () -> shadowOf(auth).peekNextStartedActivity() != null);

        StandInServer.Recorded bind = server.last("ig-rs/sys/bindPhone.action");
        assertEquals("13800000001", bind.param("phone"));
        // The password sent with the binding is not the typed SMS code; the test only fixes its
        // length at 13.
        assertNotEquals("123456", bind.param("pwd"));
        assertEquals(13, bind.param("pwd").length());
        // The binding completes before the image screen is started.
        assertEquals(UserAuthImageActivity.class.getName(),
                shadowOf(auth).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anOrganisationAlsoNeedsItsLicence() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UserAuthActivity.startActivity(caller, "", 1);
        UserAuthActivity auth = Robolectric.buildActivity(UserAuthActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        waitFor(INFO, () -> "13800000000".equals(((EditText) auth.findViewById(R.id.ed_input_phone)).getText().toString()));
        ((RadioButton) auth.findViewById(R.id.Auth_radio_C)).setChecked(true);
        ((EditText) auth.findViewById(R.id.ed_input_name)).setText("画廊有限公司");
        ((EditText) auth.findViewById(R.id.ed_input_num)).setText("11010519491231002X");
        auth.findViewById(R.id.btn_next).performClick();
        UserAuthImageActivity images = Robolectric.buildActivity(UserAuthImageActivity.class,
                shadowOf(auth).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, images.findViewById(R.id.license_Rel).getVisibility());

        images.findViewById(R.id.igv_positive).performClick();
        shadowOf(images).receiveResult(shadowOf(images).getNextStartedActivity(), Activity.RESULT_OK, photo("front.jpg"));
        images.findViewById(R.id.igv_negative).performClick();
        shadowOf(images).receiveResult(shadowOf(images).getNextStartedActivity(), Activity.RESULT_OK, photo("back.jpg"));
        // no licence yet: refused
        images.findViewById(R.id.btn_commit).performClick();
        assertEquals(images.getString(R.string.auth_org_img_empty_tips), ShadowToast.getTextOfLatestToast());
        // The missing licence is caught before anything is uploaded.
        assertNull(server.last(IMAGE));

        images.findViewById(R.id.license_pic).performClick();
        shadowOf(images).receiveResult(shadowOf(images).getNextStartedActivity(), Activity.RESULT_OK, photo("licence.jpg"));
        images.findViewById(R.id.btn_commit).performClick();
        waitFor(AUTH, images::isFinishing);

        // Three uploads: both card sides and the licence.
        assertEquals(3, server.requests().stream().filter(r -> r.path.endsWith(IMAGE)).count());
        @SuppressWarnings("unchecked")
        Map<String, Object> sent = (Map<String, Object>) server.last(AUTH).json;
        assertEquals("机构", sent.get("userType"));
        assertEquals("id-side.jpg", sent.get("businessImage"));
        assertTrue(images.isFinishing());
    }
}
