/*
 * Two checks against a local HttpServer whose root context serves a 40x40 solid red PNG.
 * displayCircleImage must put a picture into the view that is red at the centre and transparent at
 * the corner. The second test adds an "/oss/" context that records the raw query and answers 404.
 * It loads a URL whose x-oss-process parameter is followed by another parameter, and expects
 * "/format,webp" added to the end of the processing value while "&t=1" is kept.
 */
package com.task.force.commonacc.sdk.imageloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;
import com.task.force.commonacc.sdk.BaseApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/**
 * A picture from the server lands in the view, circle-cropped for displayCircleImage.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderV4Test {
    private HttpServer server;
    private String baseUrl;

    @Before
    public void setUp() throws Exception {
        ((BaseApplication) RuntimeEnvironment.getApplication()).parentInit(false);
        // The bitmap is the same size as the view, so the centre pixel is plain red and only the
        // circle crop can make the corner transparent.
        Bitmap red = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] bytes = png.toByteArray();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Served as image/png with a fixed length, so the loader gets a complete, typed image
            // body.
            exchange.getResponseHeaders().add("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, bytes.length);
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
     * Returns the first bitmap shown, or null after about five seconds if the view never gets a
     * BitmapDrawable.
     */
    private Bitmap awaitBitmap(ImageView view) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Drawable d = view.getDrawable();
            if (d instanceof BitmapDrawable) {
                return ((BitmapDrawable) d).getBitmap();
            }
            Thread.sleep(10);
        }
        return null;
    }

    @Test
    public void circleImageIsCroppedToACircle() throws Exception {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 40, 40);
        ImageLoaderV4.getInstance().displayCircleImage(RuntimeEnvironment.getApplication(),
                baseUrl + "avatar.png", view, 0);
        Bitmap bitmap = awaitBitmap(view);
        assertNotNull(bitmap);
        assertEquals(Color.RED, bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
        assertEquals(0, Color.alpha(bitmap.getPixel(0, 0)));
    }

    @Test
    public void ossImageWithAnotherParameterAsksForWebpInTheProcessingValue() throws Exception {
        final String[] asked = new String[1];
        // HttpServer routes each request to the longest matching context path, so "/oss/a.jpg"
        // goes here instead of the root handler; 404 with length -1 sends no body.
        server.createContext("/oss/", exchange -> {
            asked[0] = exchange.getRequestURI().getRawQuery();
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 40, 40);
        ImageLoaderV4.getInstance().displayImage(RuntimeEnvironment.getApplication(),
                baseUrl + "oss/a.jpg?x-oss-process=image/resize,w_100&t=1", view);
        // Waits only until the request reaches the server; the failed 404 load itself is not
        // checked.
        for (int i = 0; i < 500 && asked[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("x-oss-process=image/resize,w_100/format,webp&t=1", asked[0]);
    }
}
