/*
 * Opens the detail activity through its launch helpers against a seeded local server. It checks
 * the request sent, the first fragment shown, liking for signed-in and signed-out users, and where
 * a course video's count texts sit against their icons. openWork launches the single work 601,
 * waits for the detail request and then for the work's title in the first fragment, and keeps the
 * activity in detail. View searches walk the hierarchy by shown text.
 */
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

import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.main.model.ArtCourseBean;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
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
        // Tests start signed out; the like test signs in itself before opening the work.
        UserInfoUtil.getInstance().clearAccountId();
    }

    @After
    public void tearDown() {
        System.clearProperty("galmelix.host");
        server.stop();
    }

    /**
     * Up to 200 rounds of a 50 ms sleep and a full main-looper idle, about 10 s; on timeout it
     * returns without failing.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Set by openWork and by the course test; the signed-out test reads the login intent from it.
     */
    private ArtBaseDetailActivity detail;

    private Fragment openWork() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ArtBaseDetailActivity.launchSingleProduct(caller, "601");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        detail = Robolectric.buildActivity(ArtBaseDetailActivity.class, intent).setup().get();
        waitFor(() -> server.last("ig-rs/home/getProductListDetail") != null);
        // Index 0 is the page every check in this class reads.
        Fragment page = detail.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> textsIn(page.getView()).contains("山间晨雾"));
        return page;
    }

    @Test
    public void aSingleWorkOpensAndShowsTheWorkFromTheServer() throws Exception {
        Fragment page = openWork();

        StandInServer.Recorded sent = server.last("ig-rs/home/getProductListDetail");
        assertNotNull(sent);
        // pIds carries the id given to launchSingleProduct.
        assertEquals("601", sent.param("pIds"));
        assertEquals(ArtProductDetailFragment.class, page.getClass());
        assertTrue(textsIn(page.getView()).contains("山间晨雾"));
    }

    @Test
    public void aSignedInLikeIsSentAndRaisesTheCount() throws Exception {
        UserBean user = new UserBean();
        // A user id and token are saved along with the account id, so the like goes to the server
        // rather than to sign-in.
        user.setuId("10001");
        user.setuToken("stand-in-utoken-0001");
        UserInfoUtil.getInstance().saveUser(user);
        UserInfoUtil.getInstance().saveAccountId("10001");
        Fragment page = openWork();

        // The like control is found by its shown count, 12, and the click should raise it to 13.
        viewWithText(page.getView(), "12").performClick();
        waitFor(() -> textsIn(page.getView()).contains("13"));

        StandInServer.Recorded sent = server.last("ig-rs/drawlist/addFavorite");
        assertNotNull(sent);
        // type 1 and thingId 601 are what this like sends for the work.
        assertEquals("1", sent.param("type"));
        assertEquals("601", sent.param("thingId"));
        assertTrue(textsIn(page.getView()).contains("13"));
    }

    @Test
    public void aSignedOutLikeAsksToSignIn() throws Exception {
        Fragment page = openWork();

        viewWithText(page.getView(), "12").performClick();

        // Signed out, the tap starts LoginActivity and no favourite request is recorded.
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertNull(server.last("ig-rs/drawlist/addFavorite"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aCourseVideoShowsEachCountCentredUnderItsIcon() throws Exception {
        // Seeds a video detail whose four counts are 9, 3, 5 and 7.
        server.seed("ig-rs/home/getVideosListDetail", "[{\"id\":\"c1\",\"title\":\"山水入门\",\"content\":\"从笔墨开始\","
                + "\"loveNum\":\"9\",\"commentNum\":\"3\",\"pushNum\":\"5\",\"shareNum\":\"7\",\"videoPush\":\"1\",\"secrecy\":\"1\"}]");
        ArtCourseBean course = new ArtCourseBean();
        course.setId("c1");
        course.setVideoName("山水入门");
        course.setVideoDuration("90");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ArtBaseDetailActivity.launchVideoArtCourse(caller, "31", Collections.singletonList(course), 0, 1, 10);
        detail = Robolectric.buildActivity(ArtBaseDetailActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        waitFor(() -> server.last("ig-rs/home/getVideosListDetail") != null);
        View page = detail.getWindow().getDecorView();
        // Both the content text and the comment count 3 must be on screen before positions are
        // measured.
        waitFor(() -> textsIn(page).contains("从笔墨开始") && textsIn(page).contains("3"));

        // The like icon is its own view, so its centre is compared with the like text's centre,
        // within 2 px.
        assertEquals(iconCentre(page.findViewById(R.id.iv_good)), textCentre(page.findViewById(R.id.tv_good)), 2);
        for (int id : new int[]{R.id.tv_comment, R.id.tv_push, R.id.tv_share}) {
            TextView count = page.findViewById(id);
            int[] at = new int[2];
            count.getLocationInWindow(at);
            // These counts have no icon view, so the icon is taken to sit at the centre of the box
            // between the compound paddings. With at[0] 100, paddings 10 and 10 and width 120,
            // that is 100 + 10 + 50 = 160.
            float icon = at[0] + count.getCompoundPaddingLeft() + (count.getWidth() - count.getCompoundPaddingLeft() - count.getCompoundPaddingRight()) / 2f;
            assertEquals(count.getText().toString(), icon, textCentre(count), 2);
        }
    }

    private static float iconCentre(View icon) {
        int[] at = new int[2];
        icon.getLocationInWindow(at);
        // Window x of the view plus half its width: at 40 with width 48 this gives 64.
        return at[0] + icon.getWidth() / 2f;
    }

    private static float textCentre(TextView text) {
        int[] at = new int[2];
        text.getLocationInWindow(at);
        // Window x, plus the left compound padding, plus where the first line starts, plus half
        // its width; with 100, 10, 20 and 30 this gives 145. getLayout is null until the view is
        // laid out.
        return at[0] + text.getCompoundPaddingLeft() + text.getLayout().getLineLeft(0) + text.getLayout().getLineWidth(0) / 2f;
    }

    static View viewWithText(View view, String text) {
        // Searches depth-first in child order and returns the first match, or null if no view
        // shows exactly that text. contentEquals compares styled text by its characters.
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
        // A TextView adds its own text; a group adds its children's texts depth-first, so the
        // order follows the hierarchy.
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
