/*
 * Drives the atlas home screen against a local HTTP server seeded per test. It checks what the
 * hot-tag views show, which screen and extras a tag tap or a search starts, and which requests
 * reach the server. Most tests open the screen through openAtlas, which waits until the first tag
 * view shows the seeded keyword, so the statistics answer has been applied before anything is
 * tapped. Frame callbacks are paused in setUp, so waitFor advances the main looper's clock in 16
 * ms steps to let frames and network callbacks run.
 */
package com.galmelix.client.art.view.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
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
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * The AI art atlas: the hot tags from the server are shown and one opens the art-relation graph for
 * its keyword; typing asks the smart search and a search opens the first suggestion; an empty
 * search says there is nothing, without asking the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ArtAtlasHomeActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; the seed calls below set the answers these
        // tests read.
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        // The galmelix.host property holds the server's base URL while a test runs; tearDown
        // clears it and stops the server.
        System.setProperty("galmelix.host", server.baseUrl());
        Constant.DEVICEID = AppUtils.generateDeviceId(RuntimeEnvironment.getApplication());
        // Each test starts signed out.
        UserInfoUtil.getInstance().clearAccountId();
        // The tag ball spins on every frame, and each frame asks for the next: frames are run only
        // when the test moves the clock on, so idling ends.
        ShadowChoreographer.setPaused(true);
        server.seed("ig-rs/h5market/artAtlas/getForBall", "[{\"keyword\":\"齐白石\",\"dateType\":\"artist\"}]");
        // Two hot searches fill the first two tag views, and paintingCount 100 is what descTv
        // shows as 100+画作.
        server.seed("ig-rs/h5market/artAtlas/getStatistics", "{\"hotSearch\":[{\"keyword\":\"齐白石\",\"dateType\":\"artist\"},{\"keyword\":\"山水\",\"dateType\":\"theme\"}],"
                + "\"statistics\":{\"paintingCount\":\"100\",\"artistCount\":\"20\",\"addressCount\":\"5\"}}");
        server.seed("ig-rs/h5market/artAtlas/intelligentSearch", "{\"entities\":[{\"entity\":\"徐悲鸿\",\"pos\":\"artist\"}]}");
    }

    @After
    public void tearDown() {
        System.clearProperty("galmelix.host");
        server.stop();
    }

    /**
     * Polls up to 200 rounds of a 50 ms sleep plus 16 ms of main-looper time, then idles once
     * more. On timeout it returns without failing, and the assertions after it report the problem.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
        ShadowLooper.idleMainLooper();
    }

    private ArtAtlasHomeActivity openAtlas() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ArtAtlasHomeActivity.launch(caller);
        // launch only records the intent on the caller; Robolectric then builds the screen from
        // that intent.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ArtAtlasHomeActivity atlas = Robolectric.buildActivity(ArtAtlasHomeActivity.class, intent).setup().get();
        TextView first = atlas.findViewById(R.id.tagOneTv);
        waitFor(() -> "齐白石".contentEquals(first.getText()));
        return atlas;
    }

    @Test
    public void aHotTagOpensTheRelationGraphForItsKeyword() throws Exception {
        ArtAtlasHomeActivity atlas = openAtlas();
        assertEquals("山水", ((TextView) atlas.findViewById(R.id.tagTwoTv)).getText().toString());
        // With two hot searches the third tag view stays hidden.
        assertEquals(View.GONE, atlas.findViewById(R.id.tagThreeTv).getVisibility());
        assertTrue(((TextView) atlas.findViewById(R.id.descTv)).getText().toString().contains("100+画作"));

        atlas.findViewById(R.id.tagTwoTv).performClick();
        Intent next = shadowOf(atlas).getNextStartedActivity();
        assertEquals(ArtRelationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("山水", next.getStringExtra("keyword"));
        // queryType carries the tag's dateType, theme for the second hot search.
        assertEquals("theme", next.getStringExtra("queryType"));
    }

    @Test
    public void typingAsksTheSmartSearchAndSearchingOpensTheFirstSuggestion() throws Exception {
        ArtAtlasHomeActivity atlas = openAtlas();
        RecyclerView tips = atlas.findViewById(R.id.smartRecyclerView);
        ((EditText) atlas.findViewById(R.id.inputEdt)).setText("徐");
        // One typed character sends a smart-search request; the wait ends once the suggestion list
        // is shown and filled.
        waitFor(() -> tips.getVisibility() == View.VISIBLE && tips.getAdapter().getItemCount() > 0);

        assertEquals("徐", server.last("ig-rs/h5market/artAtlas/intelligentSearch").param("keyword"));
        assertEquals(1, tips.getAdapter().getItemCount());
        // The search button opens the first listed suggestion, taking its entity as keyword and
        // its pos as queryType.
        atlas.findViewById(R.id.searchImg).performClick();
        Intent next = shadowOf(atlas).getNextStartedActivity();
        assertEquals(ArtRelationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("徐悲鸿", next.getStringExtra("keyword"));
        assertEquals("artist", next.getStringExtra("queryType"));
    }

    @Test
    public void aSearchWithNoSuggestionListedOpensTheFirstFoundEntity() throws Exception {
        // The first smart-search answer is empty, so no suggestion is listed when the search
        // button is pressed.
        server.seed("ig-rs/h5market/artAtlas/intelligentSearch", "{\"entities\":[]}");
        ArtAtlasHomeActivity atlas = openAtlas();
        ((EditText) atlas.findViewById(R.id.inputEdt)).setText("徐");
        waitFor(() -> server.last("ig-rs/h5market/artAtlas/intelligentSearch") != null);
        // Applies the empty answer before the seed changes, so only the search press can receive
        // the non-empty one.
        ShadowLooper.idleMainLooper();
        server.seed("ig-rs/h5market/artAtlas/intelligentSearch", "{\"entities\":[{\"entity\":\"徐悲鸿\",\"pos\":\"artist\"}]}");

        atlas.findViewById(R.id.searchImg).performClick();
        // The next screen may start after the click returns, so the test polls for it.
        waitFor(() -> shadowOf(atlas).peekNextStartedActivity() != null);

        Intent next = shadowOf(atlas).getNextStartedActivity();
        assertEquals(ArtRelationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("徐悲鸿", next.getStringExtra("keyword"));
    }

    @Test
    public void moreHotTagsThanTagViewsShowTheFirstSix() throws Exception {
        StringBuilder tags = new StringBuilder();
        // Builds seven entries, 标签1 to 标签7, with a comma before every entry but the first.
        for (int i = 1; i <= 7; i++) {
            tags.append(i == 1 ? "" : ",").append("{\"keyword\":\"标签").append(i).append("\",\"dateType\":\"theme\"}");
        }
        // This answer has no statistics object, only the seven hot searches.
        server.seed("ig-rs/h5market/artAtlas/getStatistics", "{\"hotSearch\":[" + tags + "]}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ArtAtlasHomeActivity.launch(caller);
        ArtAtlasHomeActivity atlas = Robolectric.buildActivity(ArtAtlasHomeActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        TextView sixth = atlas.findViewById(R.id.tagSixTv);
        waitFor(() -> "标签6".contentEquals(sixth.getText()));

        assertEquals("标签1", ((TextView) atlas.findViewById(R.id.tagOneTv)).getText().toString());
        assertEquals(View.VISIBLE, sixth.getVisibility());
    }

    @Test
    public void anEmptySearchSaysThereIsNothing() throws Exception {
        ArtAtlasHomeActivity atlas = openAtlas();
        // A search with nothing typed; idling lets the tip dialog appear.
        atlas.findViewById(R.id.searchImg).performClick();
        ShadowLooper.idleMainLooper();

        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals(atlas.getString(R.string.art_atlas_search_no_data_tips),
                ((TextView) tip.findViewById(R.id.tipsTv)).getText().toString());
        // No smart-search request was recorded at any point in this test.
        assertNull(server.last("ig-rs/h5market/artAtlas/intelligentSearch"));
    }
}

