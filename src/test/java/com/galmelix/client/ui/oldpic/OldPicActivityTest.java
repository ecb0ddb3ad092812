/*
 * Tests the old-photo repair home as its launcher opens it, against a server started per test and
 * reached through the "galmelix.host" property. setUp leaves the user signed out, turns the
 * barrage setting off and seeds the home config and barrage answers; the first test then signs in
 * itself. open builds the screen from the launcher's intent and waits for both answers to be shown
 * before any test acts. The tests cover the intro, the barrage and history with and without a
 * result, and the move to sign-in when a repair is started signed out.
 */
package com.galmelix.client.ui.oldpic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.common.core.utils.AppUtils;
import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.thirdparty.view.barragephoto.ui.BarrageView;
import com.galmelix.client.ui.LoginActivity;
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

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * Job "open the old-photo repair home": the screen its launcher opens loads the home config (its
 * intro text) and the barrage; history opens once the server has a result, else it says so.
 * Starting a repair without being signed in goes to sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class OldPicActivityTest {
    /**
     * Paths as the server records and seeds them; the same strings serve for seeding, waiting and
     * reading the last request.
     */
    private static final String HOME = "ig-rs/photo/enhance/home";
    private static final String BARRAGE = "ig-rs/photo/enhance/getBarrageList";
    private static final String HISTORY = "ig-rs/photo/getPhotoEnhanceHistory";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty("galmelix.host", server.baseUrl());
        // As IndexActivity does when the app starts.
        Constant.DEVICEID = AppUtils.generateDeviceId(RuntimeEnvironment.getApplication());
        // Starts signed out; a test that needs a user saves one after setUp.
        UserInfoUtil.getInstance().clearAccountId();
        // The barrage switched off (the user's own setting): its endless run would keep the
        // looper busy for ever.
        LocalDao.getInstance().saveBoolean("SP_SETTINGS", "SP_SETTINGS_KEY_BARRAGE", false);
        // Both answers are seeded before any screen is built, since open waits for each of them.
        server.seed(HOME, "{\"config\":{\"content\":\"修复你的老照片\",\"oldImage\":\"\",\"newImage\":\"\"}}");
        server.seed(BARRAGE, "{\"barrageList\":[{\"content\":\"真好\"}]}");
    }

    @After
    public void tearDown() {
        System.clearProperty("galmelix.host");
        server.stop();
    }

    /** Waits for the request to path and then for what its answer shows (done). */
    private void waitFor(String path, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && (server.last(path) == null || !done.getAsBoolean()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Builds the screen from the intent that launchAct records on a bare caller, then waits on the
     * home answer and then on the barrage answer.
     */
    private OldPicActivity open() throws InterruptedException {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The title passed here is the one later read from the action bar.
        OldPicActivity.launchAct(caller, "老照片修复");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        OldPicActivity activity = Robolectric.buildActivity(OldPicActivity.class, intent).setup().get();
        TextView introduce = activity.findViewById(R.id.tv_introduce);
        waitFor(HOME, () -> "修复你的老照片".equals(introduce.getText().toString()));
        // The barrage counts as loaded once its adapter is set, even though it is not shown.
        waitFor(BARRAGE, () -> ((BarrageView) activity.findViewById(R.id.barrage)).getAdapter() != null);
        return activity;
    }

    @Test
    public void homeShowsIntroAndHistoryOpensOnceThereIsOne() throws Exception {
        // Saved after setUp's clearAccountId, so only this test runs signed in.
        UserBean user = new UserBean();
        user.setuId("10001");
        user.setuToken("stand-in-utoken-0001");
        UserInfoUtil.getInstance().saveUser(user);
        UserInfoUtil.getInstance().saveAccountId(user.getuId());
        OldPicActivity activity = open();

        assertEquals("老照片修复", ((TextView) activity.findViewById(R.id.action_bar_title1)).getText().toString());
        assertEquals("修复你的老照片", ((TextView) activity.findViewById(R.id.tv_introduce)).getText().toString());
        BarrageView barrage = activity.findViewById(R.id.barrage);
        assertNotNull(barrage.getAdapter());
        // With the barrage setting off, the barrage is loaded but left invisible.
        assertEquals(View.INVISIBLE, barrage.getVisibility());

        // An empty history list makes the button show the no-history toast instead of opening a
        // screen.
        server.seed(HISTORY, "{\"photoEnhanceList\":[]}");
        activity.findViewById(R.id.bt_history).performClick();
        String noHistory = activity.getString(R.string.old_pic_no_history);
        waitFor(HISTORY, () -> noHistory.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(noHistory, ShadowToast.getTextOfLatestToast());

        // Clearing the recorded requests makes the next wait need a new history request, as
        // server.last would otherwise return the first one at once.
        server.clearRequests();
        server.seed(HISTORY, "{\"photoEnhanceList\":[{\"pId\":\"p1\",\"state\":\"-1\"}]}");
        activity.findViewById(R.id.bt_history).performClick();
        // peek leaves the started intent in place, so getNextStartedActivity below still returns
        // it.
        waitFor(HISTORY, () -> shadowOf(activity).peekNextStartedActivity() != null);
        // History is asked for from page 1.
        assertEquals("1", server.last(HISTORY).params.get("pageNum"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(HistoryActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void startingARepairSignedOutGoesToSignIn() throws Exception {
        // No user is saved in this test, so the start button leads to sign-in.
        OldPicActivity activity = open();
        activity.findViewById(R.id.bt_start).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
