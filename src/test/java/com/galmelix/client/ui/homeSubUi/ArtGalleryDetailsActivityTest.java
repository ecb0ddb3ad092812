/*
 * Opens the museum details screen against a seeded local server and checks the two museum
 * requests, the list and two taps. setUp starts the server from the seed file, points the app at
 * it through galmelix.host, clears the account id so each test starts signed out, and seeds the
 * content and product endpoints. waitFor pumps the main looper until a condition holds, and
 * textsIn collects the text of every TextView in a view tree; both tests use them. tearDown
 * removes the host property and stops the server.
 */
package com.galmelix.client.ui.homeSubUi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import com.galmelix.client.ui.LoginActivity;
import com.galmelix.client.ui.comment.CommentActivity;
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
 * A museum's page: it shows the museum and lists its works from the server; its comment entry
 * opens the museum's comments.
 */
@RunWith(RobolectricTestRunner.class)
public class ArtGalleryDetailsActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty("galmelix.host", server.baseUrl());
        Constant.DEVICEID = AppUtils.generateDeviceId(RuntimeEnvironment.getApplication());
        // Without an account id the follow tap must open login first, which the second test relies
        // on.
        UserInfoUtil.getInstance().clearAccountId();
        server.seed("ig-rs/works/artGallery!MuseumContentNew.action", "{\"museumTitle\":\"山水美术馆\",\"museumContent\":\"收藏宋元山水\","
                + "\"museumImage\":\"${base}files/work1.png\",\"museumFansCount\":\"12\",\"museumProductNum\":\"2\",\"queryTime\":\"t1\"}");
        server.seed("ig-rs/works/artGallery!MuseumProductsList.action", "{\"museumProductList\":["
                + "{\"pid\":\"611\",\"agProductName\":\"溪山\",\"agProductUrl\":\"${base}files/work1.png\",\"imageWidth\":\"64\",\"imageHeight\":\"48\"},"
                + "{\"pid\":\"612\",\"agProductName\":\"远岫\",\"agProductUrl\":\"${base}files/work2.png\",\"imageWidth\":\"48\",\"imageHeight\":\"64\"}]}");
    }

    @After
    public void tearDown() {
        System.clearProperty("galmelix.host");
        server.stop();
    }

    /**
     * Up to 200 rounds of 50 ms, about 10 s, idling the main looper each round so posted callbacks
     * run; it never fails on timeout, so callers assert afterwards, and the last idle runs work
     * posted during the final round.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theMuseumShowsWithItsWorksAndItsCommentsOpen() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ArtGalleryDetailsActivity.launch(caller, "10002");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ArtGalleryDetailsActivity museum = Robolectric.buildActivity(ArtGalleryDetailsActivity.class, intent).setup().get();
        RecyclerView list = museum.findViewById(R.id.mRecyclerView);
        // The museum title is read from inside the list, and two seeded works plus the row
        // carrying that title give at least 3 items.
        waitFor(() -> textsIn(list).contains("山水美术馆") && list.getAdapter().getItemCount() >= 3);

        // Both requests must carry the museum id passed to launch.
        assertEquals("10002", server.last("ig-rs/works/artGallery!MuseumContentNew.action").param("museumId"));
        assertEquals("10002", server.last("ig-rs/works/artGallery!MuseumProductsList.action").param("museumId"));
        // The collected texts are the failure message, so a failing run shows what the list did
        // show.
        assertTrue(textsIn(list).toString(), textsIn(list).contains("山水美术馆"));
        assertTrue(list.getAdapter().getItemCount() >= 3);

        museum.findViewById(R.id.museumCommentRl).performClick();
        // The comment entry must start the comments screen and nothing else before it.
        Intent next = shadowOf(museum).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(CommentActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aFollowTappedWhileSignedOutStillFollowsOnceSignedIn() throws Exception {
        // museumIfAttention 1: the museum is not followed
        server.seed("ig-rs/works/artGallery!MuseumContentNew.action", "{\"museumTitle\":\"山水美术馆\",\"museumContent\":\"收藏宋元山水\","
                + "\"museumImage\":\"${base}files/work1.png\",\"museumIfAttention\":1,\"queryTime\":\"t1\"}");
        // The content seed replaced just above is the one this screen loads, so the follow button
        // starts in its not-followed state.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ArtGalleryDetailsActivity.launch(caller, "10002");
        ArtGalleryDetailsActivity museum = Robolectric.buildActivity(ArtGalleryDetailsActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        RecyclerView list = museum.findViewById(R.id.mRecyclerView);
        waitFor(() -> textsIn(list).contains("山水美术馆"));
        // The follow button is looked up inside the list, since it sits in one of its rows.
        View follow = list.findViewById(R.id.btn_follow);

        // While signed out, the tap starts the login screen instead of sending a request.
        follow.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(museum).getNextStartedActivity().getComponent().getClassName());
        // Saving an account id signs the user in, and the same button is tapped again.
        UserInfoUtil.getInstance().saveAccountId("10001");
        follow.performClick();
        // Waits until the follow request has been recorded before reading its operator.
        waitFor(() -> server.last("member-api/artGallery/attentionMuseum") != null);

        // "0" follows, "1" unfollows
        assertEquals("0", server.last("member-api/artGallery/attentionMuseum").param("operator"));
    }

    /**
     * Walks the tree depth first in child order: a TextView adds its text, a ViewGroup recurses
     * into each child, and any other view adds nothing. Buttons and edit fields extend TextView,
     * so their text is collected too.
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
