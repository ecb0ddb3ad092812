/*
 * Writes a 60x40 solid red PNG to the app's files dir and loads it through CommonImageLoader with
 * circleCrop into a 40x40 ImageView. It then polls the main looper until the view holds a
 * BitmapDrawable. The shown picture must be red at its centre and fully transparent at its
 * top-left corner, which lies outside the circle.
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

import com.task.force.commonacc.sdk.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * A plain load with the circle scale type shows a round picture.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlideImageLoaderTest {

    @Test
    public void displayWithCircleCrop_showsARoundPicture() throws Exception {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        app.parentInit(false);
        // The source is not square, so the loader has to cut it down to the square view before
        // rounding it.
        Bitmap red = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        File file = new File(app.getFilesDir(), "red.png");
        try (OutputStream out = new FileOutputStream(file)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView view = new ImageView(app);
        // Giving the view a 40x40 size up front gives the load a target size instead of waiting
        // for a layout pass that never comes in this test.
        view.layout(0, 0, 40, 40);

        CommonImageLoader.getLoader(app).load(file).circleCrop().display(view);

        Bitmap shown = null;
        // Polls up to 500 times with 10 ms sleeps, since decoding runs off the main thread and the
        // result is posted to the main looper.
        for (int i = 0; i < 500 && shown == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Drawable d = view.getDrawable();
            if (d instanceof BitmapDrawable) {
                shown = ((BitmapDrawable) d).getBitmap();
            }
            Thread.sleep(10);
        }
        assertNotNull(shown);
        assertEquals(Color.RED, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        // Alpha 0 at (0,0) shows the corner was cut away, not just filled with another colour.
        assertEquals(0, Color.alpha(shown.getPixel(0, 0)));
    }
}
