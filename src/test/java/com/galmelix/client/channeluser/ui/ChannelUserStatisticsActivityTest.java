/*
 * Opens the statistics screen through its launch intent with a seeded income, waits until the
 * reply is shown, then taps withdraw. At 150 the tap starts PickupActivity; at 99.5 it starts
 * nothing and shows the income-too-low toast. Each test gets a fresh local server and a saved user
 * before the screen is built.
 */
package com.galmelix.client.channeluser.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;

import stubs.server.StandInServer;

/**
 * Job "see promotion statistics" of a channel user: the statistics screen shows the promoted users
 * and the income the server reports; withdrawing opens its screen from an income of 100 with that
 * income, and below it only says the income is too low.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelUserStatisticsActivityTest {
    /**
     * Path under which the statistics reply is seeded and its request is looked up.
     */
    private static final String STATS = "ig-rs/userChannel/getStatisticsOfUserChannel";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        // Cleared in tearDown so the host does not carry into other tests.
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

    /**
     * Clearing requests first makes last(STATS) refer only to the request this screen sends. The
     * seeded reply fixes promoteNum at 3 and varies only the income.
     */
    private ChannelUserStatisticsActivity open(String income) throws InterruptedException {
        server.clearRequests();
        server.seed(STATS, "{\"statistics\":{\"income\":\"" + income + "\",\"promoteNum\":\"3\","
                + "\"turnoverAmount\":\"500\",\"withdrawalAmount\":\"20\"}}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ChannelUserStatisticsActivity.launch(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ChannelUserStatisticsActivity activity =
                Robolectric.buildActivity(ChannelUserStatisticsActivity.class, intent).setup().get();
        // Up to 500 rounds of 10 ms, about 5 s, for the request to arrive, idling the main looper
        // each round; a timeout passes silently.
        for (int i = 0; i < 500 && server.last(STATS) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A recorded request alone does not mean the reply is on screen; seeing the count 3 does.
        for (int i = 0; i < 500 && !("3".equals(((TextView) activity.findViewById(R.id.channelUserNumTv)).getText().toString())); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return activity;
    }

    @Test
    public void showsStatisticsAndWithdrawsTheIncome() throws Exception {
        ChannelUserStatisticsActivity activity = open("150");
        assertEquals("3", ((TextView) activity.findViewById(R.id.channelUserNumTv)).getText().toString());

        // With 150, which is at least 100, the tap opens the withdraw screen.
        activity.findViewById(R.id.channelPickupTv).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PickupActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void incomeBelowAHundredIsNotWithdrawn() throws Exception {
        // 99.5 is just under the 100 needed, so the tap is refused.
        ChannelUserStatisticsActivity activity = open("99.5");
        activity.findViewById(R.id.channelPickupTv).performClick();
        // No intent was recorded, so no screen was started.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.income_is_less), ShadowToast.getTextOfLatestToast());
    }
}
