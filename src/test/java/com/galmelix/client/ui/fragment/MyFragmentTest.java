/*
 * Hosts MyFragment in a bare FragmentActivity against a StandInServer started for each test and
 * set as the app's host through the galmelix.host system property. open saves a User with the
 * given uid through ServerDao when one is given, adds the fragment, moves the main looper past the
 * delayed balance request and then polls until the request is recorded and the test's own
 * condition holds. Tests seed the balance answer raw, then check the texts it fills and the
 * screens and permission requests that the wallet, orders, identity, upload and avatar entries
 * lead to. Setup resets LocalDao's static instance, so no instance from an earlier test is reused.
 */
package com.galmelix.client.ui.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.galmelix.client.R;
import com.galmelix.client.bean.User;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.dao.ServerDao;
import com.galmelix.client.ui.LoginActivity;
import com.galmelix.client.ui.UserDataInfoActivity;
import com.galmelix.client.ui.authentication.AuthenticationAgreementActivity;
import com.galmelix.client.ui.user.WalletActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.Predicate;

import stubs.server.StandInServer;

/**
 * The old "me" page (MyFragment): the signed-in user's balance and identity state come from
 * app.php/User/balance, and its entries open their screens (the sign-in screen when signed out).
 */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {
    private static final String BALANCE = "app.php/User/balance";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Reflection sets the private static field to null before anything in the test touches
        // LocalDao.
        Field instance = LocalDao.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // The server reads its answers from seed.json and becomes the app's host before any
        // fragment is opened.
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty("galmelix.host", server.baseUrl());
    }

    @After
    public void tearDown() {
        // Clearing the property keeps a stopped server's URL from reaching the next test.
        System.clearProperty("galmelix.host");
        server.stop();
    }

    private FragmentActivity open(String uid, Predicate<FragmentActivity> done) throws InterruptedException {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A null uid saves no user, which is how the signed-out test runs.
        if (uid != null) {
            User user = new User();
            user.setUid(uid);
            new ServerDao(activity).saveUser(user);
        }
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, MyFragment.newInstance()).commitNow();
        // The balance is asked for 1500 ms after the page starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // Runs up to 500 rounds of idling the main looper and sleeping 10 ms, about five seconds
        // of sleep, and ends early only once the balance request is recorded and done holds; a
        // page that never asks for the balance waits all 500 rounds.
        for (int i = 0; i < 500 && (server.last(BALANCE) == null || !done.test(activity)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return activity;
    }

    private static String text(FragmentActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theBalanceFromTheServerShowsAndTheWalletEntryOpensTheWallet() throws Exception {
        // An answer with error_code "0" whose balance and authen "1" fill the money text and the
        // identity state checked below.
        server.seedRaw(BALANCE, "{\"error_code\":\"0\",\"desc\":\"\",\"content\":"
                + "{\"balance\":\"88.50\",\"authen\":\"1\",\"authen_id\":\"a9\"}}");

        // Waits for the balance text itself, not only for the request.
        FragmentActivity activity = open("42", a -> "88.50".equals(text(a, R.id.tv_money_num)));

        // The uid sent is the one open saved.
        assertEquals("42", server.last(BALANCE).param("uid"));
        assertEquals("88.50", text(activity, R.id.tv_money_num));
        assertEquals("待审核", text(activity, R.id.tv_user_identity_state));
        activity.findViewById(R.id.relative_wallet).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WalletActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void signedOutTheOrdersEntryAsksToSignIn() throws Exception {
        FragmentActivity activity = open(null, a -> true); // the orders entry does not wait for the balance

        activity.findViewById(R.id.relative_trade).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aRejectedIdentityOpensTheAgreementAgainAsARetry() throws Exception {
        server.seedRaw(BALANCE, "{\"error_code\":\"0\",\"desc\":\"\",\"content\":"
                + "{\"balance\":\"0\",\"authen\":\"3\",\"authen_id\":\"a9\"}}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // authen "3" is expected to show the rejected identity state.
        FragmentActivity activity = open("42", a -> "不通过".equals(text(a, R.id.tv_user_identity_state)));
        assertEquals("不通过", text(activity, R.id.tv_user_identity_state));

        activity.findViewById(R.id.relative_Mine_identity).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthenticationAgreementActivity.class.getName(), next.getComponent().getClassName());
        // isAuth true and the authen_id from the balance answer are what mark the opened agreement
        // screen as a retry.
        assertTrue(next.getBooleanExtra("isAuth", false));
        assertEquals("a9", next.getStringExtra("authen_id"));
    }

    @Test
    public void theUploadButtonAsksForTheStoragePermissionAgainAfterADenial() throws Exception {
        // the user once turned down the camera and the storage permission
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        // Both rationales are set, yet only the storage permission is expected in the request
        // below.
        FragmentActivity activity = open("42", a -> true);

        activity.findViewById(R.id.btn_uploading).performClick();

        // Reads the last permission request the activity recorded, or null when none was made.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(asked);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, asked.requestedPermissions);
    }

    @Test
    public void anAvatarChangedOnTheProfileScreenShowsOnReturnAndANameChangeLeavesItAlone() throws Exception {
        FragmentActivity activity = open("42", a -> true);
        ImageView avatar = activity.findViewById(R.id.iv_user_photo);

        avatar.performClick();
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserDataInfoActivity.class.getName(), profile.getComponent().getClassName());
        // A result carrying only a new name and no image path.
        shadowOf(activity).receiveResult(profile, Activity.RESULT_OK, new Intent().putExtra("name", "林风"));
        // Idling runs the result handling posted on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // A name-only result starts no image load, so the loader reports no URI for the avatar.
        assertNull(loadingInto(avatar));

        avatar.performClick();
        profile = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(profile, Activity.RESULT_OK, new Intent().putExtra("imgPath", "/sdcard/DCIM/avatar.jpg"));
        shadowOf(Looper.getMainLooper()).idle();
        String loading = loadingInto(avatar);
        assertTrue(loading, loading != null && loading.startsWith("file:///sdcard/DCIM/avatar.jpg"));
    }

    /** The picture the image loader was last asked to show in the view, while it has not shown it. */
    private static String loadingInto(ImageView view) {
        com.nostra13.universalimageloader.core.ImageLoader loader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        // Returns null when the loader was never initialised, otherwise the URI of a load still
        // pending for this view.
        return loader.isInited() ? loader.getLoadingUriForView(view) : null;
    }
}
