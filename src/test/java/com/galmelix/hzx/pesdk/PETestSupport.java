package com.galmelix.hzx.pesdk;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Callable;

/**
 * Shared steps of the picture-SDK tests: pictures on disk and waiting for the SDK's own threads.
 */
public final class PETestSupport {
    private PETestSupport() {
    }

    /**
     * A w x h picture filled with colour, saved as PNG in the app's files folder.
     */
    public static String picture(Context context, String name, int w, int h, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(context.getFilesDir(), name);
        try (OutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return file.getAbsolutePath();
    }

    public static String picture(Context context, String name, int w, int h) throws IOException {
        return picture(context, name, w, h, Color.RED);
    }

    /**
     * Runs the main looper until the condition holds (background threads of the SDK post their
     * results to it); fails after timeoutMs.
     */
    public static void await(Callable<Boolean> condition, long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met within " + timeoutMs + " ms");
    }
}
