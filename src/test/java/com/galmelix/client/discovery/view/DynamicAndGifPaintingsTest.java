/*
 * Opens FurnishingActivity and GifActivity under Robolectric against a local server, first
 * replacing individual server answers with seed(). The start helper lets each activity's own
 * static launch method build the intent, then starts the activity from that intent. waitFor drains
 * the main looper until the asynchronous loads land, and textsIn gathers every visible text so
 * assertions can look for titles inside tab strips and lists. The furnishing tests check that each
 * label becomes a tab page which requests its own works; the GIF tests check listing, the
 * open-on-tap path, image sizing and the empty state.
 */
package com.galmelix.client.discovery.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galmelix.client.R;
import com.galmelix.client.art.view.ui.ArtBaseDetailActivity;
import com.galmelix.client.thirdparty.utils.AppUtils;
import com.galmelix.client.util.Constant;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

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
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * Dynamic (furnishing) paintings by label and GIF paintings from the discovery tab: the labels
 * become tabs whose pages list that label's works; the GIF list shows its works and a tap opens
 * the work; an empty GIF list says there is nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicAndGifPaintingsTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty("galmelix.host", server.baseUrl());
        Constant.DEVICEID = AppUtils.generateDeviceId(RuntimeEnvironment.getApplication());
        UserInfoUtil.getInstance().clearAccountId();
    }

    @After
    public void tearDown() {
        System.clearProperty("galmelix.host");
        server.stop();
    }

    /**
     * The same bounded poll as elsewhere: at most 200 rounds of a 50 ms sleep plus a main-looper
     * drain, returning without failing on timeout.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * A throwaway caller activity receives the launch, and the recorded intent is replayed, so the
     * target reads exactly the extras its launch method set.
     */
    private <T extends Activity> T start(Class<T> type, java.util.function.Consumer<Activity> launch) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        launch.accept(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void theFurnishingLabelsBecomeTabsListingTheirWorks() throws Exception {
        // Seed keys here carry a GET prefix. Two labels, with ids 31 and 32, are expected to yield
        // two tabs.
        server.seed("GET ig-rs/find/renovationStyle/label", "{\"labelList\":[{\"id\":31,\"label\":\"客厅\"},{\"id\":32,\"label\":\"书房\"}]}");
        server.seed("GET ig-rs/find/renovationStyle/list", "{\"productList\":[{\"id\":\"621\",\"title\":\"松风\",\"image\":\"${base}files/work1.png\",\"plates\":\"0\"}]}");
        FurnishingActivity furnishing = start(FurnishingActivity.class, c -> FurnishingActivity.launch(c, "动态装饰画"));
        ViewPager pager = furnishing.findViewById(R.id.artVp);
        // Two fragments in the manager means a page fragment exists for each label.
        waitFor(() -> pager.getAdapter() != null && furnishing.getSupportFragmentManager().getFragments().size() == 2);

        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("客厅", pager.getAdapter().getPageTitle(0).toString());
        // The second label is looked for among the tab strip's own text views, not only in the
        // adapter.
        assertTrue(textsIn(furnishing.findViewById(R.id.artPsts)).contains("书房"));
        List<String> asked = new ArrayList<>();
        // Collects the rsId of every works-list request; each label's page must have asked with
        // its own label id.
        for (StandInServer.Recorded r : server.requests()) {
            if (r.path.endsWith("ig-rs/find/renovationStyle/list")) {
                asked.add(r.param("rsId"));
            }
        }
        // The collected ids serve as the failure message, so a miss shows what was actually sent.
        assertTrue(asked.toString(), asked.contains("31") && asked.contains("32"));
        Fragment first = furnishing.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = first.getView().findViewById(R.id.recyclerView);
        // The first page's list fills only after that page's own request comes back.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertTrue(list.getAdapter().getItemCount() > 0);
    }

    @Test
    public void theGifPaintingsAreListedAndATapOpensTheWork() throws Exception {
        // Two works with opposite shapes, 64 by 48 and 48 by 64.
        server.seed("GET ig-rs/find/gif/list", "{\"dataList\":[{\"id\":\"631\",\"title\":\"流云\",\"image\":\"${base}files/work1.png\",\"imageWidth\":\"64\",\"imageHeight\":\"48\",\"plates\":\"0\"},"
                + "{\"id\":\"632\",\"title\":\"飞瀑\",\"image\":\"${base}files/work2.png\",\"imageWidth\":\"48\",\"imageHeight\":\"64\",\"plates\":\"0\"}]}");
        GifActivity gif = start(GifActivity.class, c -> GifActivity.launch(c, "GIF画作"));
        RecyclerView list = gif.findViewById(R.id.recyclerView);
        // Waiting for the second title ensures both rows are bound before the assertions run.
        waitFor(() -> textsIn(list).contains("飞瀑"));

        // The first load asks for page 1.
        assertEquals("1", server.last("ig-rs/find/gif/list").param("pageNumber"));
        assertTrue(textsIn(list).contains("流云"));
        // Taps the image of the second bound child, which should open the work's detail screen.
        View row = list.getChildAt(1);
        row.findViewById(R.id.itemIv).performClick();
        Intent next = shadowOf(gif).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ArtBaseDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aCustomPlateWorkWithoutAWidthIsListed() throws Exception {
        // The work has a height but no imageWidth; the row must still be bound and show its title.
        server.seed("GET ig-rs/find/gif/list", "{\"dataList\":[{\"id\":\"633\",\"title\":\"远山\",\"image\":\"${base}files/work1.png\",\"imageHeight\":\"48\",\"plates\":\"0\"}]}");
        GifActivity gif = start(GifActivity.class, c -> GifActivity.launch(c, "GIF画作"));
        RecyclerView list = gif.findViewById(R.id.recyclerView);
        waitFor(() -> server.last("ig-rs/find/gif/list") != null && textsIn(list).contains("远山"));

        assertTrue(textsIn(list).contains("远山"));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void aCustomPlateWorkIsAsTallAsItsImageAtTheCardsWidth() throws Exception {
        // Under the xhdpi qualifier the density is fixed, so the dp margin turns into a known
        // pixel count.
        server.seed("GET ig-rs/find/gif/list", "{\"dataList\":[{\"id\":\"631\",\"title\":\"流云\",\"image\":\"${base}files/work1.png\",\"imageWidth\":\"64\",\"imageHeight\":\"48\",\"plates\":\"0\"}]}");
        GifActivity gif = start(GifActivity.class, c -> GifActivity.launch(c, "GIF画作"));
        RecyclerView list = gif.findViewById(R.id.recyclerView);
        waitFor(() -> textsIn(list).contains("流云"));

        // The card is half of what remains after 40 dp is taken off the screen width, and the
        // image height scales by 48/64. For a 720 px screen with an 80 px margin that is (720 -
        // 80) / 2 = 320 and then 320 * 48 / 64 = 240, using integer division in the same order as
        // the expectation.
        int cardWidth = (ScreenUtil.getScreenWidth(gif) - ScreenUtil.dip2px(gif, 40f)) / 2;
        assertEquals(cardWidth * 48 / 64, list.getChildAt(0).findViewById(R.id.itemIv).getLayoutParams().height);
    }

    @Test
    public void anEmptyGifListSaysThereIsNothing() throws Exception {
        // An empty dataList.
        server.seed("GET ig-rs/find/gif/list", "{\"dataList\":[]}");
        GifActivity gif = start(GifActivity.class, c -> GifActivity.launch(c, "GIF画作"));
        View none = gif.findViewById(R.id.noDataText);
        waitFor(() -> none.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, none.getVisibility());
        // The list is hidden outright, not merely left empty.
        assertEquals(View.GONE, gif.findViewById(R.id.recyclerView).getVisibility());
    }

    @Test
    public void aLabelWithABannerShowsItsHeaderAboveTheWorks() throws Exception {
        server.seed("GET ig-rs/find/renovationStyle/label", "{\"labelList\":[{\"id\":31,\"label\":\"客厅\"}]}");
        // A banner for the single label; its remark is expected to appear as a header row in that
        // label's works list.
        server.seed("GET ig-rs/find/renovationStyle/banner", "{\"id\":5,\"url\":\"${base}files/work1.png\",\"remark\":\"客厅宜挂山水\"}");
        server.seed("GET ig-rs/find/renovationStyle/list", "{\"productList\":[{\"id\":\"621\",\"title\":\"松风\",\"image\":\"${base}files/work1.png\",\"plates\":\"0\"}]}");
        FurnishingActivity furnishing = start(FurnishingActivity.class, c -> FurnishingActivity.launch(c, "动态装饰画"));
        // Waits until the one page fragment exists and has built its view before its list is read.
        waitFor(() -> furnishing.getSupportFragmentManager().getFragments().size() == 1
                && furnishing.getSupportFragmentManager().getFragments().get(0).getView() != null);
        RecyclerView list = furnishing.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView);
        waitFor(() -> textsIn(list).contains("客厅宜挂山水"));

        // The collected texts serve as the failure message.
        assertTrue(textsIn(list).toString(), textsIn(list).contains("客厅宜挂山水"));
        // The label name must also show inside the list, not only in the tab.
        assertTrue(textsIn(list).contains("客厅"));
    }

    /**
     * Collects, depth first, the text of every TextView under the view, including subclasses such
     * as buttons; other leaf views add nothing. Only attached children are visited, so for a
     * RecyclerView only the bound rows count.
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
