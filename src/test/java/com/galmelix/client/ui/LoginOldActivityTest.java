/*
 * Checks LoginOldActivity against a local StandInServer: signIn opens the screen through
 * startForResult, types the seeded phone and a password, clicks, and polls until the login request
 * is recorded and the given condition holds. setUp also nulls the cached singletons of LocalDao
 * and UserInfoUtil through reflection, so the stored user read by the assertions comes only from
 * the current test.
 */
package com.galmelix.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.galmelix.client.R;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.util.UserInfoUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * The old sign-in screen: phone and password go to member-api/member/login (the stand-in accepts
 * only its seeded account 13800000001 / galmelix123); the user it answers is stored as the
 * signed-in user, a wrong password shows the server's message and signs nobody in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginOldActivityTest {
    private static final String LOGIN = "member-api/member/login";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty("galmelix.host", server.baseUrl());
        // The two classes keep their instance under different field names, instance and mInstance,
        // hence the choice inside the loop.
        for (Class<?> c : new Class<?>[]{LocalDao.class, UserInfoUtil.class}) {
            Field instance = c.getDeclaredField(c == LocalDao.class ? "instance" : "mInstance");
            instance.setAccessible(true);
            // Setting the static field to null drops any instance, and what it held, left by an
            // earlier test.
            instance.set(null, null);
        }
    }

    @After
    public void tearDown() {
        System.clearProperty("galmelix.host");
        server.stop();
    }

    private LoginOldActivity signIn(String password, BooleanSupplier done) throws InterruptedException {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Request code 3 goes through startForResult; the started intent is then taken back to
        // build the screen.
        LoginOldActivity.startForResult(caller, 3);
        LoginOldActivity login = Robolectric.buildActivity(LoginOldActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.etPhone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        // The same polling as elsewhere: up to 500 rounds of idle and a 10 ms sleep, and done is
        // checked only after the request is recorded.
        for (int i = 0; i < 500 && (server.last(LOGIN) == null || !done.getAsBoolean()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return login;
    }

    @Test
    public void signsInWithTheSeededAccount() throws Exception {
        signIn("galmelix123", () -> "10001".equals(UserInfoUtil.getInstance().getAccountid()));

        StandInServer.Recorded request = server.last(LOGIN);
        // The old screen sends the phone and password as phoneNo and password parameters.
        assertEquals("13800000001", request.param("phoneNo"));
        assertEquals("galmelix123", request.param("password"));
        assertEquals("10001", UserInfoUtil.getInstance().getAccountid());
        assertEquals("stand-in-utoken-0001", UserInfoUtil.getInstance().getCacheUser().getuToken());
    }

    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        signIn("wrongpass1", () -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        // Here the account id must be an empty string; null would fail with an exception.
        assertTrue(UserInfoUtil.getInstance().getAccountid().isEmpty());
    }
}
