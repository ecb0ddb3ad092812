/*
 * Checks that cropping reports its size in pixels of the original image rather than of the bitmap
 * shown. A 100×50 bitmap stands for a 150×75 original, and the view is laid out at 400×400 before
 * clip runs. The result arrives through the callback and is polled for.
 */
package com.common.core.view.crop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;

import com.common.core.bean.ClipImgBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

/** The crop view gives the crop area in the pixels of the original image the shown one stands for. */
@RunWith(RobolectricTestRunner.class)
public class ClipZoomImageViewTest {

    @Test
    public void anOriginalOneAndAHalfTimesTheShownWidthGivesTheCropInOriginalPixels() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ClipZoomImageView view = new ClipZoomImageView(activity);
        view.setImageDrawable(new BitmapDrawable(activity.getResources(),
                Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888)));
        // Original 150×75 against the shown 100×50 makes every shown pixel 1.5 original pixels.
        view.setWidthO(150);
        view.setHeightO(75);
        activity.setContentView(view, new ViewGroup.LayoutParams(400, 400));
        // Runs the posted layout passes so the view has its 400×400 size before clipping.
        shadowOf(Looper.getMainLooper()).idle();

        AtomicReference<ClipImgBean> clipped = new AtomicReference<>();
        view.clip(new File(activity.getCacheDir(), "clip.png").getPath(), new ClipZoomImageView.ClipBitmapCallback() {
            @Override public void end(ClipImgBean bean) { clipped.set(bean); }
            @Override public void onProgress() { }
            @Override public void start() { }
        });
        // Waits up to about 5 s for end, idling the main looper in case the result is posted
        // there.
        for (int i = 0; i < 500 && clipped.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        // the 400-wide crop covers 400 / 4.5 shown pixels, 133 of the 150-wide original
        assertEquals("133", clipped.get().getWidth());
    }
}
