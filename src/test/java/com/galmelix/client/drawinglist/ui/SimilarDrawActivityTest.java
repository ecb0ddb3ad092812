/*
 * Runs SimilarDrawActivity against a StandInServer started from a seed file, pointing the app at
 * it through the galmelix.host system property. The single test launches the screen for work 501
 * and polls until the list has at least two items. It then checks that the singleRec request
 * carried pid 501, that exactly two rows are listed and that the empty text is hidden.
 */
package com.galmelix.client.drawinglist.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.common.core.utils.AppUtils;
import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.R;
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
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * Works like this one: opened from a work's menu with the work's id, the screen asks the
 * recommendation service for that id and lists the similar works it answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IGalleryApplication.class)
public class SimilarDrawActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        // The host property is set before any activity is built so the screen's requests go to
        // this server; tearDown clears it so other tests do not inherit it.
        System.setProperty("galmelix.host", server.baseUrl());
        // Set by the home screen (IndexActivity) before any other screen is reached.
        Constant.DEVICEID = AppUtils.generateDeviceId(IGalleryApplication.getInstance());
    }

    @After
    public void tearDown() {
        System.clearProperty("galmelix.host");
        server.stop();
    }

    /**
     * Polls at most 100 times with 50 ms sleeps, about five seconds, idling the main looper after
     * each sleep so posted callbacks run. On timeout it returns without failing and leaves the
     * assertions that follow to report the problem.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void similarWorksOfTheGivenWorkAreListed() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SimilarDrawActivity.launch(caller, "501");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        SimilarDrawActivity activity = Robolectric.buildActivity(SimilarDrawActivity.class, intent).setup().get();

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The null check covers the time before the activity attaches its adapter.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        StandInServer.Recorded sent = server.last("recommend-service/groom/singleRec");
        assertNotNull(sent);
        assertEquals("501", sent.param("pid"));
        // The wait accepted two or more; this pins the count to exactly two.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.emptyTv).getVisibility());
    }
}
