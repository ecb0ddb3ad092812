package com.galmelix.hzx.pesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;

import androidx.viewpager.widget.ViewPager;

import com.galmelix.client.pesdk.AlbumChangePicActivity;
import com.galmelix.hzx.pesdk.callback.PEStitchResultCallback;
import com.galmelix.hzx.pesdk.core.PESdk;
import com.galmelix.hzx.pesdk.core.StitchMemory;
import com.galmelix.hzx.pesdk.navigator.NavigatorTestAccess;
import com.galmelix.hzx.pesdk.navigator.PENavigator;
import com.galmelix.hzx.pesdk.navigator.StitchComponent;
import com.galmelix.hzx.pesdk.navigator.StitchNavigator;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * Job: replace a picture of the collage. The collage asks the host for another picture, the host
 * opens the album screen as the app does, and the picture picked there (handed back through
 * StitchNavigator, as the album screen does) takes the first slot.
 */
@RunWith(RobolectricTestRunner.class)
public class StitchReplacePictureJobTest {
    private FakeSdkServer server;

    @Before
    public void setUp() throws Exception {
        server = new FakeSdkServer();
    }

    private org.robolectric.android.controller.ActivityController<StitchComponent> screenController;

    @After
    public void tearDown() {
        if (screenController != null) {
            // the screen is closed and destroyed, as after its result in the app
            screenController.pause().stop().destroy();
        }
        NavigatorTestAccess.release();
        server.close();
    }

    @Test
    public void pickedPicture_takesTheSelectedSlot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PESdk.init(app, server.baseUrl(), "key");
        ArrayList<String> paths = new ArrayList<>();
        paths.add(PETestSupport.picture(app, "r-a.png", 120, 90, Color.RED));
        paths.add(PETestSupport.picture(app, "r-b.png", 90, 120, Color.GREEN));
        final String replacement = PETestSupport.picture(app, "r-c.png", 100, 100, Color.BLUE);

        final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final boolean[] asked = new boolean[1];
        PENavigator.with(host).stitch().load(paths).listen(new PEStitchResultCallback() {
            @Override
            public void onResult(boolean isSuccess, String path) {
            }

            @Override
            public void onChange() {
                asked[0] = true;
                AlbumChangePicActivity.launchChangePicture(host);
            }
        }).navigate();
        Intent intent = shadowOf(host).getNextStartedActivity();
        screenController = Robolectric.buildActivity(StitchComponent.class, intent).setup().visible();
        final StitchComponent stitch = screenController.get();
        final ViewPager pager = stitch.findViewById(R.id.stitchVp);
        PETestSupport.await(() -> pager.getAdapter() != null, 10000);
        TabLayout tabs = stitch.findViewById(R.id.stitchTab);
        tabs.getTabAt(0).select();   // 模板
        PETestSupport.await(() -> true, 200);

        // a tap on the first picture selects it and opens its edit bar (what TemplateView's tap does)
        final com.galmelix.hzx.pesdk.view.stitchview.utils.TemplateHelper helper = com.galmelix.hzx.pesdk.view.stitchview.utils.TemplateHelper.getInstance();
        PETestSupport.await(() -> !helper.getVessels().isEmpty() && helper.getTouchState(), 10000);
        helper.chooseSingleClickVessel(0);
        for (androidx.fragment.app.Fragment fragment : stitch.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof com.galmelix.hzx.pesdk.ui.picstitch.fragemnt.STTemplateFragment) {
                ((com.galmelix.hzx.pesdk.ui.picstitch.fragemnt.STTemplateFragment) fragment).onEditPicture();
            }
        }
        PETestSupport.await(() -> stitch.findViewById(R.id.filterLayout).getVisibility() == android.view.View.VISIBLE, 5000);
        stitch.findViewById(R.id.selectIv).performClick();
        assertTrue(asked[0]);
        Intent album = shadowOf(host).getNextStartedActivity();
        assertEquals(AlbumChangePicActivity.class.getName(), album.getComponent().getClassName());

        StitchNavigator.getInstance().changePicture(true, replacement);
        PETestSupport.await(() -> replacement.equals(StitchMemory.getTemplatePaths().get(0)), 10000);
        assertEquals(paths.get(1), StitchMemory.getTemplatePaths().get(1));
    }
}
