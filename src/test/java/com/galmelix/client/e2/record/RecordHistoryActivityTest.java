/*
 * Opens the frame's history screen the way the parent home does, waits until today's page has
 * loaded its list, and checks both the rows drawn and the request that filled them. todaysList
 * builds the launching activity, replays the intent it started, finds today's page fragment by its
 * pager tag and lays out its RecyclerView so rows exist. Because a neighbouring page loads as
 * well, todaysRequest picks out the recorded request whose date parameter is today. Each test
 * seeds one answer first, for usage or for screenshots.
 */
package com.galmelix.client.e2.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.common.core.utils.AppUtils;
import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.R;
import com.galmelix.client.e2.bean.EquipmentUserBean;
import com.galmelix.client.util.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * The E2 frame's history pages, opened from the parent home: a week of days, today shown first;
 * the usage page lists each app's time (/educate-service/home/getUsedRecord), the screenshot page
 * the pictures taken (/educate-service/home/getHistoricalPicture), both for the default E2 frame.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IGalleryApplication.class)
public class RecordHistoryActivityTest {
    private StandInServer server;
    /**
     * Formatted the same way as the page's date parameter, so a plain string equality finds
     * today's request.
     */
    private final String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty("galmelix.host", server.baseUrl());
        // Requests carry Constant.DEVICEID in their headers, and nothing else in this test sets
        // it.
        Constant.DEVICEID = AppUtils.generateDeviceId(IGalleryApplication.getInstance());
        EquipmentUserBean e2 = new EquipmentUserBean();
        e2.mac = "E2-MAC-01";
        // Its mac is the value expected in the mac parameter of every history request.
        IGalleryApplication.getInstance().setEquipmentUserBean(e2);
    }

    @After
    public void tearDown() {
        System.clearProperty("galmelix.host");
        server.stop();
    }

    /**
     * Polls up to 100 × 50 ms, about 5 s, idling the main looper after each sleep; it returns
     * quietly on timeout and leaves the failure to the next assertion.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /** The history page of today as the parent home opens it, once its list has loaded. */
    private RecyclerView todaysList(int type) throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // launch only starts an intent from the given activity, so the next started intent is read
        // back and used to build the real screen.
        RecordHistoryActivity.launch(home, type);
        RecordHistoryActivity act = Robolectric.buildActivity(RecordHistoryActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().visible().get();
        // Lets the pager attach its page fragments before one of them is looked up.
        ShadowLooper.idleMainLooper();
        // FragmentPagerAdapter tags each page "android:switcher:" plus the pager id and the
        // position, and position 6 is the page these tests treat as today.
        Fragment page = act.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_record + ":6");
        assertNotNull(page);
        RecyclerView list = page.getView().findViewById(R.id.ry_record);
        // Waits for the first answer to fill the adapter; an empty list would leave nothing to
        // measure or check.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // A RecyclerView creates child views only when laid out, so without this getChildAt(0)
        // would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The request for today's page (the page beside it loads too). */
    private StandInServer.Recorded todaysRequest(String path) {
        // Both pages record a request on the same path, so the date picks out today's, for example
        // 2 requests of which only the one with today's date is returned.
        for (StandInServer.Recorded r : server.requests()) {
            if (r.path.endsWith(path) && today.equals(r.param("date"))) {
                return r;
            }
        }
        // No match yields null, and the caller's param lookup then fails the test.
        return null;
    }

    @Test
    public void todaysUsageListsEachAppWithItsShare() throws Exception {
        // The percentage arrives as a bare number string and is expected shown with a percent
        // sign, so "60" becomes "60%".
        server.seed("educate-service/home/getUsedRecord",
                "[{\"appName\":\"绘本\",\"percentage\":\"60\",\"time\":3600},{\"appName\":\"画板\",\"percentage\":\"40\",\"time\":2400}]");
        RecyclerView list = todaysList(RecordHistoryActivity.USER_HISTORY_TYPE);

        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("E2-MAC-01", todaysRequest("educate-service/home/getUsedRecord").param("mac"));
        View first = list.getChildAt(0);
        assertEquals("绘本", ((TextView) first.findViewById(R.id.tv_app_name)).getText().toString());
        assertEquals("60%", ((TextView) first.findViewById(R.id.tv_percent)).getText().toString());
    }

    @Test
    public void todaysScreenshotsAreListedWithTheirApp() throws Exception {
        server.seed("educate-service/home/getHistoricalPicture",
                "[{\"appName\":\"绘本\",\"actTime\":\"10:05\",\"url\":\"" + server.baseUrl() + "files/work1.png\"}]");
        // Type 2 opens the screenshot page instead of the usage page.
        RecyclerView list = todaysList(2);

        StandInServer.Recorded sent = todaysRequest("educate-service/home/getHistoricalPicture");
        // Paging starts at 1 on the first load.
        assertEquals("1", sent.param("pageNum"));
        assertEquals("E2-MAC-01", sent.param("mac"));
        View first = list.getChildAt(0);
        assertEquals("绘本", ((TextView) first.findViewById(R.id.tv_app_name)).getText().toString());
        assertEquals("10:05", ((TextView) first.findViewById(R.id.tv_time_date)).getText().toString());
    }
}
