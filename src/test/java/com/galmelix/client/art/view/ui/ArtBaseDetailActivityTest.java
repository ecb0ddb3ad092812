package com.galmelix.client.art.view.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import android.view.View;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.galmelix.client.R;
import com.galmelix.client.thirdparty.utils.AppUtils;
import com.galmelix.client.util.Constant;
import com.galmelix.client.testsupport.ShadowGifInfoHandle;
import com.galmelix.client.testsupport.ShadowMobclickAgent;
import com.galmelix.client.main.ui.ArtProductDetailFragment;
import com.galmelix.client.util.UserInfoUtil;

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
 * A work's detail page as any artwork tap opens it: the single-work pager asks the server for the
 * work and shows its title and author.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGifInfoHandle.class, ShadowMobclickAgent.class}, instrumentedPackages = {"pl.droidsonroids.gif", "com.umeng.analytics"})
public class ArtBaseDetailActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty("galmelix.host", server.baseUrl());
        // Set by IndexActivity on start, before any screen asks the server.
        Constant.DEVICEID = AppUtils.generateDeviceId(RuntimeEnvironment.getApplication());
        UserInfoUtil.getInstance().clearAccountId();
    }

    @After
    public void tearDown() {
        System.clearProperty("galmelix.host");
        server.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aSingleWorkOpensAndShowsTheWorkFromTheServer() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ArtBaseDetailActivity.launchSingleProduct(caller, "601");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ArtBaseDetailActivity detail = Robolectric.buildActivity(ArtBaseDetailActivity.class, intent).setup().get();

        waitFor(() -> server.last("ig-rs/home/getProductListDetail") != null);
        StandInServer.Recorded sent = server.last("ig-rs/home/getProductListDetail");
        assertNotNull(sent);
        assertEquals("601", sent.param("pIds"));

        List<Fragment> pages = detail.getSupportFragmentManager().getFragments();
        Fragment page = pages.get(0);
        assertEquals(ArtProductDetailFragment.class, page.getClass());
        waitFor(() -> textsIn(page.getView()).contains("山间晨雾"));
        assertTrue(textsIn(page.getView()).contains("山间晨雾"));
    }

    /** The texts the user sees in a screen part (its title views are bound by tag, not by id). */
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
