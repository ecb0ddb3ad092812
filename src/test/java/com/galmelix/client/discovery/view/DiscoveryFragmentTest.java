/*
 * Runs DiscoveryFragment inside a bare FragmentActivity under Robolectric, against a local HTTP
 * server loaded from stubs/server/seed.json whose base URL reaches the app through the
 * galmelix.host system property. Each test starts a new server in setUp, attaches the fragment
 * with startDiscovery, and then calls waitFor to drain the main looper until the asynchronous
 * answers have reached the views. The tests then assert on view state and on the intents that
 * clicks start. tearDown clears the property and stops the server, so each test talks only to its
 * own server.
 */
package com.galmelix.client.discovery.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.testsupport.ShadowMobclickAgent;
import com.galmelix.client.thirdparty.utils.AppUtils;
import com.galmelix.client.ui.LoginActivity;
import com.galmelix.client.ui.search.IGallerySearchExceptCommunityActivity;
import com.galmelix.client.util.Constant;
import com.galmelix.client.util.UserInfoUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * The discovery tab: the default frame's name and the discovery feed come from the server, the
 * search button opens the search screen, and the frame entry asks a signed-out user to sign in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMobclickAgent.class, instrumentedPackages = "com.umeng.analytics")
public class DiscoveryFragmentTest {
    /**
     * Rebuilt for every test; it also records requests, so a test can check which paths the
     * fragment asked for.
     */
    private StandInServer server;
    /**
     * Kept so a test can read, through the activity's shadow, the intents the fragment starts.
     */
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty("galmelix.host", server.baseUrl());
        // Set by IndexActivity on start, before any screen asks the server.
        Constant.DEVICEID = AppUtils.generateDeviceId(RuntimeEnvironment.getApplication());
        // Every test begins signed out, so a sign-in saved by an earlier test cannot leak into the
        // signed-out test; the first test signs in on its own.
        UserInfoUtil.getInstance().clearAccountId();
    }

    @After
    public void tearDown() {
        // Clearing the host property means a later test cannot pick up this server's address after
        // the server has stopped.
        System.clearProperty("galmelix.host");
        server.stop();
    }

    /**
     * Polls up to 200 times, sleeping 50 ms and draining the main looper each round, so it waits
     * about 10 s at most. It returns quietly on timeout and leaves the failure to the assertions
     * that follow. The last idle runs whatever the final round posted.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
    }

    private View startDiscovery() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DiscoveryFragment discovery = DiscoveryFragment.newInstance();
        // commitNow attaches the fragment synchronously, so getView is non-null when this returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, discovery).commitNow();
        return discovery.getView();
    }

    @Test
    public void theFeedAndTheDefaultFrameShowAndSearchOpensTheSearchScreen() throws Exception {
        UserBean user = new UserBean();
        user.setuId("10001");
        user.setuToken("stand-in-utoken-0001");
        // The user bean and the account id are both saved, so the fragment sees a signed-in user
        // with uid 10001.
        UserInfoUtil.getInstance().saveUser(user);
        UserInfoUtil.getInstance().saveAccountId("10001");

        View root = startDiscovery();
        RecyclerView feed = root.findViewById(R.id.discoveryRV);
        TextView frame = root.findViewById(R.id.deviceBindStateTv);
        // Waits for both results, the feed having rows and the frame label showing the seeded
        // name, because either may arrive first.
        waitFor(() -> feed.getAdapter().getItemCount() > 0 && "客厅画框".contentEquals(frame.getText()));

        assertNotNull(server.last("ig-rs/find/home"));
        assertEquals(2, feed.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, feed.getVisibility());
        // The message view stays hidden while the feed has content.
        assertEquals(View.GONE, root.findViewById(R.id.msgTv).getVisibility());
        assertEquals("客厅画框", frame.getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.discoveryBluetoothIvBtn).getVisibility());

        // Robolectric records started activities instead of running them, so
        // getNextStartedActivity returns the intent this click produced.
        root.findViewById(R.id.discoverySearchBtn).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(IGallerySearchExceptCommunityActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void signedOutTheFrameEntryAsksToSignIn() throws Exception {
        View root = startDiscovery();
        TextView frame = root.findViewById(R.id.deviceBindStateTv);
        // Without a saved account the frame label shows the not-bound text at once, with no server
        // round trip to wait for.
        assertEquals(activity.getString(R.string.device_not_binded), frame.getText().toString());

        frame.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("need", next.getStringExtra("source"));
    }

    @Test
    public void aFeedSectionOfAnUnknownTypeDoesNotStopTheFeed() throws Exception {
        // Overrides the home feed with a type-9 section placed ahead of a type-6 section holding
        // one work.
        server.seed("ig-rs/find/home", "{\"dataList\":[{\"type\":9,\"title\":\"新栏目\",\"id\":9,\"list\":[]},"
                + "{\"type\":6,\"title\":\"每日推荐\",\"id\":6,\"list\":[{\"type\":1,\"id\":\"602\",\"title\":\"湖畔\"}]}]}");
        View root = startDiscovery();
        RecyclerView feed = root.findViewById(R.id.discoveryRV);
        waitFor(() -> feed.getAdapter().getItemCount() > 0);
        // RecyclerView creates and binds child views only during layout, so measuring and laying
        // out at 1080 by 2000 is what lets the child count show that both sections were actually
        // bound and not just counted.
        feed.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        feed.layout(0, 0, 1080, 2000);

        assertEquals(2, feed.getAdapter().getItemCount());
        assertEquals(2, feed.getChildCount());
        assertEquals(View.VISIBLE, feed.getVisibility());
    }
}
