/*
 * Serves a fixed JSON body from a local HttpServer and fetches it through HttpEngine with a
 * one-method Retrofit service. This exercises the real conversion of the envelope into
 * GalleryBaseModel and the points-home beans. Each test sets body, then fetch sends the request
 * and pumps the main looper until the listener marks itself done. The first test reads a success
 * envelope down to nested sign-in and task entries; the second checks that a fail envelope reaches
 * onFailed with null data and no success.
 */
package com.galmelix.client.bean.newbean.pointshome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galmelix.client.base.response.GalleryBaseModel;
import com.sun.net.httpserver.HttpServer;
import com.task.force.commonacc.sdk.BaseApplication;
import com.task.force.commonacc.sdk.http.BaseApi;
import com.task.force.commonacc.sdk.http.HttpEngine;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import io.reactivex.Observable;
import retrofit2.http.GET;

/**
 * The points-centre envelope of the server, fetched through the SDK HttpEngine (Retrofit with its
 * Jackson converter), lands in the bean graph PointsCenterActivity reads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class PointsHomeEnvelopeTest {

    /** The HttpService method GetPointsHomeApi calls, with the same path and return type. */
    public interface PointsService {
        @GET("member-api/points/home")
        Observable<GalleryBaseModel<PointsHomeBean>> getPointsHome();
    }

    /**
     * BASE_URL is set per instance, pointing the engine at the local server; getObservable casts
     * the service object it is given to PointsService.
     */
    static class PointsHomeApi extends BaseApi {
        PointsHomeApi(String baseUrl) {
            BASE_URL = baseUrl;
        }

        @Override
        public Observable getObservable(Object service) {
            return ((PointsService) service).getPointsHome();
        }
    }

    /**
     * Keeps whatever the listener receives; onError and onAfter set done, which ends the wait in
     * fetch.
     */
    static class Result extends HttpRequestListener<GalleryBaseModel<PointsHomeBean>> {
        GalleryBaseModel<PointsHomeBean> success;
        GalleryBaseModel<PointsHomeBean> failed;
        Throwable error;
        boolean done;

        @Override
        public void onSuccess(GalleryBaseModel<PointsHomeBean> data, String msg) {
            success = data;
        }

        @Override
        public void onFailed(GalleryBaseModel<PointsHomeBean> data, String msg) {
            failed = data;
        }

        @Override
        public void onError(Throwable e) {
            error = e;
            done = true;
        }

        @Override
        public void onAfter() {
            done = true;
        }
    }

    private HttpServer server;
    private String baseUrl;
    /**
     * Volatile because the test thread writes it and the server's handler thread reads it on each
     * request.
     */
    private volatile String body;

    @Before
    public void setUp() throws Exception {
        ((BaseApplication) RuntimeEnvironment.getApplication()).parentInit(false);
        // Binds to loopback on a free port; a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path gets the current body with status 200 and a JSON content type. The length
        // sent is the byte count of the UTF-8 encoding, not the character count, which differs for
        // the Chinese titles.
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // Built from the port the system chose; member-api/points/home is resolved against it.
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void tearDown() {
        // Stops at once, with no delay for open exchanges.
        server.stop(0);
    }

    /**
     * Polls up to 500 rounds of a main-looper idle and a 10 ms sleep, about 5 s, then idles once
     * more so late callbacks run. It returns the result even if done never became true.
     */
    private Result fetch() throws InterruptedException {
        Result result = new Result();
        HttpEngine.getInstance(PointsService.class).doHttpRequest(new PointsHomeApi(baseUrl), result);
        for (int i = 0; i < 500 && !result.done; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    @Test
    public void pointsHomeEnvelopeFillsTheBeans() throws Exception {
        body = "{\"resHeader\":{\"code\":\"success\",\"message\":\"\"},\"data\":{"
                + "\"points\":120,\"nike\":\"Lin\",\"level\":\"3\",\"signSwitch\":1,\"taskSwitch\":0,"
                + "\"shopOpen\":1,"
                + "\"signInfo\":{\"signBean\":[{\"day\":\"1\",\"points\":5,\"status\":1,\"today\":0},"
                + "{\"day\":\"2\",\"points\":10,\"status\":0,\"today\":1}]},"
                + "\"newbieTask\":{\"title\":\"新人任务\",\"hasPoint\":1,\"taskList\":["
                + "{\"type\":3,\"status\":0,\"score\":20,\"title\":\"完善资料\",\"subtitle\":\"+20\","
                + "\"finishNum\":\"0\",\"requiredNum\":\"1\",\"recordId\":7}]},"
                + "\"dailyTask\":{\"title\":\"每日任务\",\"subTitle\":\"每天更新\",\"taskList\":[]}}}";

        Result result = fetch();

        assertNull(result.error);
        assertNull(result.failed);
        PointsHomeBean home = result.success.getData();
        // The string code success is expected to read back as 200; the fail envelope below reads
        // back as 0.
        assertEquals(200, result.success.getCode());
        assertEquals(120, home.getPoints());
        assertEquals("Lin", home.getNike());
        assertEquals(1, home.getSignSwitch());
        assertEquals(2, home.getSignInfo().getSignBean().size());
        // Index 1 is the second sign-in day, whose today is 1 and points 10.
        assertEquals(1, home.getSignInfo().getSignBean().get(1).getToday());
        assertEquals(10, home.getSignInfo().getSignBean().get(1).getPoints());
        assertEquals(1, home.getNewbieTask().getHasPoint());
        TaskList task = home.getNewbieTask().getTaskList().get(0);
        assertEquals(3, task.getType());
        assertEquals(20, task.getScore());
        assertEquals(7, task.getRecordId());
        assertEquals("每天更新", home.getDailyTask().getSubTitle());
        // advancedTask is absent from the body, so it stays null.
        assertNull(home.getAdvancedTask());
    }

    @Test
    public void failureEnvelopeReachesOnFailedWithoutData() throws Exception {
        body = "{\"resHeader\":{\"code\":\"fail\",\"message\":\"未登录\"},\"data\":null}";

        Result result = fetch();

        assertNull(result.success);
        assertEquals(0, result.failed.getCode());
        assertNull(result.failed.getData());
    }
}
