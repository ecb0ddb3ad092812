/*
 * Drives the SDK's HTTP stack against a FakeSdkServer that is created fresh before each test and
 * closed after it. A GET through BOEHttpManager must carry its params as an ordered query and
 * deliver the body on the main thread. Multipart uploads must write their parts in the order they
 * were added, with correct boundaries, and a write failure must surface as an IOException. An
 * unreachable host must yield code 404 or a fixed message, and XJson must return null for text
 * that is not JSON. Asynchronous callbacks are awaited with PETestSupport.await, which idles the
 * main looper.
 */
package com.galmelix.hzx.pesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.galmelix.hzx.pesdk.core.network.HttpClient;
import com.galmelix.hzx.pesdk.core.network.HttpCodec;
import com.galmelix.hzx.pesdk.core.network.MultipartBody;
import com.galmelix.hzx.pesdk.core.network.Request;
import com.galmelix.hzx.pesdk.core.network.ResultBean;
import com.galmelix.hzx.pesdk.core.network.callback.JsonCallback;
import com.galmelix.hzx.pesdk.core.network.manager.BOEHttpManager;
import com.galmelix.hzx.pesdk.core.network.utils.XJson;
import com.galmelix.hzx.pesdk.response.STBackgroundResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The SDK's own HTTP stack: the query of a GET, the multipart body of an upload, and what a
 * caller is told when the server cannot be reached.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkNetworkRulesTest {
    private FakeSdkServer server;

    @Before
    public void setUp() throws Exception {
        server = new FakeSdkServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void get_sendsParamsInTheQuery_andHandsTheBodyOverOnTheMainThread() throws Exception {
        // The answer is registered under the path only, because FakeSdkServer ignores the query
        // when it looks answers up.
        server.answer("/ig-rs/artfilter/getBGContent", "{\"code\":200,\"data\":{\"contentList\":[]}}");
        // A LinkedHashMap keeps insertion order, which the exact query assertion below depends on:
        // catagoryId=3 comes before pageNum=1.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("catagoryId", "3");
        params.put("pageNum", "1");
        // One-element arrays let the anonymous callback store results that the test thread reads
        // after waiting.
        final String[] body = new String[1];
        final Thread[] thread = new Thread[1];
        BOEHttpManager.getInstance().doOriginGetRequest(server.baseUrl() + "ig-rs/artfilter/getBGContent", params, new JsonCallback() {
            @Override
            public void onSuccess(String s) {
                body[0] = s;
                thread[0] = Thread.currentThread();
            }

            @Override
            public void onFail(Exception e) {
                // A failure also fills body, so the wait still ends and the equality check below
                // fails while showing the error.
                body[0] = "fail: " + e.getMessage();
            }
        });
        PETestSupport.await(() -> body[0] != null, 10000);
        assertEquals("{\"code\":200,\"data\":{\"contentList\":[]}}", body[0]);
        // The callback must have run on the main looper's thread, not on the thread that made the
        // network call.
        assertEquals(android.os.Looper.getMainLooper().getThread(), thread[0]);
        assertEquals("/ig-rs/artfilter/getBGContent?catagoryId=3&pageNum=1", server.hits.get(0).pathAndQuery);
    }

    @Test
    public void blockingUpload_sendsFieldsThenFile_andAnswers200WithTheBody() throws Exception {
        server.answer("/ig-zuul/ig-rs/artfilter/uploadImage", "{\"code\":200,\"data\":{\"path\":\"x\"}}");
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "up.jpg");
        try (FileOutputStream os = new FileOutputStream(file)) {
            os.write("JPEGDATA".getBytes(StandardCharsets.US_ASCII));
        }
        Map<String, String> config = new HashMap<>();
        config.put("label", "12");
        // This call blocks until the upload finishes, so hits is already filled when it returns.
        ResultBean result = BOEHttpManager.getInstance().getFileUploadResponse(server.baseUrl() + "ig-zuul/ig-rs/artfilter/uploadImage", config, "image", file);
        assertEquals(200, result.getCode());
        // The ResultBean message carries the raw response body.
        assertEquals("{\"code\":200,\"data\":{\"path\":\"x\"}}", result.getMessage());
        String sent = server.hits.get(0).bodyText();
        assertTrue(sent.contains("name=\"label\""));
        // Comparing the two positions proves the label field was written before the file part
        // named image with its file name.
        assertTrue(sent.indexOf("name=\"label\"") < sent.indexOf("name=\"image\"; filename=\"up.jpg\""));
        assertTrue(sent.contains("JPEGDATA"));
    }

    @Test
    public void fileThenField_eachPartKeepsItsOwnContent() throws Exception {
        server.answer("/up", "{}");
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "up3.jpg");
        try (FileOutputStream os = new FileOutputStream(file)) {
            os.write("JPEGDATA".getBytes(StandardCharsets.US_ASCII));
        }
        // "b" is the boundary. The file part is added before the field here, the reverse of the
        // order in the manager upload above.
        MultipartBody body = new MultipartBody.Builder("b").addFormDataPart("image", file).addFormDataPart("label", "12").build();
        new HttpClient.Builder().build().newCall(new Request.Builder().setHttpUrl(server.baseUrl() + "up").post(body).build()).execute();
        String sent = server.hits.get(0).bodyText();
        // The file bytes must be followed by CRLF and the next boundary, so the file's content
        // does not run into the label part.
        assertTrue(sent, sent.contains("\r\n\r\nJPEGDATA\r\n--b\r\nContent-Disposition: form-data; name=\"label\"\r\n"));
        // The last field must end with CRLF, then the closing boundary --b-- and a final CRLF.
        assertTrue(sent, sent.endsWith("\r\n\r\n12\r\n--b--\r\n"));
    }

    @Test
    public void connectionDropsWhileTheFileIsSent_theRequestFails() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "up4.jpg");
        try (FileOutputStream os = new FileOutputStream(file)) {
            os.write("JPEGDATA".getBytes(StandardCharsets.US_ASCII));
        }
        MultipartBody body = new MultipartBody.Builder("b").addFormDataPart("image", file).build();
        Request request = new Request.Builder().setHttpUrl(server.baseUrl() + "up").post(body).build();
        // the connection drops when the file's bytes are written
        OutputStream dropping = new OutputStream() {
            @Override
            public void write(int b) {
            }

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                // The failure fires only when a single array write holds the whole marker; every
                // other byte is silently discarded.
                if (new String(b, off, len, StandardCharsets.US_ASCII).contains("JPEGDATA")) {
                    throw new IOException("Broken pipe");
                }
            }
        };
        try {
            // writeRequest is called directly on the dropping stream instead of a socket, so the
            // IOException must propagate out of it rather than be swallowed.
            new HttpCodec().writeRequest(dropping, request);
            fail("the request was taken as sent");
        } catch (IOException expected) {
            assertEquals("Broken pipe", expected.getMessage());
        }
    }

    @Test
    public void fieldsOnly_bodyEndsWithTheClosingBoundary() throws Exception {
        server.answer("/up", "{}");
        MultipartBody body = new MultipartBody.Builder("b").addFormDataPart("label", "12").build();
        new HttpClient.Builder().build().newCall(new Request.Builder().setHttpUrl(server.baseUrl() + "up").post(body).build()).execute();
        String sent = server.hits.get(0).bodyText();
        // With no file part, the body must still end with the closing boundary after the last
        // field.
        assertTrue(sent, sent.endsWith("\r\n\r\n12\r\n--b--\r\n"));
    }

    @Test
    public void unreachableServer_upload404_andCallbackGetsTheUsersMessage() throws Exception {
        int port;
        // Binding port 0 and closing the socket at once leaves a port with nothing listening, so
        // connections to it are refused.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        String dead = "http://127.0.0.1:" + port + "/";
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "up2.jpg");
        // Opening and closing the stream leaves an empty file to upload.
        new FileOutputStream(file).close();
        ResultBean result = BOEHttpManager.getInstance().getFileUploadResponse(dead + "up", new HashMap<>(), "image", file);
        // The blocking upload reports the unreachable server as code 404 instead of throwing.
        assertEquals(404, result.getCode());

        final String[] message = new String[1];
        BOEHttpManager.getInstance().doOriginGetRequest(dead + "ig-rs/artfilter/artFilterIcon", new HashMap<>(), new JsonCallback() {
            @Override
            public void onSuccess(String s) {
                message[0] = "success";
            }

            @Override
            public void onFail(Exception e) {
                message[0] = e.getMessage();
            }
        });
        PETestSupport.await(() -> message[0] != null, 10000);
        // onFail receives this fixed message rather than the underlying connection error.
        assertEquals("网络连接异常", message[0]);
    }

    @Test
    public void answerThatIsNotJson_parsesToNull() {
        // An HTML error page parses to null, while valid JSON yields an object carrying its code.
        assertNull(XJson.parseObject("<html>502</html>", STBackgroundResponse.class));
        assertEquals(200, XJson.parseObject("{\"code\":200}", STBackgroundResponse.class).getCode());
    }
}
