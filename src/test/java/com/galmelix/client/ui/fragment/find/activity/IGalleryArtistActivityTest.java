package com.galmelix.client.ui.fragment.find.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * The artist and organisation lists from discovery: the artist list asks for artists and shows the
 * top artists and the members; the organisation list asks the organisation path instead.
 */
@RunWith(RobolectricTestRunner.class)
public class IGalleryArtistActivityTest {
    /**
     * One top artist and one member; the artist list shows them as two rows.
     */
    private static final String LIST = "{\"artistList\":[{\"uid\":\"10005\",\"nike\":\"李白石\",\"image\":\"${base}files/work1.png\"}],"
            + "\"memberList\":[{\"id\":\"10006\",\"nike\":\"张青山\",\"image\":\"${base}files/work2.png\",\"productNum\":\"8\",\"attentionState\":1,\"productBeanList\":[]}]}";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty("galmelix.host", server.baseUrl());
        // Requests get a generated device id, and clearing the account id makes them go out signed
        // out.
        Constant.DEVICEID = AppUtils.generateDeviceId(RuntimeEnvironment.getApplication());
        UserInfoUtil.getInstance().clearAccountId();
        server.seed("ig-rs/member/getArtist", LIST);
        server.seed("ig-rs/member/getArtOrg", "{\"memberList\":[{\"id\":\"10007\",\"nike\":\"故宫画院\",\"image\":\"${base}files/work2.png\",\"productNum\":\"30\",\"attentionState\":1,\"productBeanList\":[]}]}");
    }

    @After
    public void tearDown() {
        System.clearProperty("galmelix.host");
        server.stop();
    }

    /**
     * Polls up to 200 times, sleeping 50 ms and then running the main looper, about ten seconds at
     * most; it does not fail on timeout.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * The type passed to launch chooses which list, and so which server path, the activity uses.
     */
    private RecyclerView open(int type) throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        IGalleryArtistActivity.launch(caller, type);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        IGalleryArtistActivity list = Robolectric.buildActivity(IGalleryArtistActivity.class, intent).setup().get();
        RecyclerView rows = list.findViewById(R.id.public_recyclerview);
        // Waits until the adapter holds items and at least one laid-out row shows text.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0 && !textsIn(rows).isEmpty());
        return rows;
    }

    @Test
    public void theArtistListShowsTheTopArtistsAndTheMembers() throws Exception {
        RecyclerView rows = open(IGalleryArtistActivity.ARTIST_TAG);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        // Only laid-out rows are child views, so scrolling to position 1 brings the member row
        // into the views textsIn reads.
        rows.scrollToPosition(1);
        waitFor(() -> textsIn(rows).contains("张青山"));

        StandInServer.Recorded sent = server.last("ig-rs/member/getArtist");
        assertNotNull(sent);
        // The first page is pageNum 1 with pageSize 10.
        assertEquals("1", sent.param("pageNum"));
        assertEquals("10", sent.param("pageSize"));
        assertEquals(2, rows.getAdapter().getItemCount());
        assertTrue(textsIn(rows).toString(), textsIn(rows).contains("张青山"));
        assertNull(server.last("ig-rs/member/getArtOrg"));
    }

    @Test
    public void theOrganisationListAsksForOrganisations() throws Exception {
        RecyclerView rows = open(IGalleryArtistActivity.ARTIST_AUTH_TAG);
        waitFor(() -> textsIn(rows).contains("故宫画院"));

        assertNotNull(server.last("ig-rs/member/getArtOrg"));
        assertNull(server.last("ig-rs/member/getArtist"));
        // The single seeded organisation gives one row.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(textsIn(rows).toString(), textsIn(rows).contains("故宫画院"));
    }

    /**
     * Depth-first, each parent before its children in child order; a RecyclerView yields text only
     * from the rows laid out at the time.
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
