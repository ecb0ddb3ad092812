/*
 * Sends requests through HttpEngine to a local HttpServer whose status and JSON body each test
 * sets first, and records every HttpRequestListener callback in order. InfoApi and ListApi bind
 * TestService's two endpoints to the server's base URL; ListApi also turns on caching and
 * setNeedKnownSource. Callbacks arrive asynchronously, so await drains the main looper and sleeps
 * until enough calls are recorded or about five seconds pass. Code 200 is expected to reach
 * onSuccess and another code onFailed, each followed by onAfter; an HTTP error status reaches
 * onError then onAfter. Code 100101 instead posts a "logout" RxEvent and no callback.
 */
package com.task.force.commonacc.sdk.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.task.force.commonacc.sdk.BaseApplication;
import com.task.force.commonacc.sdk.bus.RxBus;
import com.task.force.commonacc.sdk.bus.RxEvent;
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
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Requests through HttpEngine against a local server: each answer reaches its callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class HttpEngineTest {

    /**
     * Retrofit endpoints whose relative paths resolve against the base URL the Api sets, giving
     * "user/info" and "home/list" on the local server.
     */
    public interface TestService {
        @POST("user/info")
        Observable<BaseModel> info();

        @GET("home/list")
        Observable<BaseModel> list();
    }

    static class InfoApi extends BaseApi {
        InfoApi(String baseUrl) {
            // BASE_URL is assigned in the constructor so each request goes to this test's server
            // port.
            BASE_URL = baseUrl;
        }

        @Override
        public Observable getObservable(Object service) {
            return ((TestService) service).info();
        }
    }

    static class ListApi extends BaseApi {
        ListApi(String baseUrl) {
            BASE_URL = baseUrl;
            // With caching and setNeedKnownSource on, the engine is expected to call the
            // three-argument onSuccess, whose isCache flag the recorder writes as "cache" or
            // "net".
            setCache(true);
            setNeedKnownSource(true);
        }

        @Override
        public Observable getObservable(Object service) {
            return ((TestService) service).list();
        }
    }

    /**
     * Each callback appends a distinct string, so the two onSuccess overloads and the order of all
     * calls show up in one list comparison.
     */
    static class Recorder extends HttpRequestListener<BaseModel> {
        final List<String> calls = new ArrayList<>();
        Throwable error;

        @Override
        public void onSuccess(BaseModel data, String msg) {
            calls.add("success:" + data.getMsg() + ":" + msg);
        }

        @Override
        public void onSuccess(BaseModel data, String msg, boolean isCache) {
            calls.add("success:" + data.getMsg() + ":" + (isCache ? "cache" : "net"));
        }

        @Override
        public void onFailed(BaseModel data, String msg) {
            calls.add("failed:" + data.getCode() + ":" + msg);
        }

        @Override
        public void onError(Throwable e) {
            error = e;
            calls.add("error");
        }

        @Override
        public void onAfter() {
            calls.add("after");
        }
    }

    private HttpServer server;
    private String baseUrl;
    /**
     * volatile because the server's handler thread reads both fields that the test thread sets
     * before each request.
     */
    private volatile int status = 200;
    private volatile String body;

    @Before
    public void setUp() throws Exception {
        ((BaseApplication) RuntimeEnvironment.getApplication()).parentInit(false);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The JSON content type is set before sendResponseHeaders, since headers cannot change
            // once they are sent.
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * At most 500 rounds of 10 ms, about five seconds; it ends early once calls reaches the
     * expected count, and the last drain delivers anything posted after the final check.
     */
    private void await(Recorder recorder, int calls) throws InterruptedException {
        for (int i = 0; i < 500 && recorder.calls.size() < calls; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void successReachesOnSuccessWithTheApiUrl() throws Exception {
        body = "{\"code\":200,\"msg\":\"ok\"}";
        Recorder recorder = new Recorder();
        HttpEngine.getInstance(TestService.class).doHttpRequest(new InfoApi(baseUrl), recorder);
        await(recorder, 2);
        // The msg given to the two-argument onSuccess is expected to be the Api's relative path,
        // here "user/info".
        assertEquals("[success:ok:user/info, after]", recorder.calls.toString());
    }

    @Test
    public void otherCodeReachesOnFailed() throws Exception {
        body = "{\"code\":300,\"msg\":\"wrong code\"}";
        Recorder recorder = new Recorder();
        HttpEngine.getInstance(TestService.class).doHttpRequest(new InfoApi(baseUrl), recorder);
        await(recorder, 2);
        assertEquals("[failed:300:user/info, after]", recorder.calls.toString());
    }

    @Test
    public void logoutCodePostsLogoutAndNoCallback() throws Exception {
        body = "{\"code\":100101}";
        final List<String> tags = new ArrayList<>();
        // The subscription starts before the request so the logout event can't be missed, and it
        // is disposed afterwards so it doesn't outlive this test.
        Disposable d = RxBus.get().toObservable(RxEvent.class).subscribe(e -> tags.add(e.getTag()));
        Recorder recorder = new Recorder();
        HttpEngine.getInstance(TestService.class).doHttpRequest(new InfoApi(baseUrl), recorder);
        // Waits on tags instead of await, because no listener callback is expected in this case.
        for (int i = 0; i < 500 && tags.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        d.dispose();
        assertEquals("[logout]", tags.toString());
        assertTrue(recorder.calls.isEmpty());
    }

    @Test
    public void httpErrorStatusReachesOnError() throws Exception {
        // A 500 status is expected to reach onError as a Retrofit HttpException carrying that
        // code.
        status = 500;
        body = "{}";
        Recorder recorder = new Recorder();
        HttpEngine.getInstance(TestService.class).doHttpRequest(new InfoApi(baseUrl), recorder);
        await(recorder, 2);
        assertEquals("[error, after]", recorder.calls.toString());
        assertEquals(500, ((HttpException) recorder.error).code());
    }

    @Test
    public void cachedApiAnswersFromTheCacheFirst() throws Exception {
        body = "{\"code\":200,\"msg\":\"first\"}";
        Recorder first = new Recorder();
        // Both requests go through one engine to the same ListApi endpoint, with the server's
        // answer changed between them.
        HttpEngine engine = HttpEngine.getInstance(TestService.class);
        engine.doHttpRequest(new ListApi(baseUrl), first);
        await(first, 2);
        assertEquals("[success:first:net, after]", first.calls.toString());

        body = "{\"code\":200,\"msg\":\"second\"}";
        Recorder second = new Recorder();
        engine.doHttpRequest(new ListApi(baseUrl), second);
        // Four calls are expected: the body saved from the first request marked cache, onAfter,
        // the fresh "second" body marked net, and onAfter again.
        await(second, 4);
        assertEquals("[success:first:cache, after, success:second:net, after]", second.calls.toString());
        assertFalse(second.calls.contains("error"));
    }
}
