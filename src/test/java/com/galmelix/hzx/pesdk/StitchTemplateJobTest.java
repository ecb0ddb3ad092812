/*
 * Holds two tests of the collage screen started through PENavigator from a bare host activity. The
 * first selects the template tab, presses ok until the callback reports, and checks the saved
 * file's size. The second first fills every core thread of LocalThreadPool with tasks waiting on a
 * latch, so the screen's picture decoding cannot start; it then presses back, destroys the screen,
 * and only after that releases the latch. Once the pool has drained and the main looper is idle,
 * it checks the pager never got an adapter.
 */
package com.galmelix.hzx.pesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.galmelix.hzx.pesdk.callback.PEStitchResultCallback;
import com.galmelix.hzx.pesdk.core.PESdk;
import com.galmelix.hzx.pesdk.navigator.PENavigator;
import com.galmelix.hzx.pesdk.navigator.StitchComponent;
import com.galmelix.hzx.pesdk.utils.LocalThreadPool;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import com.galmelix.hzx.pesdk.navigator.NavigatorTestAccess;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Job: make a collage from a template. Two pictures go to the collage screen through PENavigator;
 * on the template page the collage is saved, and the host gets the file of the finished collage.
 */
@RunWith(RobolectricTestRunner.class)
public class StitchTemplateJobTest {
    /**
     * Created per test in setUp and closed in tearDown.
     */
    private FakeSdkServer server;

    @Before
    public void setUp() throws Exception {
        server = new FakeSdkServer();
    }

    /**
     * Only the first test sets this; the second keeps its own controller, so tearDown skips the
     * destroy when this is null.
     */
    private org.robolectric.android.controller.ActivityController<StitchComponent> screenController;

    @After
    public void tearDown() {
        if (screenController != null) {
            // the screen is closed and destroyed, as after its result in the app
            screenController.pause().stop().destroy();
        }
        // Drops the host and callback bound by this test's navigate call before the next test
        // binds its own.
        NavigatorTestAccess.release();
        server.close();
    }

    @Test
    public void twoPictures_templateCollage_isHandedToTheHost() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PESdk.init(app, server.baseUrl(), "key");
        ArrayList<String> paths = new ArrayList<>();
        paths.add(PETestSupport.picture(app, "a.png", 120, 90, Color.RED));
        paths.add(PETestSupport.picture(app, "b.png", 90, 120, Color.GREEN));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final String[] result = new String[1];
        // The success flag is kept apart from the path, so the wait below ends on any reported
        // path and success is asserted on its own.
        final boolean[] ok = new boolean[1];
        PENavigator.with(host).stitch().load(paths).listen(new PEStitchResultCallback() {
            @Override
            public void onResult(boolean isSuccess, String path) {
                ok[0] = isSuccess;
                result[0] = path;
            }

            @Override
            public void onChange() {
            }
        }).navigate();
        Intent intent = shadowOf(host).getNextStartedActivity();
        // Confirms navigate targeted the collage screen before the intent is used to build it.
        assertEquals(StitchComponent.class.getName(), intent.getComponent().getClassName());

        screenController = Robolectric.buildActivity(StitchComponent.class, intent).setup().visible();
        final StitchComponent stitch = screenController.get();
        final ViewPager pager = stitch.findViewById(R.id.stitchVp);
        PETestSupport.await(() -> pager.getAdapter() != null, 10000);
        TabLayout tabs = stitch.findViewById(R.id.stitchTab);
        tabs.getTabAt(0).select();   // 模板
        PETestSupport.await(() -> true, 200);

        // Ok is pressed on each poll until a path arrives, in case the first press comes before
        // the collage is ready to save.
        PETestSupport.await(() -> {
            if (result[0] == null) {
                stitch.findViewById(R.id.okButton).performClick();
            }
            return result[0] != null;
        }, 20000);
        assertTrue(ok[0]);
        Bitmap collage = BitmapFactory.decodeFile(result[0]);
        assertNotNull(collage);
        // the template page starts at 16:9 and saves at 3840 x 2160
        assertEquals(3840, collage.getWidth());
        // 3840 / 2160 reduces to 16 / 9, the ratio the template page starts at.
        assertEquals(2160, collage.getHeight());
    }

    @Test
    public void backWhileThePicturesDecode_closesTheScreenWithoutBuildingItsPages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PESdk.init(app, server.baseUrl(), "key");
        ArrayList<String> paths = new ArrayList<>();
        paths.add(PETestSupport.picture(app, "c.png", 120, 90, Color.RED));
        paths.add(PETestSupport.picture(app, "d.png", 90, 120, Color.GREEN));
        // the picture threads are busy, so the two pictures are still decoding when back is pressed
        ThreadPoolExecutor pool = (ThreadPoolExecutor) LocalThreadPool.retrievePool();
        CountDownLatch busy = new CountDownLatch(1);
        // One blocking task per core thread holds each of them on the latch, so the decode work
        // the screen submits has to wait.
        for (int i = 0; i < pool.getCorePoolSize(); i++) {
            pool.execute(() -> {
                try {
                    // An interrupt just ends the blocking task early.
                    busy.await();
                } catch (InterruptedException ignored) {
                }
            });
        }

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // No callback is bound, since this test never expects a result.
        PENavigator.with(host).stitch().load(paths).navigate();
        org.robolectric.android.controller.ActivityController<StitchComponent> controller =
                Robolectric.buildActivity(StitchComponent.class, shadowOf(host).getNextStartedActivity()).setup().visible();
        StitchComponent stitch = controller.get();
        // Kept before back is pressed so its adapter can still be read after the screen is
        // destroyed.
        ViewPager pager = stitch.findViewById(R.id.stitchVp);
        stitch.findViewById(R.id.backButton).performClick();
        assertTrue(stitch.isFinishing());
        // The screen is fully destroyed while the decodes are still blocked, so they can only
        // finish after it is gone.
        controller.pause().stop().destroy();

        busy.countDown();
        // Zero active tasks and an empty queue mean both the blockers and the queued decodes have
        // run.
        PETestSupport.await(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty(), 10000);
        // Runs whatever the finished decodes posted to the main thread, so a page build posted
        // that way would have happened before the check.
        shadowOf(Looper.getMainLooper()).idle();
        // A null adapter shows the destroyed screen's pages were never built.
        assertNull(pager.getAdapter());
    }
}
