package com.galmelix.client.ui.works.largeimage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.galmelix.client.R;
import com.galmelix.client.testsupport.ShadowMobclickAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Paths;

import stubs.server.StandInServer;

/** The large-image viewer downloads the work's image into its cache and shows it with the watermark. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMobclickAgent.class, instrumentedPackages = "com.umeng.analytics")
public class LargePicViewerActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        // The base URL is published under galmelix.host before any activity is built. tearDown
        // clears it so no later test keeps the address of a stopped server.
        System.setProperty("galmelix.host", server.baseUrl());
    }

    @After
    public void tearDown() {
        System.clearProperty("galmelix.host");
        server.stop();
    }

    @Test
    public void theLargeImageIsDownloadedAndShown() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        String url = server.baseUrl() + "files/work1.png";
        // launch only starts an activity on caller, and Robolectric records that start instead of
        // performing it. The next line reads the intent back, and the viewer is created from it by
        // hand.
        LargePicViewerActivity.launch(caller, url, null, "0", 0);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        LargePicViewerActivity viewer = Robolectric.buildActivity(LargePicViewerActivity.class, intent).setup().get();

        ImageView image = viewer.findViewById(R.id.imageView);
        // Waits at most 200 rounds of 50 ms, about 10 seconds. Each round idles the main looper so
        // work posted back to it can run, and the loop stops once the image is visible.
        for (int i = 0; i < 200 && image.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(server.last("files/work1.png"));
        assertEquals(View.VISIBLE, image.getVisibility());
        // A BitmapDrawable shows a decoded bitmap was set on the view, not only made visible.
        assertTrue(image.getDrawable() instanceof BitmapDrawable);
        // With these launch arguments the regular watermark shows and the 4K one stays hidden.
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.tv_large_pic_water_mark).getVisibility());
        assertEquals(View.GONE, viewer.findViewById(R.id.tv_4k_water_mark).getVisibility());
    }
}
