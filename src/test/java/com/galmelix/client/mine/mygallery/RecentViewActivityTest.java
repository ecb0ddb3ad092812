/*
 * Launches the recently-viewed screen from a plain Activity against a StandInServer seeded with
 * one album and no works. setUp saves a user and points the app at the server through the
 * galmelix.host property. The test polls the main looper first until the list request is recorded,
 * then until the first fragment's list holds a row. It then checks the request's type, page and
 * user parameters and lays the list out to read the first row's title.
 */
package com.galmelix.client.mine.mygallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.core.utils.AppUtils;
import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.util.Constant;
import com.galmelix.client.util.UserInfoUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;

import stubs.server.StandInServer;

/**
 * Job "see recently viewed albums and works" from the Mine menu: the first tab asks for the
 * recently viewed albums and lists them.
 */
@RunWith(RobolectricTestRunner.class)
public class RecentViewActivityTest {
    private static final String RECENT = "ig-rs/view/getViewRecord";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        // The property is set before any activity is built, so its requests go to this server;
        // tearDown clears it so later tests do not inherit the address.
        System.setProperty("galmelix.host", server.baseUrl());
        // As IndexActivity does when the app starts.
        Constant.DEVICEID = AppUtils.generateDeviceId(RuntimeEnvironment.getApplication());
        UserBean user = new UserBean();
        user.setuId("10001");
        user.setuToken("stand-in-utoken-0001");
        UserInfoUtil.getInstance().saveUser(user);
        UserInfoUtil.getInstance().saveAccountId(user.getuId());
    }

    @After
    public void tearDown() {
        System.clearProperty("galmelix.host");
        server.stop();
    }

    @Test
    public void recentlyViewedAlbumsAreListed() throws Exception {
        server.seed(RECENT, "{\"drawlist\":[{\"id\":\"d1\",\"drawlistId\":\"d1\",\"title\":\"春天的画单\",\"browseNum\":\"12\"}],"
                + "\"productList\":[]}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        RecentViewActivity.startRecentViewActivity(caller);
        RecentViewActivity recent = Robolectric.buildActivity(RecentViewActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // Up to 500 passes of a looper idle plus a 10 ms sleep; the sleep gives work outside the
        // main looper time to finish between idles.
        for (int i = 0; i < 500 && server.last(RECENT) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The first fragment is taken as the first tab; its list is looked up on each pass because
        // the adapter only fills after the reply is handled.
        for (int i = 0; i < 500 && !(((RecyclerView) recent.getSupportFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.recentRecyclerView)).getAdapter().getItemCount() > 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        // Matches over every recorded request, so another call to the same path cannot hide the
        // one with type 1, pageNum 1 and the saved uId 10001.
        assertTrue(server.requests().stream().anyMatch(r -> r.path.endsWith(RECENT)
                && "1".equals(r.params.get("type")) && "1".equals(r.params.get("pageNum"))
                && "10001".equals(r.params.get("uId"))));
        View page = recent.getSupportFragmentManager().getFragments().get(0).getView();
        RecyclerView list = page.findViewById(R.id.recentRecyclerView);
        // A fixed 1080x1920 layout makes the layout manager create the row at position 0; without
        // it findViewByPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals("春天的画单", ((TextView) first.findViewById(R.id.content)).getText().toString());
    }
}
