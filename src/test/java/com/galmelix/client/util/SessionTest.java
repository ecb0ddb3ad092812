package com.galmelix.client.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.IGalleryEquipmentDataBean;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.device.MyEquipmentListRequestApi;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicReference;

import stubs.server.StandInServer;

/**
 * The signed-in user is kept (UserInfoUtil, LocalDao), every gallery request carries its uToken and
 * uId (IGalleryHeaderInterceptor through HttpEngine), and logging out clears it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IGalleryApplication.class)
public class SessionTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty("galmelix.host", server.baseUrl());
    }

    @After
    public void tearDown() {
        System.clearProperty("galmelix.host");
        server.stop();
    }

    @Test
    public void signedInUserIsSentWithEveryRequestUntilLogout() throws Exception {
        UserBean user = new UserBean();
        user.setuId("10001");
        user.setuToken("stand-in-utoken-0001");
        // Both the user and its account id are saved before isLogin is checked; the next assert
        // confirms the cached copy reads back.
        UserInfoUtil.getInstance().saveUser(user);
        UserInfoUtil.getInstance().saveAccountId(user.getuId());
        assertTrue(UserInfoUtil.getInstance().isLogin());
        assertEquals("10001", UserInfoUtil.getInstance().getCacheUser().getuId());

        // Holds the outcome: the model on success, a "failed ..." string on failure or the
        // Throwable on error. Any of them ends the wait below.
        final AtomicReference<Object> answer = new AtomicReference<>();
        HttpEngine.getInstance().doHttpRequest(new MyEquipmentListRequestApi("10001", "1"),
                new HttpRequestListener<GalleryBaseModel<IGalleryEquipmentDataBean>>() {
                    @Override
                    public void onSuccess(GalleryBaseModel<IGalleryEquipmentDataBean> result, String message) {
                        answer.set(result);
                    }

                    @Override
                    public void onFailed(GalleryBaseModel<IGalleryEquipmentDataBean> result, String message) {
                        answer.set("failed " + message);
                    }

                    @Override
                    public void onError(Throwable e) {
                        answer.set(e);
                    }
                });
        // Up to 100 rounds of 50 ms, about 5 seconds; idling the main looper lets callbacks posted
        // there run.
        for (int i = 0; i < 100 && answer.get() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // The assert message is the stored value itself, so a failure reports the failed message
        // or the exception rather than a bare false.
        assertTrue(String.valueOf(answer.get()), answer.get() instanceof GalleryBaseModel);
        // last gives the most recent request the server recorded for that path; the null check
        // shows whether one arrived at all.
        StandInServer.Recorded sent = server.last("ig-rs/equ/list");
        assertNotNull(sent);
        assertEquals("stand-in-utoken-0001", sent.header("uToken"));
        assertEquals("10001", sent.header("uId"));

        // Logging out goes through clearAccountId. Afterwards isLogin is false and the stored
        // token reads as an empty string, not null.
        UserInfoUtil.getInstance().clearAccountId();
        assertFalse(UserInfoUtil.getInstance().isLogin());
        assertEquals("", LocalDao.getInstance().getUtoken());
    }
}
