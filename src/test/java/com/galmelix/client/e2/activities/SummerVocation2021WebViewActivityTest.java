/*
 * Drives the E2 parent tab inside a bare AppCompatActivity against a signed-in StandInSession,
 * then follows the award entry, the announcing push and the opened web page in one test. setUp
 * seeds the assistant switch and the parent home answer so the tab loads a running app for frame
 * E2-MAC-01. The test seeds the award switch itself before the tab is added. It first shows the
 * entry staying hidden while the switch is closed, then reseeds it open and delivers the push. It
 * follows both the push's intent and the entry's click into SummerVocation2021WebViewActivity, and
 * tearDown stops the session afterwards.
 */
package com.galmelix.client.e2.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.common.core.utils.AppUtils;
import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.R;
import com.galmelix.client.StandInSession;
import com.galmelix.client.e2.bean.EquipmentUserBean;
import com.galmelix.client.e2.parent.E2ParentManagerFragment;
import com.galmelix.client.recever.MyTransHelper;
import com.galmelix.client.util.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The E2 summer-vacation award page: the parent tab shows its entry only while the server's switch
 * (ig-rs/switch/type, type 25) is open and titled; the push that announces it (code 42) makes the
 * tab ask again and opens the page; the entry opens the page for the frame with its title, on the
 * host setting's server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IGalleryApplication.class)
public class SummerVocation2021WebViewActivityTest {
    /**
     * Path of the award switch request; the seeds and the recorded-request lookups both key on it.
     */
    private static final String SWITCH = "ig-rs/switch/type";
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = StandInSession.start().signIn();
        Constant.DEVICEID = AppUtils.generateDeviceId(IGalleryApplication.getInstance());
        EquipmentUserBean e2 = new EquipmentUserBean();
        e2.mac = "E2-MAC-01";
        IGalleryApplication.getInstance().setEquipmentUserBean(e2);
        IGalleryApplication.getInstance().setE2Envir(true);
        session.server.seed("educate-service/switch/getParentAssistantSwitch", 1);
        // The home answer names the running app; the test waits for that name to know the tab has
        // loaded.
        session.server.seed("educate-service/home/getParentManageHome", "{\"mac\":\"E2-MAC-01\",\"isOnline\":1,"
                + "\"shareScreenSwitch\":1,\"appName\":\"绘本\",\"url\":\"" + session.server.baseUrl() + "files/work1.png\","
                + "\"onlineTime\":60,\"offlineTime\":0,\"shutTime\":0}");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void theAnnouncedAwardPageOpensFromTheParentTab() {
        // Closed, with an empty title, so the entry must stay GONE.
        session.server.seed(SWITCH, "{\"open\":0,\"title\":\"\"}");
        AppCompatActivity main = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist before the lookups
        // below.
        main.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new E2ParentManagerFragment(), "4_E2ParentManagerFragment").commitNow();
        TextView runningApp = main.findViewById(R.id.tv_running_app_name);
        assertTrue(StandInSession.await(() -> "绘本".contentEquals(runningApp.getText())
                && session.server.last(SWITCH) != null));
        // The switch is asked for by type, and 25 is the type for this award.
        assertEquals("25", session.server.last(SWITCH).param("type"));
        View entry = main.findViewById(R.id.ll_summer_vocation);
        // A condition that never holds makes the wait run its full length, giving a late switch
        // answer time to arrive before the entry is checked hidden.
        StandInSession.await(() -> false);
        assertEquals(View.GONE, entry.getVisibility());

        // the push that announces the award, as the notification hands it on
        session.server.seed(SWITCH, "{\"open\":1,\"title\":\"暑期奖励\"}");
        // Drops the requests recorded so far, so the switch request that must follow the push is a
        // new one.
        session.server.clearRequests();
        // A type 42 notice for the same frame; its appBarTitle becomes the started page's title.
        MyTransHelper.getInstance().jumpByNotice(main, "{\"type\":\"42\",\"mac\":\"E2-MAC-01\",\"appBarTitle\":\"暑期活动\"}", "", "");
        Intent announced = shadowOf(main).getNextStartedActivity();
        assertEquals(SummerVocation2021WebViewActivity.class.getName(), announced.getComponent().getClassName());
        assertEquals("暑期活动", announced.getStringExtra("title"));
        // The server base URL, then the fixed page path with the frame's mac as macid; both the
        // push and the entry must open exactly this.
        String page = session.server.baseUrl() + "ig-ui/app/202106summer/index.html?macid=E2-MAC-01";
        assertEquals(page, announced.getStringExtra("url"));
        // Visible only once the tab has asked for the switch again after the push and received
        // open 1.
        assertTrue(StandInSession.await(() -> entry.getVisibility() == View.VISIBLE));
        assertEquals("暑期奖励", ((TextView) main.findViewById(R.id.tv_summer_vocation_award)).getText().toString());

        // The entry opens the same page, but the title it carries is the switch's title, not the
        // push's appBarTitle, as the action bar check below shows.
        entry.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(page, open.getStringExtra("url"));
        SummerVocation2021WebViewActivity shown = Robolectric.buildActivity(SummerVocation2021WebViewActivity.class, open).setup().get();
        assertEquals("暑期奖励", ((TextView) shown.findViewById(com.galmelix.e2.R.id.action_bar_title)).getText().toString());
        // The WebView loads the URL from the intent unchanged.
        assertEquals(page, shadowOf((WebView) shown.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
