/*
 * Opens the follows and fans screens for a signed-in user against the local server and checks what
 * they ask for and show. setUp publishes the server address, sets a device id and saves user 10001
 * with a token as the current account. Each test seeds the answer for its path, launches the
 * screen through its launch method, waits until the request is recorded and rows appear, then lays
 * the list out with row to read the first one. The follows test also clicks the row's button and
 * checks the unfollow request and the button's new background.
 */
package com.galmelix.client.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * Jobs "see follows and fans" as the Mine header opens them: the follows list of the signed-in
 * user, unfollowing from it, and the fans list.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowsAndFansTest {
    /**
     * Paths used both to seed answers and to look up the last recorded request; FOLLOW receives
     * the unfollow with operator 1.
     */
    private static final String FOLLOWS = "member-api/member/getFocusMember";
    private static final String FANS = "ig-rs/member/getFansMember";
    private static final String FOLLOW = "member-api/artGallery/attentionMuseum";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty("galmelix.host", server.baseUrl());
        // As IndexActivity does when the app starts.
        Constant.DEVICEID = AppUtils.generateDeviceId(RuntimeEnvironment.getApplication());
        // Saved both as the user and as the account id; 10001 is expected back as the follows id
        // and the fans uid.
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

    /** Waits for the request to path and then for what its answer shows (done). */
    private void waitFor(String path, BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about five seconds, needing both the request recorded and
        // done true; the looper is idled first so answers posted to it are applied, and a timeout
        // only shows in the asserts after it.
        for (int i = 0; i < 500 && (server.last(path) == null || !done.getAsBoolean()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * The list never gets a window layout pass, so it is measured and laid out at 1080 by 1920
     * before findViewByPosition, which returns null for a position without a view.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void followsListedAndOneUnfollowed() throws Exception {
        // One followed member, m7, with attention and mutual state 1.
        server.seed(FOLLOWS, "{\"focusMemberList\":[{\"id\":\"m7\",\"nike\":\"Museum Seven\",\"attentionState\":\"1\","
                + "\"mutualState\":\"1\",\"ifUnAuthen\":\"0\"}]}");
        // The toggle's answer carries mutualState 0.
        server.seed(FOLLOW, "{\"mutualState\":\"0\"}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MyAttentionnewActivity.launch(caller, true);
        MyAttentionnewActivity follows = Robolectric.buildActivity(MyAttentionnewActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        RecyclerView followList = follows.findViewById(R.id.recyclerview);
        waitFor(FOLLOWS, () -> followList.getAdapter() != null && followList.getAdapter().getItemCount() > 0);

        // The follows request goes as a JSON body; the id and page number come back from the
        // parsed map as strings, page "1" being the first.
        @SuppressWarnings("unchecked")
        Map<String, Object> asked = (Map<String, Object>) server.last(FOLLOWS).json;
        assertEquals("10001", asked.get("id"));
        assertEquals("1", asked.get("pageNum"));
        View first = row(followList, 0);
        assertEquals("Museum Seven", ((TextView) first.findViewById(R.id.community_list_name_tv)).getText().toString());

        // The button in the first row is the follow toggle that gets clicked.
        View button = first.findViewById(R.id.community_list_right_tv);
        button.performClick();
        // the answer turns the button to "follow"
        waitFor(FOLLOW, () -> shadowOf(button.getBackground()).getCreatedFromResId() == R.mipmap.bg_un_attention_state);
        // Read from the form params, not a JSON body: the member id as museumId and operator 1.
        assertEquals("m7", server.last(FOLLOW).params.get("museumId"));
        assertEquals("1", server.last(FOLLOW).params.get("operator"));
    }

    @Test
    public void fansListed() throws Exception {
        server.seed(FANS, "{\"fansMemberList\":[{\"id\":\"u9\",\"nike\":\"Fan Nine\"}]}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AttentionMeActivity.launch(caller, true);
        AttentionMeActivity fans = Robolectric.buildActivity(AttentionMeActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        RecyclerView fanList = fans.findViewById(R.id.recyclerView);
        waitFor(FANS, () -> fanList.getAdapter() != null && fanList.getAdapter().getItemCount() > 0);

        // The fans request sends the signed-in id as uid and no artistId param at all.
        assertEquals("10001", server.last(FANS).params.get("uid"));
        assertNull(server.last(FANS).params.get("artistId"));
        View first = row(fanList, 0);
        assertEquals("Fan Nine", ((TextView) first.findViewById(R.id.community_list_name_tv)).getText().toString());
    }
}
