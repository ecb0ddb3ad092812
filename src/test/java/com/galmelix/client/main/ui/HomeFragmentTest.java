package com.galmelix.client.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galmelix.client.R;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.main.view.VerticalViewPager;
import com.galmelix.client.thirdparty.utils.AppUtils;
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
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * The home tab: the first page of recommendations from the server fills the vertical pager, each
 * page showing its work; a failed first load shows the retry view, a refused one the server's word.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private StandInServer server;
    /**
     * Set only by the test that stops the server itself.
     */
    private boolean stopped;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; seed.json supplies the default replies,
        // including the recommend reply the first test reads.
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty("galmelix.host", server.baseUrl());
        // Set by IndexActivity on start, before any screen asks the server.
        Constant.DEVICEID = AppUtils.generateDeviceId(RuntimeEnvironment.getApplication());
        UserInfoUtil.getInstance().clearAccountId();
        // Removes the home_temp_logout entry under home_temp, so nothing a previous test stored
        // there carries over.
        LocalDao.getInstance().remove("home_temp", "home_temp_logout");
        LocalDao.getInstance().saveBoolean("preference_first_novice_guidance", "preference_first_novice_guidance", false);
    }

    @After
    public void tearDown() {
        // Cleared so the app is not left pointing at this test's server once it has stopped.
        System.clearProperty("galmelix.host");
        if (!stopped) {
            server.stop();
        }
    }

    /**
     * Polls up to 200 times with 50 ms sleeps, about 10 seconds, idling the main looper each round
     * so callbacks posted by background replies run. It does not fail on timeout; the assertions
     * that follow do. The final idle runs work posted after the last check.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
    }

    private HomeFragment startHome() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeFragment home = HomeFragment.newInstance();
        // commitNow attaches the fragment at once, so getView is non-null when this returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        return home;
    }

    @Test
    public void theFirstPageOfRecommendationsFillsThePagerAndShowsTheWork() throws Exception {
        HomeFragment home = startHome();
        VerticalViewPager pager = home.getView().findViewById(R.id.viewpager);
        waitFor(() -> pager.getAdapter() != null && home.getChildFragmentManager().getFragments().size() > 0);

        // last returns the newest recorded request for the path; it is null if none was sent,
        // which the next line rules out.
        StandInServer.Recorded sent = server.last("ig-rs/home/homePageRecommend");
        assertNotNull(sent);
        assertEquals("1", sent.param("pageNumber"));
        assertEquals("10", sent.param("pageSize"));
        // The seeded reply has to yield two pager pages.
        assertEquals(2, pager.getAdapter().getCount());
        Fragment first = home.getChildFragmentManager().getFragments().get(0);
        assertEquals(ArtProductDetailFragment.class, first.getClass());
        // One more idle lets the child page bind its views before their texts are collected.
        ShadowLooper.idleMainLooper();
        assertTrue(textsIn(first.getView()).contains("山间晨雾"));
    }

    @Test
    public void aRefusedLoadShowsTheServersMessage() throws Exception {
        // seedRaw replaces the whole reply, header included, with a non-success code; the header's
        // message is what the toast must show.
        server.seedRaw("ig-rs/home/homePageRecommend",
                "{\"resHeader\":{\"code\":\"fail\",\"message\":\"推荐服务维护中\"},\"data\":null}");
        startHome();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("推荐服务维护中", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedFirstLoadShowsTheRetryView() throws Exception {
        // Stopping the server before the fragment starts makes the first load fail, which leads to
        // the retry view.
        server.stop();
        stopped = true;
        HomeFragment home = startHome();
        View error = home.getView().findViewById(R.id.error_ll);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, error.getVisibility());
        // The refresh view is hidden while the error view shows.
        assertEquals(View.GONE, home.getView().findViewById(R.id.refresh).getVisibility());
        assertEquals(home.getString(R.string.home_time_out_tips),
                ((TextView) home.getView().findViewById(R.id.tipsTitleTv)).getText().toString());
    }

    /** The texts the user sees in a screen part (its title views are bound by tag, not by id). */
    static List<String> textsIn(View view) {
        // Walks the tree depth-first in child order; any TextView subclass adds its text, and
        // other leaf views add nothing.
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
