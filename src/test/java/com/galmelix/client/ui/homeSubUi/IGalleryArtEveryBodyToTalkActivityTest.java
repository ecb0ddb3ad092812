/*
 * Opens the community screen against a seeded local server and checks its detail request and what
 * it shows. setUp points the app at the server and saves user 10001 with a token and account id,
 * so requests carry that uid. open starts the screen through a host activity and replays the
 * recorded intent, and waitFor pumps the main looper until a condition holds. One test seeds a
 * good answer with two topics and checks the request and the follow button; the other seeds a
 * refusal envelope and expects a toast and the error state.
 */
package com.galmelix.client.ui.homeSubUi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.core.utils.AppUtils;
import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.UserBean;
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
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * A community's page (a legacy screen on the GalleryApi request layer): it asks the server for the
 * community and its topics and shows them; a refused request shows the server's message and the
 * error page.
 */
@RunWith(RobolectricTestRunner.class)
public class IGalleryArtEveryBodyToTalkActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty("galmelix.host", server.baseUrl());
        Constant.DEVICEID = AppUtils.generateDeviceId(RuntimeEnvironment.getApplication());
        UserBean user = new UserBean();
        user.setuId("10001");
        user.setuToken("stand-in-utoken-0001");
        UserInfoUtil.getInstance().saveUser(user);
        // The account id is the same uid, and the detail request must send it as uid.
        UserInfoUtil.getInstance().saveAccountId(user.getuId());
    }

    @After
    public void tearDown() {
        System.clearProperty("galmelix.host");
        server.stop();
    }

    /**
     * Up to 200 rounds of 50 ms, about 10 s, idling the main looper each round; it does not fail
     * on timeout, so the assertions after it do.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * The intent comes from start, so the screen sees the same extras as when it is opened from
     * the app.
     */
    private IGalleryArtEveryBodyToTalkActivity open(String communityId) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IGalleryArtEveryBodyToTalkActivity.start(host, communityId);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(IGalleryArtEveryBodyToTalkActivity.class, intent).setup().get();
    }

    @Test
    public void theCommunityAndItsTopicsAreShown() throws Exception {
        server.seed("ig-rs/circle/findCircleDetailV3", "{\"lastTopicTime\":\"2026-12-01 10:00:00\","
                + "\"circle\":{\"id\":\"c7\",\"isFocus\":\"1\",\"img\":\"${base}files/work1.png\"},"
                + "\"topics\":[{\"id\":\"t1\",\"content\":\"晨雾\",\"userNick\":\"甲\",\"userImg\":\"${base}files/work2.png\",\"shareToTopic\":{},"
                + "\"imgs\":[\"${base}files/work1.png\"],\"imgsBig\":[\"${base}files/work1.png\"]},"
                + "{\"id\":\"t2\",\"content\":\"夕照\",\"userNick\":\"乙\",\"userImg\":\"${base}files/work3.png\",\"shareToTopic\":{},"
                + "\"imgs\":[\"${base}files/work1.png\"],\"imgsBig\":[\"${base}files/work1.png\"]}]}");

        IGalleryArtEveryBodyToTalkActivity activity = open("c7");
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Waits for exactly two rows, one for each seeded topic.
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        StandInServer.Recorded request = server.last("ig-rs/circle/findCircleDetailV3");
        assertNotNull(request);
        assertEquals("c7", request.param("circleId"));
        assertEquals("10001", request.param("uid"));
        // The first load asks for page 1.
        assertEquals("1", request.param("pageNum"));
        assertEquals(2, list.getAdapter().getItemCount());
        // isFocus "1" in the seeded circle makes the follow button show the followed text.
        assertEquals(activity.getString(R.string.art_gallery_added_follow_txt),
                ((TextView) activity.findViewById(R.id.btn_follow)).getText().toString());
    }

    @Test
    public void aRefusedRequestShowsTheServerMessageAndTheErrorPage() throws Exception {
        // seedRaw supplies the whole body, including a resHeader whose code is fail and a null
        // data.
        server.seedRaw("ig-rs/circle/findCircleDetailV3",
                "{\"resHeader\":{\"code\":\"fail\",\"message\":\"圈子不存在\"},\"data\":null}");

        IGalleryArtEveryBodyToTalkActivity activity = open("c404");
        // isShowError is polled until the error page is up; waitFor does not fail on timeout, so
        // the assertion below catches a miss.
        waitFor(activity::isShowError);

        // The toast shows the message from resHeader as it was sent.
        assertEquals("圈子不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isShowError());
    }
}
