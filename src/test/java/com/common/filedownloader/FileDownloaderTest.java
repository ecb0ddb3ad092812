/*
 * Runs real downloads against a local HTTP server. The server answers paths ending in .jpg with
 * DATA and any other path with 404. download starts a task, collects the terminal callbacks in
 * calls and waits for the first one. Each test then checks the callbacks seen and what was left on
 * disk. JUnit makes a new instance for each test, so calls starts empty every time.
 */
package com.common.filedownloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * A download lands in its path and ends in completed; a missing file ends in error.
 */
@RunWith(RobolectricTestRunner.class)
public class FileDownloaderTest {
    private static final byte[] DATA = "splash-image-bytes".getBytes();
    private HttpServer server;
    private String baseUrl;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, read back from the server's address below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().endsWith(".jpg");
            // A length of -1 tells HttpServer the 404 has no body.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? DATA.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (found) out.write(DATA);
            }
        });
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // Must come before FileDownloader.getImpl is used in download.
        FileDownloader.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Only completed, error and warn record anything, so calls holds just the task's end states.
     */
    private void download(String url, File target) throws InterruptedException {
        FileDownloader.getImpl().create(url).setWifiRequired(false).setPath(target.getPath())
                .setListener(new FileDownloadLargeFileListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        calls.add("completed");
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        calls.add("error");
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        calls.add("warn");
                    }
                }).start();
        // Polls up to 500 times, 10 ms apart (about 5 s), idling the main looper so callbacks
        // posted there run.
        for (int i = 0; i < 500 && calls.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void downloadEndsCompletedWithTheFile() throws Exception {
        // The splash folder does not exist before the download, so the assertion also shows it is
        // created.
        File target = new File(RuntimeEnvironment.getApplication().getFilesDir(), "splash/a.jpg");
        download(baseUrl + "img/a.jpg", target);
        // Exactly one entry: completed, with no warn or error before or after it.
        assertEquals("[completed]", calls.toString());
        assertArrayEquals(DATA, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void missingFileEndsInErrorAndLeavesNothing() throws Exception {
        File target = new File(RuntimeEnvironment.getApplication().getFilesDir(), "splash/b.png");
        download(baseUrl + "img/b.png", target);
        assertEquals("[error]", calls.toString());
        assertFalse(target.exists());
        // Neither the target nor a ".temp" file beside it may be left after the 404.
        assertFalse(new File(target.getPath() + ".temp").exists());
    }
}
