/*
 * Tests HomeFragment against a StandInServer, with the picks path and the banner path seeded in
 * setUp after LocalDao's static instance is cleared by reflection. open adds the fragment and
 * moves the clock past the picks tab's start delay; picks reaches into the first pager page's
 * list, waitFor polls while idling the looper, and slides counts the banner pager's pages. The
 * second test calls the page's pull-down listener directly and checks that the banners arrive and
 * the picks reload from their first page.
 */
package com.galmelix.client.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.galmelix.client.R;
import com.galmelix.client.dao.LocalDao;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ixnezo.ui.lbanners.LMBanners;
import com.stickynavlistview.view.PullToRefreshStickNavLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * The old home page (HomeFragment): its "art picks" tab lists the recommended works of
 * app.php/Index/index; pulling the page down reloads the banners (app.php/Index/banner) into the
 * slide show and the picks from their first page.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * BANNER and INDEX are the two paths seeded and looked up below.
     */
    private static final String BANNER = "app.php/Index/banner";
    private static final String INDEX = "app.php/Index/index";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        Field instance = LocalDao.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Cleared so a LocalDao object kept from an earlier test is not reused.
        instance.set(null, null);
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty("galmelix.host", server.baseUrl());
        // One recommended work, so the picks tab should show exactly one row.
        server.seedRaw(INDEX, "{\"error_code\":\"0\",\"desc\":\"\",\"content\":["
                + "{\"p_id\":\"7\",\"title\":\"山居秋暝\",\"u_name\":\"Lin\",\"coll_nums\":\"3\"}]}");
        // Two banner images under the server's own base URL, so two slides are expected.
        server.seedRaw(BANNER, "{\"error_code\":\"0\",\"desc\":\"\",\"content\":["
                + "{\"banner_image\":\"" + server.baseUrl() + "files/work1.png\"},"
                + "{\"banner_image\":\"" + server.baseUrl() + "files/work2.png\"}]}");
    }

    @After
    public void tearDown() {
        System.clearProperty("galmelix.host");
        server.stop();
    }

    /**
     * Polls up to 300 times every 20 ms, about 6 s, idling the main looper each round so answers
     * from network threads reach the views; a final idle runs what was posted last.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private FragmentActivity open() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, HomeFragment.newInstance()).commitNow();
        // The picks are asked for 1000 ms after their tab starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        return activity;
    }

    /** The picks tab's rows, without the list's load-more footer. */
    private static ListAdapter picks(FragmentActivity activity) {
        ViewPager tabs = activity.findViewById(R.id.id_stickynavlayout_viewpager);
        // The pager's first child is taken as the picks tab's page.
        ListView list = ((ViewGroup) tabs.getChildAt(0)).findViewById(R.id.id_stickynavlayout_innerscrollview);
        // The cast holds because the list wraps its adapter to add the footer; the wrapped adapter
        // counts only the works.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    @Test
    public void theRecommendedWorksAreShownInThePicksTab() throws Exception {
        FragmentActivity activity = open();
        waitFor(() -> server.last(INDEX) != null && picks(activity).getCount() == 1);

        // The first load asks for page 1 with 10 works per page.
        assertEquals("1", server.last(INDEX).param("page"));
        assertEquals("10", server.last(INDEX).param("pagecount"));
        // Builds a fresh row for the only work, with no parent.
        View row = picks(activity).getView(0, null, null);
        assertEquals("山居秋暝", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void pullingDownLoadsTheBannersIntoTheSlideShow() throws Exception {
        FragmentActivity activity = open();
        PullToRefreshStickNavLayout page = activity.findViewById(R.id.refre_parent_view);
        waitFor(() -> server.last(INDEX) != null && picks(activity).getCount() == 1);
        // With the log cleared, server.last can only return requests made after the pull.
        server.clearRequests();
        // The reload reply holds two works, so a count of 2 proves the picks were fetched again.
        server.seedRaw(INDEX, "{\"error_code\":\"0\",\"desc\":\"\",\"content\":[{\"p_id\":\"7\",\"title\":\"山居秋暝\"},{\"p_id\":\"8\",\"title\":\"寒江独钓\"}]}");

        // What a pull from the top hands to the page's listener.
        Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        listener.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener2) listener.get(page)).onPullDownToRefresh(page);
        // Lets the work the listener posted run before polling for the answers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        LMBanners banners = activity.findViewById(R.id.id_stickynavlayout_topview);
        waitFor(() -> server.last(BANNER) != null && slides(banners) == 2);

        assertNotNull(server.last(BANNER));
        assertEquals(2, slides(banners));
        // The picks start again from their first page.
        waitFor(() -> server.last(INDEX) != null && picks(activity).getCount() == 2);
        // The reload asks for page 1 again and not the next page.
        assertEquals("1", server.last(INDEX).param("page"));
        assertEquals(2, picks(activity).getCount());
    }

    /**
     * Returns the adapter count of the first ViewPager among the banner view's children, or 0 if
     * there is none.
     */
    private static int slides(LMBanners banners) {
        for (int i = 0; i < banners.getChildCount(); i++) {
            if (banners.getChildAt(i) instanceof ViewPager) {
                return ((ViewPager) banners.getChildAt(i)).getAdapter().getCount();
            }
        }
        return 0;
    }
}
