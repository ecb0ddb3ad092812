/*
 * Runs DownloadService's onHandleIntent directly with a "url" extra pointing at a local HttpServer
 * that answers every path with the same small JPEG. A URL ending in a file name must produce a
 * byte-identical file of that name in the Camera folder under the app's external DCIM dir. A URL
 * ending in "/" must leave that folder empty or absent. setUp runs parentInit(false) before
 * building the picture and starting the server.
 */
package com.task.force.commonacc.sdk.dragphotoview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.Environment;

import com.sun.net.httpserver.HttpServer;
import com.task.force.commonacc.sdk.BaseApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * The viewer's "save" downloads the picture into the app's DCIM/Camera folder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DownloadServiceTest {
    /**
     * Rebuilt in each setUp and read by the server's handler to answer requests and by the
     * assertion to compare bytes.
     */
    private static byte[] PICTURE;
    private HttpServer server;
    private String baseUrl;

    @Before
    public void setUp() throws Exception {
        ((BaseApplication) RuntimeEnvironment.getApplication()).parentInit(false);
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        // The class uses the native graphics mode, so compress yields real JPEG bytes for this 4x4
        // bitmap at quality 90.
        android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, bytes);
        PICTURE = bytes.toByteArray();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Every path gets the same bytes, so the saved file's name can only come from the URL.
            exchange.sendResponseHeaders(200, PICTURE.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(PICTURE);
            }
        });
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private File cameraDir() {
        return new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DCIM), "Camera");
    }

    private void download(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadService.class).putExtra("url", url);
        DownloadService service = Robolectric.buildIntentService(DownloadService.class, intent).create().get();
        // Called directly so the download and the file write finish before the assertions run.
        service.onHandleIntent(intent);
    }

    @Test
    public void savesThePictureUnderItsName() throws Exception {
        // The last path segment, "pic_1.jpg", is the file name the test expects in the Camera
        // folder.
        download(baseUrl + "art/pic_1.jpg");
        File file = new File(cameraDir(), "pic_1.jpg");
        assertArrayEquals(PICTURE, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void urlWithoutFileNameSavesNothing() {
        download(baseUrl + "art/");
        // list() returns null when the directory does not exist, so both checks below accept
        // either a missing folder or an empty one.
        String[] names = cameraDir().list();
        assertFalse(names != null && names.length > 0);
        assertEquals(0, names == null ? 0 : names.length);
    }
}
