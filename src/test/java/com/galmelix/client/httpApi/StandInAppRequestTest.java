/*
 * Runs real requests through the app's HttpEngine against a local server, chaining them as the app
 * does: log in, store the user, list the frames with the user headers, log in to CMS with the
 * stored token, store the CMS user, then fetch the CMS user with its token. into adapts each call
 * to a listener that keeps only the success data, and await waits for the main-thread callback.
 * Each step checks what the server recorded, a parameter or a header, as well as the parsed bean.
 */
package com.galmelix.client.httpApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.IGalleryEquipmentDataBean;
import com.galmelix.client.bean.newbean.UserNewInfo;
import com.galmelix.client.cms.bean.CmsResponseModel;
import com.galmelix.client.cms.bean.vo.UserLogin;
import com.galmelix.client.cms.presenter.impl.UserImpl;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.httpApi.device.MyEquipmentListRequestApi;
import com.galmelix.client.httpApi.login.LoginApi;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

import com.common.core.utils.AppUtils;
import com.galmelix.client.util.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicReference;

import stubs.server.StandInServer;

/**
 * Through the app's own engine: the login answer is stored as the app stores it, the next request
 * carries uToken/uId from IGalleryHeaderInterceptor, and the CMS request carries the CMS token from
 * CmsHeaderInterceptor; each seeded answer is read back into the app's beans.
 */
@RunWith(RobolectricTestRunner.class)
public class StandInAppRequestTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        // Must be set before HttpEngine builds any address, so every request reaches this server.
        System.setProperty("galmelix.host", server.baseUrl());
        // Every request carries the device id, which IndexActivity sets on the way in.
        Constant.DEVICEID = AppUtils.generateDeviceId(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        System.clearProperty("galmelix.host");
        server.stop();
    }

    /** Waits for the engine's io thread and runs its main-thread callback. */
    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        // Up to 100 rounds of 50 ms, about 5 s; it returns whatever is set, or null on timeout.
        for (int i = 0; i < 100 && ref.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ref.get();
    }

    /**
     * Only onSuccess stores data; a failed or erroring request leaves the reference null until
     * await gives up.
     */
    private static <T> HttpRequestListener<T> into(AtomicReference<T> ok) {
        return new HttpRequestListener<T>() {
            @Override
            public void onSuccess(T data, String msg) {
                ok.set(data);
            }

            @Override
            public void onFailed(T data, String msg) {
            }

            @Override
            public void onError(Throwable e) {
            }
        };
    }

    @Test
    public void signedInRequestsCarryTheUserHeadersAndReadTheSeededAnswers() throws Exception {
        AtomicReference<GalleryBaseModel<UserNewInfo>> login = new AtomicReference<>();
        HttpEngine.getInstance().doHttpRequest(new LoginApi("13800000001", "galmelix123", "86"), into(login));
        UserNewInfo info = await(login).getData();
        // Saving the logged-in member is what lets IGalleryHeaderInterceptor add uToken and uId to
        // later requests.
        UserInfoUtil.getInstance().saveUser(info.getMember());
        assertEquals("galmelix123", server.last("member-api/member/login").param("password"));

        AtomicReference<GalleryBaseModel<IGalleryEquipmentDataBean>> frames = new AtomicReference<>();
        HttpEngine.getInstance().doHttpRequest(new MyEquipmentListRequestApi(info.getMember().getuId(), "1"), into(frames));
        // The first frame's mac comes from the seeded list answer, which shows the answer was
        // parsed into the app's beans.
        assertEquals("AA:BB:CC:00:00:01", await(frames).getData().getEqus().get(0).getMacId());
        StandInServer.Recorded sent = server.last("ig-rs/equ/list");
        // The header values equal the token and id the seeded login answer returned, which shows
        // they were taken from the stored user.
        assertEquals("stand-in-utoken-0001", sent.header("uToken"));
        assertEquals("10001", sent.header("uId"));

        AtomicReference<CmsResponseModel<UserLogin>> cms = new AtomicReference<>();
        // The CMS login sends the uToken that LocalDao holds after the login above.
        new UserImpl().igalleryControlLogin(LocalDao.getInstance().getUtoken(), "13800000001")
                .wrapSuccess((res, method) -> { cms.set(res); return kotlin.Unit.INSTANCE; })
                .exec();
        // Storing the CMS user is what gives CmsHeaderInterceptor the token for the next request.
        LocalDao.getInstance().saveCmsUserInfo(await(cms).getData());
        assertNotNull(server.last("/api/user/login/centralized/control"));

        AtomicReference<CmsResponseModel<Object>> user = new AtomicReference<>();
        // An anonymous API supplies just the Observable to run, here the CMS user-info call.
        HttpEngine.getCmsInstance().doHttpRequest(new IGalleryCmsBaseApi() {
            @Override
            public io.reactivex.Observable getObservable(com.galmelix.client.cms.presenter.restful.CmsRestDao service) {
                return service.getUserInfo();
            }
        }, into(user));
        assertNotNull(await(user));
        // The Authorization header carries the CMS token from the seeded CMS login answer.
        assertEquals("stand-in-cms-token-0001", server.last("/api/user/getUser").header("Authorization"));
    }
}
