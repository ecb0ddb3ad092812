/*
 * Opens the follows screen under the en qualifier against a StandInServer started from the seed
 * file. setUp stores a signed-in user through UserInfoUtil and points the app at the server
 * through the galmelix.host property, which tearDown clears before stopping the server. The single
 * test seeds an empty follow list with one recommendation and launches through
 * MyAttentionActivity.launch. It polls the main looper until the recommendations render, then
 * checks the title, the refresh link and the pager.
 */
package com.galmelix.client.mine.myattention.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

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
import org.robolectric.annotation.Config;

import java.nio.file.Paths;

import stubs.server.StandInServer;

/** "My follows" as the Mine menu opens it, on a device whose language is not Chinese. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en")
public class MyAttentionActivityTest {
    private static final String FOLLOWED_GALLERIES = "ig-rs/member/getMyFocusMuseum";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty("galmelix.host", server.baseUrl());
        // The static device id is filled in here because no app start runs before the screen is
        // built.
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
    public void noFollowsShowsTheRecommendationTitleUnderEnglish() throws Exception {
        server.seed(FOLLOWED_GALLERIES, "{\"focusMemberList\":[],\"recMemberList\":[{\"id\":\"m3\",\"nike\":\"Museum Three\",\"attentionState\":\"0\",\"worksNum\":\"3\",\"followNums\":\"5\"}]}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // launch is called on a plain Activity, so the Intent it builds can be read from that
        // Activity's shadow and used to build the real screen.
        MyAttentionActivity.launch(caller);
        MyAttentionActivity follows = Robolectric.buildActivity(MyAttentionActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        View title = null;
        RecyclerView recommended = null;
        // Up to 500 passes, each idling the main looper and sleeping 10 ms, so at most 5 s of
        // sleep; the loop ends once the list has a row and the title has a non-zero width. The
        // views are looked up again on each pass because they may not exist yet.
        for (int i = 0; i < 500 && (recommended == null || recommended.getAdapter().getItemCount() < 1
                || title.getWidth() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            title = follows.findViewById(R.id.recommend_title_tv);
            recommended = follows.findViewById(R.id.recyclerview_recommend);
        }

        assertTrue(server.last(FOLLOWED_GALLERIES) != null);
        assertTrue(recommended.getAdapter().getItemCount() >= 1);
        assertTrue(title.isShown() && title.getWidth() > 0);
        // Compares against the resource, not a literal, so the en qualifier decides the expected
        // text.
        assertEquals(follows.getString(R.string.recommend_hot_gallery), ((TextView) title).getText().toString());
        assertTrue(follows.findViewById(R.id.recommend_refresh_tv).isShown());
        // The pager holds four pages even though the follow list is empty.
        assertEquals(4, ((ViewPager) follows.findViewById(R.id.attention_viewpager)).getAdapter().getCount());
    }
}
