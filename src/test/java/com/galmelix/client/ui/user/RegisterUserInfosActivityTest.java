/*
 * Tests the profile step that follows registration. Before each test, setUp starts a local
 * StandInServer, sets a device id, saves a signed-in UserBean and seeds the updateInfo answer. One
 * test checks that saving with no nickname only shows a toast. It then posts a
 * RegisterUserInfoEventBusBean on the default EventBus and saves again. Finally it checks the STS
 * request, the JSON body sent to updateInfo, and that the introduction screen opens as this one
 * finishes. The other tests save with no picked photo and check that a default avatar was
 * uploaded, and that the avatar row lays out and draws.
 */
package com.galmelix.client.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.common.core.utils.AppUtils;
import com.galmelix.client.R;
import com.galmelix.client.StandInSession;
import com.galmelix.client.bean.eventbean.RegisterUserInfoEventBusBean;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.ui.igallery.AddIgalleryIntroductionActivity;
import com.galmelix.client.util.Constant;
import com.galmelix.client.util.UserInfoUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import stubs.server.StandInServer;

/**
 * Job "complete the new profile" after registering: a chosen avatar is uploaded and the nickname
 * and avatar saved, then the introduction step opens; an empty nickname is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterUserInfosActivityTest {
    /**
     * The test with a picked avatar expects a request to STS; UPDATE receives the saved profile.
     */
    private static final String STS = "ig-rs/oss/genertateSTS.action";
    private static final String UPDATE = "member-api/member/updateInfo";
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
        // updateInfo answers an empty object in every test; its recorded request is what the tests
        // wait for.
        server.seed(UPDATE, "{}");
    }

    @After
    public void tearDown() {
        System.clearProperty("galmelix.host");
        server.stop();
    }

    @Test
    public void chosenAvatarAndNicknameAreSaved() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        RegisterUserInfosActivity.launch(caller);
        RegisterUserInfosActivity profile = Robolectric.buildActivity(RegisterUserInfosActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        // Saving while the nickname is still empty is expected to show only the
        // regitser_name_empty toast.
        profile.findViewById(R.id.btnSave).performClick();
        assertEquals(profile.getString(R.string.regitser_name_empty), ShadowToast.getTextOfLatestToast());

        // the avatar as the picture picker hands it on
        File avatar = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        // Copies a PNG fixture into the app cache, so the path posted below names a real image
        // file.
        Files.copy(Paths.get("stubs/server/files/work1.png"), avatar.toPath());
        RegisterUserInfoEventBusBean picked = new RegisterUserInfoEventBusBean();
        picked.setImagePath(avatar.getPath());
        // Posting on the default EventBus delivers the image path to the screen in the form a
        // picker result would take.
        EventBus.getDefault().post(picked);
        ((EditText) profile.findViewById(R.id.et_nickname)).setText("林一");
        profile.findViewById(R.id.btnSave).performClick();
        // At most 500 rounds of idling and 10 ms sleeps, ending once UPDATE is recorded and the
        // screen is finishing.
        for (int i = 0; i < 500 && (server.last(UPDATE) == null || !profile.isFinishing()); i++) { // the answer ends the step
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertNotNull(server.last(STS));
        @SuppressWarnings("unchecked")
        Map<String, Object> sent = (Map<String, Object>) server.last(UPDATE).json;
        assertEquals("10001", sent.get("id"));
        assertEquals("林一", sent.get("nike"));
        // The message argument prints the actual image value when it does not end in .png.
        assertTrue(String.valueOf(sent.get("image")), String.valueOf(sent.get("image")).endsWith(".png"));
        assertEquals(AddIgalleryIntroductionActivity.class.getName(),
                shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        assertTrue(profile.isFinishing());
    }

    @Test
    public void aDefaultAvatarIsUploadedAndSaved() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        RegisterUserInfosActivity.launch(caller);
        RegisterUserInfosActivity profile = Robolectric.buildActivity(RegisterUserInfosActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        ((EditText) profile.findViewById(R.id.et_nickname)).setText("林一");
        profile.findViewById(R.id.btnSave).performClick(); // no photo picked: the cover-flow avatar
        // StandInSession.await polls until the update is recorded and the screen is finishing, and
        // assertTrue fails when it returns false.
        assertTrue(StandInSession.await(() -> server.last(UPDATE) != null && profile.isFinishing()));

        // The saved image is a URL on the local server; with baseUrl B and image B + p, the lookup
        // is p, under which server.file must hold non-empty uploaded bytes.
        String image = server.last(UPDATE).param("image");
        byte[] uploaded = server.file(image.substring(server.baseUrl().length()));
        assertTrue(image, uploaded != null && uploaded.length > 0);
    }

    @Test
    public void theNewProfileDrawsItsAvatarRow() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        RegisterUserInfosActivity.launch(caller);
        RegisterUserInfosActivity profile = Robolectric.buildActivity(RegisterUserInfosActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        View avatars = profile.findViewById(R.id.coverflow);
        View chosen = profile.findViewById(R.id.user_gallery_iv);
        // Waits for the recommend request, a laid-out cover flow with non-zero height, and the
        // chosen-avatar view becoming visible.
        assertTrue(StandInSession.await(() -> server.last("ig-rs/home/homePageRecommend") != null
                && avatars.getHeight() > 0 && chosen.getVisibility() == View.VISIBLE));

        View screen = profile.getWindow().getDecorView();
        // Drawing the whole decor view into an ARGB_8888 bitmap the size of the window runs every
        // view's draw path, so a drawing error throws here. isShown then also requires every
        // parent to be visible.
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        assertTrue(avatars.isShown() && chosen.isShown());
    }
}
