/*
 * Opens ArtLibFilterActivity with the free-works filter against a seeded StandInServer and checks
 * both the request and the screen. openFree launches through the page's own start helper and
 * builds the page from the recorded intent, so the extras match what the app sends. One test seeds
 * a single work and expects the filter JSON to arrive unchanged as searchKey with page number 0
 * and the list shown; the other seeds an empty list and expects the no-data text with the list
 * hidden.
 */
package com.galmelix.client.discoverArt.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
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
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * The art library filtered as discovery asks for it (free works): the filter goes to the server as
 * it came and the works are listed; a filter matching nothing says there is no data.
 */
@RunWith(RobolectricTestRunner.class)
public class ArtLibFilterActivityTest {
    /**
     * The request path the server answers and records; seeding and reading back both use it.
     */
    private static final String PATH = "ig-rs/works/works!getArtLibraryWorksListNew.action";
    /**
     * The filter as a JSON array of id and value pairs, expected at the server exactly as given.
     */
    private static final String FREE = "[{\"id\":\"5\",\"value\":\"1\"}]";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty("galmelix.host", server.baseUrl());
        Constant.DEVICEID = AppUtils.generateDeviceId(RuntimeEnvironment.getApplication());
        // Clears any account id left behind so each test starts with no account.
        UserInfoUtil.getInstance().clearAccountId();
    }

    @After
    public void tearDown() {
        System.clearProperty("galmelix.host");
        server.stop();
    }

    /**
     * Up to 200 rounds 50 ms apart, about 10 seconds, idling the main looper fully each round and
     * once more at the end; it returns without failing if the condition never holds.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
    }

    private ArtLibFilterActivity openFree() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ArtLibFilterActivity.start(caller, "免费", FREE);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(ArtLibFilterActivity.class, intent).setup().get();
    }

    @Test
    public void theFreeWorksAreAskedWithTheFilterAndListed() throws Exception {
        // One work with a width and height; the test waits until the adapter holds at least one
        // item.
        server.seed(PATH, "{\"time\":\"t1\",\"lstWork\":[{\"pid\":\"611\",\"agProductName\":\"溪山\",\"agProductUrl\":\"${base}files/work1.png\",\"imageWidth\":\"64\",\"imageHeight\":\"48\"}]}");
        ArtLibFilterActivity library = openFree();
        RecyclerView list = library.findViewById(R.id.art_lib_filter_rlv);
        waitFor(() -> list.getAdapter().getItemCount() > 0);

        StandInServer.Recorded sent = server.last(PATH);
        assertEquals(FREE, sent.param("searchKey"));
        // The first request asks for page 0.
        assertEquals("0", sent.param("pageNumber"));
        assertTrue(list.getAdapter().getItemCount() > 0);
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void aFilterMatchingNothingSaysThereIsNoData() throws Exception {
        server.seed(PATH, "{\"time\":\"t1\",\"lstWork\":[]}");
        ArtLibFilterActivity library = openFree();
        TextView none = library.findViewById(R.id.error_view_tv);
        // The wait ends once the error view is shown.
        waitFor(() -> none.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, none.getVisibility());
        assertEquals(library.getString(R.string.public_loading_data_null), none.getText().toString());
        // With no works the list itself is hidden, not just left empty.
        assertEquals(View.GONE, library.findViewById(R.id.art_lib_filter_rlv).getVisibility());
    }
}
