/*
 * Checks that SubmitService posts a tracking file as a multipart upload to the application's
 * serverUrl joined with the intent's "url" extra, and deletes the file only when the JSON answer's
 * resHeader code is "success". setUp starts a local HttpServer on a free port and points
 * App.server at it. Its handler stores the request path and body in received and replies with
 * whatever answer the test set beforehand. upload writes the file, builds the intent and runs
 * onHandleIntent on the calling thread, so the assertions can run as soon as it returns.
 */
package com.galmelix.trackingsdk.submit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.galmelix.trackingsdk.trackinginterface.ITrackingApplication;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A tracking file is uploaded to the application's tracking server and deleted once the server
 * answers success.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SubmitServiceTest.App.class)
public class SubmitServiceTest {

    /**
     * Robolectric creates this as the test application. serverUrl returns the static server field,
     * which setUp fills with the local server's base URL ending in "/"; getBaseInfo supplies no
     * base bean.
     */
    public static class App extends Application implements ITrackingApplication {
        static String server;

        @Override
        public String serverUrl() {
            return server;
        }

        @Override
        public com.galmelix.trackingsdk.beans.track.BaseTrackingBean getBaseInfo() {
            return null;
        }
    }

    private HttpServer server;
    /**
     * Both fields are volatile because the server's handler thread writes received and reads
     * answer, while the test thread does the opposite.
     */
    private volatile String answer;
    private volatile String received = "";

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below; a backlog of 0 means
        // the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buf = new byte[1024];
                int n;
                // read returns -1 at end of stream, so the loop stops there and the whole
                // multipart body is collected.
                while ((n = in.read(buf)) > 0) {
                    body.write(buf, 0, n);
                }
            }
            // Stored as path, newline, then body decoded as UTF-8, for example
            // "/data-service/data/buryingPoint\n" followed by the multipart parts, which the
            // assertions search as text.
            received = exchange.getRequestURI().getPath() + "\n" + body.toString("UTF-8");
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            // The declared length is bytes.length, so the response is sent with a fixed length and
            // the service can read the answer to its end.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // The trailing "/" joined with the relative "data-service/data/buryingPoint" gives the
        // path the success test expects at the start of received.
        App.server = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private File upload(String parameterName) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "track_1.txt");
        // The content has non-ASCII text, so the body check also shows the file reached the server
        // unchanged as UTF-8.
        Files.write(file.toPath(), "{\"event\":\"页面\"}".getBytes(StandardCharsets.UTF_8));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubmitService.class)
                .putExtra("filePath", file.getPath())
                .putExtra("parameterName", parameterName)
                .putExtra("url", "data-service/data/buryingPoint");
        // onHandleIntent is called directly instead of through startService, so the upload and the
        // answer handling finish before upload returns.
        SubmitService service = Robolectric.buildIntentService(SubmitService.class, intent).create().get();
        service.onHandleIntent(intent);
        return file;
    }

    @Test
    public void successfulUploadDeletesTheFile() throws Exception {
        answer = "{\"resHeader\":{\"code\":\"success\",\"message\":\"ok\"}}";
        File file = upload("dataFile");
        assertTrue(received, received.startsWith("/data-service/data/buryingPoint\n"));
        // The part name is expected to come from the "parameterName" extra and the filename from
        // the file's own name.
        assertTrue(received, received.contains("name=\"dataFile\"; filename=\"track_1.txt\""));
        assertTrue(received, received.contains("{\"event\":\"页面\"}"));
        assertFalse(file.exists());
    }

    @Test
    public void failedUploadKeepsTheFile() throws Exception {
        // A code other than "success" must leave the file in place; this upload is also expected
        // to include a form part named "type".
        answer = "{\"resHeader\":{\"code\":\"fail\",\"message\":\"busy\"}}";
        File file = upload("collapseFile");
        assertTrue(received, received.contains("name=\"type\""));
        assertTrue(file.exists());
    }
}
