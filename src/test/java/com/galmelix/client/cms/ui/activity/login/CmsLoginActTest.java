/*
 * Signs in to the CMS through CmsLoginAct against a StandInServer started from the seed file, then
 * checks the stored token and the next screen, or the toast on failure. setUp points the app at
 * the server through the galmelix.host property, sets the device id and clears any stored CMS
 * user, so each test starts signed out. tearDown clears the property and stops the server. signIn
 * launches the form the way the app does, fills it in and waits for the login request, and each
 * test then polls for its own outcome.
 */
package com.galmelix.client.cms.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.R;
import com.galmelix.client.cms.ui.activity.CmsMainAct;
import com.galmelix.client.dao.LocalDao;

import com.common.core.utils.AppUtils;
import com.galmelix.client.util.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * CMS sign-in (user/login): a right account keeps the CMS token and opens the CMS main screen; a
 * wrong password shows the server's message and stays on the form.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IGalleryApplication.class)
public class CmsLoginActTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // The accounts and answers come from the seed file; the tests rely on it accepting
        // cms123456 and rejecting wrongpass9.
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty("galmelix.host", server.baseUrl());
        // Every screen here is reached through IndexActivity, which sets the device id the request headers carry.
        Constant.DEVICEID = AppUtils.generateDeviceId(IGalleryApplication.getInstance());
        // Removing any stored CMS user keeps a token left by another test from satisfying the
        // token check.
        LocalDao.getInstance().removeCmsUsrInfo();
    }

    @After
    public void tearDown() {
        System.clearProperty("galmelix.host");
        server.stop();
    }

    /**
     * Polls up to 100 times with 50 ms sleeps (about 5 seconds), idling the main looper each round
     * so callbacks posted from network threads run; on timeout it returns without failing and
     * leaves that to the next assertion.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    private CmsLoginAct signIn(String password) throws Exception {
        // launchCmsLoginAct needs an activity to start from; the intent it starts is taken from
        // the host and used to build the real login activity.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CmsLoginAct.Companion.launchCmsLoginAct(host);
        CmsLoginAct act = Robolectric.buildActivity(CmsLoginAct.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ((EditText) act.findViewById(R.id.cms_user_count_et)).setText("cmsdemo");
        ((EditText) act.findViewById(R.id.cms_user_pwd_et)).setText(password);
        act.findViewById(R.id.btnLogin).performClick();
        await(() -> server.last("/api/user/login") != null);
        return act;
    }

    @Test
    public void rightAccountOpensTheCmsMainScreen() throws Exception {
        CmsLoginAct act = signIn("cms123456");
        // A successful login finishes the form after starting CmsMainAct.
        await(act::isFinishing);

        assertEquals("stand-in-cms-token-0001", LocalDao.getInstance().getCmsToken());
        assertEquals(CmsMainAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        CmsLoginAct act = signIn("wrongpass9");
        await(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(act.isFinishing());
        assertNull(shadowOf(act).getNextStartedActivity());
    }
}
