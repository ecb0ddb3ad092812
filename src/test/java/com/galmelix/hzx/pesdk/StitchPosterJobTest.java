/*
 * Runs the poster path of the collage end to end against a FakeSdkServer that answers one
 * poster-content request and the three image URLs it lists, with PESdk pointed at that server. A
 * bare host activity launches the collage through PENavigator, and the test builds StitchComponent
 * from the recorded intent. It waits until the pager opens on index 1 and until PosterHelper's
 * background path is the server's full poster URL, then checks that the content request carried
 * type=2. It presses ok until the callback reports, then decodes the saved file and checks it is
 * 400 by 300.
 */
package com.galmelix.hzx.pesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import androidx.viewpager.widget.ViewPager;

import com.galmelix.hzx.pesdk.callback.PEStitchResultCallback;
import com.galmelix.hzx.pesdk.core.PESdk;
import com.galmelix.hzx.pesdk.navigator.NavigatorTestAccess;
import com.galmelix.hzx.pesdk.navigator.PENavigator;
import com.galmelix.hzx.pesdk.navigator.StitchComponent;
import com.galmelix.hzx.pesdk.view.stitchview.utils.PosterHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Job: make a poster collage. The collage screen opens on the poster page, asks the server for
 * the posters for two pictures, puts the pictures into the first poster's two slots, and the saved
 * poster (the size of the server's poster picture) is handed to the host.
 */
@RunWith(RobolectricTestRunner.class)
public class StitchPosterJobTest {
    /**
     * Built new in setUp and closed in tearDown, so no answer or recorded request carries over
     * between tests.
     */
    private FakeSdkServer server;

    @Before
    public void setUp() throws Exception {
        server = new FakeSdkServer();
    }

    /**
     * Set only once the collage screen is built; it stays null if the test fails earlier, which is
     * why tearDown checks it.
     */
    private org.robolectric.android.controller.ActivityController<StitchComponent> screenController;

    @After
    public void tearDown() {
        if (screenController != null) {
            // the screen is closed and destroyed, as after its result in the app
            screenController.pause().stop().destroy();
        }
        // Runs after the screen is destroyed, so nothing the screen does while closing binds the
        // navigator again for the next test.
        NavigatorTestAccess.release();
        server.close();
    }

    /**
     * Encodes a solid-colour w by h bitmap as PNG bytes; PNG is lossless, so the quality of 100
     * has no effect and the decoded size is exactly w by h.
     */
    private static byte[] png(int w, int h, int color) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void firstServerPoster_takesBothPictures_andIsHandedToTheHost() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String base = server.baseUrl();
        // One poster whose three image URLs point back at this server, with two slots given as
        // fractions: 0.1 + 0.35 = 0.45 and 0.55 + 0.35 = 0.9, so slot b starts right of slot a and
        // both stay inside the poster.
        server.answer("/ig-rs/artposter/artPosterContent", "{\"code\":200,\"message\":\"ok\",\"data\":{\"contentList\":[{"
                + "\"id\":\"p1\",\"orderNo\":\"1\",\"tagName\":\"春\",\"width\":400,\"height\":300,\"type\":\"2\","
                + "\"path\":\"" + base + "posters/p1.png\",\"thumbnailPath\":\"" + base + "posters/p1t.png\",\"sizingPath\":\"" + base + "posters/p1s.png\","
                + "\"pointList\":[{\"id\":\"a\",\"posterId\":\"p1\",\"x\":\"0.1\",\"y\":\"0.1\",\"w\":\"0.35\",\"h\":\"0.8\"},"
                + "{\"id\":\"b\",\"posterId\":\"p1\",\"x\":\"0.55\",\"y\":\"0.1\",\"w\":\"0.35\",\"h\":\"0.8\"}]}]}}");
        // The answer paths drop the base URL, so base must end with a slash for base +
        // "posters/p1s.png" to request /posters/p1s.png.
        server.answer("/posters/p1s.png", png(400, 300, Color.WHITE));
        server.answer("/posters/p1t.png", png(40, 30, Color.WHITE));
        // The full picture matches the JSON's declared 400 by 300, the size the saved poster is
        // later checked against.
        server.answer("/posters/p1.png", png(400, 300, Color.WHITE));
        PESdk.init(app, base, "key");
        ArrayList<String> paths = new ArrayList<>();
        // One landscape (120 x 90) and one portrait (90 x 120) picture, one for each slot.
        paths.add(PETestSupport.picture(app, "p-a.png", 120, 90, Color.RED));
        paths.add(PETestSupport.picture(app, "p-b.png", 90, 120, Color.GREEN));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A failed save writes "failed", which also ends the wait below; decodeFile then returns
        // null and assertNotNull fails.
        final String[] result = new String[1];
        PENavigator.with(host).stitch().load(paths).listen(new PEStitchResultCallback() {
            @Override
            public void onResult(boolean isSuccess, String path) {
                result[0] = isSuccess ? path : "failed";
            }

            @Override
            public void onChange() {
            }
        }).navigate();
        // Robolectric records the intent instead of starting the screen, so the screen is built
        // from it with the extras navigate put there.
        Intent intent = shadowOf(host).getNextStartedActivity();
        screenController = Robolectric.buildActivity(StitchComponent.class, intent).setup().visible();
        final StitchComponent stitch = screenController.get();
        final ViewPager pager = stitch.findViewById(R.id.stitchVp);
        PETestSupport.await(() -> pager.getAdapter() != null, 10000);
        assertEquals(1, pager.getCurrentItem());   // 海报
        // Only the full picture URL matches here, not the thumbnail or sizing one, so this waits
        // until the first poster has actually been applied.
        PETestSupport.await(() -> base.concat("posters/p1.png").equals(PosterHelper.getInstance().getBackgroundPath()), 15000);
        assertTrue(server.hit("/ig-rs/artposter/artPosterContent").pathAndQuery.contains("type=2"));

        // Ok is pressed again on each poll while no result has come, because the first press may
        // come before the poster can be saved; once the callback writes, no further press is made.
        PETestSupport.await(() -> {
            if (result[0] == null) {
                stitch.findViewById(R.id.okButton).performClick();
            }
            return result[0] != null;
        }, 20000);
        Bitmap poster = BitmapFactory.decodeFile(result[0]);
        assertNotNull(poster);
        // 400 x 300 is the served poster picture's size, not the size of the screen or of either
        // input picture.
        assertEquals(400, poster.getWidth());
        assertEquals(300, poster.getHeight());
    }
}
