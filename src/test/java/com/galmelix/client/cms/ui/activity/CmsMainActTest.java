/*
 * Opens CmsMainAct through its own launch method against a local StandInServer and checks the
 * requests and screens that follow. setUp starts the server, sets the host property and the device
 * id, and stores a CMS user with a token in LocalDao, so the screen's requests carry a token.
 * Tests seed the device-list path with error codes to steer the screen, poll with the local await,
 * and read the visible fragment, the tab views and the latest dialog to judge the result.
 */
package com.galmelix.client.cms.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.common.core.utils.AppUtils;
import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.R;
import com.galmelix.client.cms.CmsTestSupport;
import com.galmelix.client.cms.bean.vo.UserLogin;
import com.galmelix.client.cms.ui.activity.device.deviceGroupList.CmsGroupListFrag;
import com.galmelix.client.cms.ui.activity.login.CmsLoginAct;
import com.galmelix.client.cms.ui.fragment.CmsHomeFrag;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.util.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * The CMS main screen: the home tab asks for the device statistics, the bottom tabs switch the
 * pages, a CMS token the server calls expired (4020) clears it and sends the user to sign in, and a
 * login elsewhere (4026) clears it with a notice that offers to sign in again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IGalleryApplication.class)
public class CmsMainActTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        // Set before any screen opens, so the screen's first requests go to this server.
        System.setProperty("galmelix.host", server.baseUrl());
        // Every screen here is reached through IndexActivity, which sets the device id the request headers carry.
        Constant.DEVICEID = AppUtils.generateDeviceId(IGalleryApplication.getInstance());
        // The first test expects this token in the Authorization header of the device-list
        // request.
        UserLogin user = new UserLogin();
        user.setAccessToken("stand-in-cms-token-0001");
        user.setUserId("20001");
        LocalDao.getInstance().saveCmsUserInfo(user);
    }

    @After
    public void tearDown() {
        // opening the screen asks for the unread count, the devices and then the plans, and the device
        // tab for its groups: all are answered here, whichever of them a test waits for
        CmsTestSupport.stop(server);
    }

    /**
     * Polls up to 100 times, 50 ms apart (about 5 seconds), running main-looper work between
     * checks; it returns without failing, so each test asserts after it.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Unlike CmsTestSupport.openMain, the screen is only set up here, never made visible.
     */
    private CmsMainAct open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CmsMainAct.Companion.launchCmsMainAct(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(CmsMainAct.class, intent).setup().get();
    }

    /**
     * The first fragment that is both not hidden and resumed tells the current tab's page apart
     * from pages kept hidden; null if there is none.
     */
    private static Fragment shown(CmsMainAct act) {
        for (Fragment f : act.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden() && f.isResumed()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void homeAsksForTheDevicesAndTheTabsSwitchPages() throws Exception {
        CmsMainAct act = open();
        await(() -> server.last("/api/device/list/play") != null);
        assertEquals("stand-in-cms-token-0001", server.last("/api/device/list/play").header("Authorization"));
        assertTrue(shown(act) instanceof CmsHomeFrag);

        LinearLayout tabs = act.findViewById(R.id.tabContainer);
        // Four tabs: index 2 is the device-group page and index 3 the tab that carries the message
        // dot.
        assertEquals(4, tabs.getChildCount());
        tabs.getChildAt(2).performClick();
        // Runs the fragment switch that the click committed, so shown() sees the new page.
        ShadowLooper.idleMainLooper();
        assertTrue(shown(act) instanceof CmsGroupListFrag);
    }

    @Test
    public void unreadMessagesShowADotOnTheMineTabOnly() throws Exception {
        // Two unread messages, enough to turn the dot on.
        server.seedCms("user/getMSGNum", 2);
        CmsMainAct act = open();
        LinearLayout tabs = act.findViewById(R.id.tabContainer);
        android.view.View dot = tabs.getChildAt(3).findViewById(R.id.tab_dot);
        await(() -> server.last("/api/user/getMSGNum") != null && dot.getVisibility() == android.view.View.VISIBLE);

        // The window was never made visible, so the decor view is measured and laid out by hand at
        // 1080x1920 to give the dot a real size.
        android.view.View window = act.getWindow().getDecorView();
        window.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 1080, 1920);
        assertTrue(dot.isShown() && dot.getWidth() > 0 && dot.getHeight() > 0); // 0x0 without a picture before
        // Tab 0 has the same dot view, which must stay hidden.
        assertFalse(tabs.getChildAt(0).findViewById(R.id.tab_dot).isShown());
    }

    @Test
    public void anExpiredTokenSendsTheUserToSignIn() throws Exception {
        // A device-list reply with code 4020 stands for an expired token.
        server.seedRaw("api/device/list/play", "{\"code\":4020,\"message\":\"token失效\",\"data\":null}");
        CmsMainAct act = open();
        // The token is cleared only once the reply is handled, so the test polls for an empty
        // token.
        await(() -> LocalDao.getInstance().getCmsToken().isEmpty());
        ShadowLooper.idleMainLooper();

        assertFalse(LocalDao.getInstance().getCmsToken().length() > 0);
        Intent next = shadowOf(act).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(CmsLoginAct.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aLoginElsewhereSignsOutWithANoticeThatOffersToSignInAgain() throws Exception {
        // Code 4026 with this message must produce a notice showing the same text.
        server.seedRaw("api/device/list/play", "{\"code\":4026,\"message\":\"账号已在其他设备登录\",\"data\":null}");
        CmsMainAct act = open();
        await(() -> notice() != null);

        assertTrue(LocalDao.getInstance().getCmsToken().isEmpty());
        // On this notice, the cancel view leads to sign-in.
        notice().findViewById(R.id.tv_cancel).performClick();
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(CmsLoginAct.class.getName(), next.getComponent().getClassName());
        // This path puts TYPE set to true on the sign-in Intent; the expired-token test does not
        // check that extra.
        assertTrue(next.getBooleanExtra("TYPE", false));
    }

    /** The showing notice with the server's message, or null. */
    private static android.app.Dialog notice() {
        // getLatestDialog can return a dialog that was already dismissed, hence the isShowing
        // check.
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.TextView text = d == null || !d.isShowing() ? null : d.findViewById(R.id.tv_notice);
        // contentEquals compares the view's CharSequence as it is; only a dialog carrying this
        // exact message counts.
        return text != null && "账号已在其他设备登录".contentEquals(text.getText()) ? d : null;
    }
}
