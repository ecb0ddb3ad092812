/*
 * Drives CommentMergeActivity under Robolectric against a local StandInServer, signed in as member
 * 10001. setUp also removes a LocalDao entry kept under the activity's name and seeds one comment
 * for the list endpoint; the same answer serves both pages. Each test launches through
 * CommentMergeActivity.launch and polls with waitFor. It reaches each page's RecyclerView through
 * the fragment manager with listOf and reads rows with textsIn. The first test switches pages
 * through the title's popup menu and checks that both list types were requested. The second
 * reseeds an empty list, pulls to refresh on the first page and expects the list to empty.
 */
package com.galmelix.client.ui.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.thirdparty.utils.AppUtils;
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout;
import com.galmelix.client.util.Constant;
import com.galmelix.client.util.UserInfoUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * Comments to me and my comments, merged on one screen: it opens on my comments, listing them from
 * the server; the title's menu switches to the comments to me, asked for with the other type.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentMergeActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty("galmelix.host", server.baseUrl());
        Constant.DEVICEID = AppUtils.generateDeviceId(RuntimeEnvironment.getApplication());
        UserBean user = new UserBean();
        user.setuId("10001");
        user.setuToken("stand-in-utoken-0001");
        UserInfoUtil.getInstance().saveUser(user);
        UserInfoUtil.getInstance().saveAccountId("10001");
        // The entry kept under CommentMergeActivity/CommentMergeActivitySelect is removed, so each
        // test starts without it.
        LocalDao.getInstance().remove("CommentMergeActivity", "CommentMergeActivitySelect");
        // Both pages read this one answer whatever type they ask for, which is why "画友" is
        // expected in either list.
        server.seed("ig-rs/msg/findCommentMsgListV2", "{\"lastTimeDate\":\"2026-12-01 10:00:00\",\"msgs\":["
                + "{\"type\":\"1\",\"topicId\":\"901\",\"topicContent\":\"山间晨雾\",\"firstCommentContent\":\"层次真好\","
                + "\"commentNick\":\"画友\",\"commentUId\":\"20002\",\"commentDate\":\"2026-12-01 10:00:00\"}]}");
    }

    @After
    public void tearDown() {
        System.clearProperty("galmelix.host");
        // Undoes saveAccountId so the account id does not leak into other tests.
        UserInfoUtil.getInstance().clearAccountId();
        server.stop();
    }

    /**
     * Polls up to 200 times, 50 ms apart (about ten seconds), then idles once more so callbacks
     * posted by the last change also run; it does not fail on timeout.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void itOpensOnMyCommentsAndTheMenuSwitchesToTheCommentsToMe() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CommentMergeActivity.launch(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        CommentMergeActivity merge = Robolectric.buildActivity(CommentMergeActivity.class, intent).setup().get();
        ViewPager pager = merge.findViewById(R.id.viewPager);
        // The fragment's view may not exist yet, so listOf returning null is part of the wait
        // condition, not an error.
        waitFor(() -> server.last("ig-rs/msg/findCommentMsgListV2") != null && listOf(merge, 0) != null
                && listOf(merge, 0).getAdapter().getItemCount() > 0);

        assertEquals(0, pager.getCurrentItem());
        assertEquals(merge.getString(R.string.my_comment), ((TextView) merge.findViewById(R.id.selectTv)).getText().toString());
        assertTrue(textsIn(listOf(merge, 0)).contains("画友"));

        merge.findViewById(R.id.selectTv).performClick();
        // The title's menu is a PopupWindow, found as the latest one through the application's
        // shadow.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(menu);
        menu.getContentView().findViewById(R.id.commentMeTv).performClick();
        // The second page's list may only get a view after the switch, so its null case is waited
        // out as well.
        waitFor(() -> listOf(merge, 1) != null && listOf(merge, 1).getAdapter().getItemCount() > 0);

        assertEquals(1, pager.getCurrentItem());
        assertEquals(merge.getString(R.string.comment_me), ((TextView) merge.findViewById(R.id.selectTv)).getText().toString());
        List<String> types = new ArrayList<>();
        // Collects the type parameter of every list request; page 0 asks with "1" and page 1 with
        // "2", and the message shows what was actually sent.
        for (StandInServer.Recorded r : server.requests()) {
            if (r.path.endsWith("ig-rs/msg/findCommentMsgListV2")) {
                types.add(r.param("type"));
            }
        }
        assertTrue(types.toString(), types.contains("1") && types.contains("2"));
        assertTrue(textsIn(listOf(merge, 1)).contains("画友"));
    }

    @Test
    public void aRefreshThatFindsNoCommentsEmptiesTheList() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CommentMergeActivity.launch(caller);
        CommentMergeActivity merge = Robolectric.buildActivity(CommentMergeActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        waitFor(() -> listOf(merge, 0) != null && listOf(merge, 0).getAdapter().getItemCount() > 0);
        assertTrue(textsIn(listOf(merge, 0)).contains("画友"));

        // the comment is gone on the server when the user pulls to refresh
        server.seed("ig-rs/msg/findCommentMsgListV2", "{\"lastTimeDate\":\"2026-12-01 10:00:00\",\"msgs\":[]}");
        // The count is taken before the refresh so the wait can tell a new request from the first
        // load.
        long asked = server.requests().stream().filter(r -> r.path.endsWith("ig-rs/msg/findCommentMsgListV2")).count();
        // Only the MyCommentFragment page is refreshed, through its TwinklingRefreshLayout.
        for (androidx.fragment.app.Fragment f : merge.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyCommentFragment) {
                ((TwinklingRefreshLayout) f.getView().findViewById(R.id.three_list_layout)).startRefresh();
            }
        }
        // The wait needs both a further request and an empty adapter, so a refresh answered from
        // the old seed would not pass.
        waitFor(() -> server.requests().stream().filter(r -> r.path.endsWith("ig-rs/msg/findCommentMsgListV2")).count() > asked
                && listOf(merge, 0).getAdapter().getItemCount() == 0);

        assertEquals(0, listOf(merge, 0).getAdapter().getItemCount());
    }

    /** The list of page i (0 my comments, 1 comments to me), once its fragment has a view. */
    private static RecyclerView listOf(CommentMergeActivity merge, int i) {
        // Any index other than 0 maps to CommentMyFragment.
        Class<?> type = i == 0 ? MyCommentFragment.class : CommentMyFragment.class;
        for (androidx.fragment.app.Fragment f : merge.getSupportFragmentManager().getFragments()) {
            // A fragment without a view is skipped; null comes back when no match has one.
            if (type.isInstance(f) && f.getView() != null) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        return null;
    }

    /**
     * Collects texts depth first in child order; only TextViews add text, and other leaf views add
     * nothing.
     */
    static List<String> textsIn(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(textsIn(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
