package com.galmelix.client.art.view.ui;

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

import androidx.fragment.app.Fragment;

import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.main.ui.ArtProductDetailFragment;
import com.galmelix.client.thirdparty.utils.AppUtils;
import com.galmelix.client.ui.LoginActivity;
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
 * A work's detail page as any artwork tap opens it: the single-work pager asks the server for the
 * work and shows its title; liking it needs a signed-in user and raises the count.
 */
@RunWith(RobolectricTestRunner.class)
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

    private ArtBaseDetailActivity detail;

    private Fragment openWork() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ArtBaseDetailActivity.launchSingleProduct(caller, "601");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        detail = Robolectric.buildActivity(ArtBaseDetailActivity.class, intent).setup().get();
        waitFor(() -> server.last("ig-rs/home/getProductListDetail") != null);
        Fragment page = detail.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> textsIn(page.getView()).contains("山间晨雾"));
        return page;
    }

    @Test
    public void aSingleWorkOpensAndShowsTheWorkFromTheServer() throws Exception {
        Fragment page = openWork();

        StandInServer.Recorded sent = server.last("ig-rs/home/getProductListDetail");
        assertNotNull(sent);
        assertEquals("601", sent.param("pIds"));
        assertEquals(ArtProductDetailFragment.class, page.getClass());
        assertTrue(textsIn(page.getView()).contains("山间晨雾"));
    }

    @Test
    public void aSignedInLikeIsSentAndRaisesTheCount() throws Exception {
        UserBean user = new UserBean();
        user.setuId("10001");
        user.setuToken("stand-in-utoken-0001");
        UserInfoUtil.getInstance().saveUser(user);
        UserInfoUtil.getInstance().saveAccountId("10001");
        Fragment page = openWork();

        viewWithText(page.getView(), "12").performClick();
        waitFor(() -> textsIn(page.getView()).contains("13"));

        StandInServer.Recorded sent = server.last("ig-rs/drawlist/addFavorite");
        assertNotNull(sent);
        assertEquals("1", sent.param("type"));
        assertEquals("601", sent.param("thingId"));
        assertTrue(textsIn(page.getView()).contains("13"));
    }

    @Test
    public void aSignedOutLikeAsksToSignIn() throws Exception {
        Fragment page = openWork();

        viewWithText(page.getView(), "12").performClick();

        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertNull(server.last("ig-rs/drawlist/addFavorite"));
    }

    static View viewWithText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
