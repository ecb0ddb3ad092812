/*
 * Runs Enhancer's brightness and exposure operations on small solid-colour bitmaps. The source
 * pixels are read into an int array, passed with a second array of the same length and a target
 * bitmap, and the returned bitmap's colours are compared with exact values.
 */
package com.galmelix.hzx.pesdk.ui.picenhance.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The enhance screen's brightness slider, through Enhancer and the image-processing library. */
@RunWith(RobolectricTestRunner.class)
public class EnhancerTest {

    @Test
    public void brightnessSliderAboveMiddleBrightensThePicture() {
        Bitmap source = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.rgb(100, 120, 140));
        int[] pixels = new int[12];
        // Stride and width are both 4 and the height is 3, so the 12-entry array holds every pixel
        // row by row.
        source.getPixels(pixels, 0, 4, 0, 0, 4, 3);
        Bitmap result = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);

        // slider 75 of 0..100 is an offset of +50
        Bitmap out = Enhancer.changeBrightness(source, result, pixels, new int[12], 75);

        assertSame(result, out);
        // Each channel rises by the same 50: 100 to 150, 120 to 170, 140 to 190; any pixel will
        // do, as the source is uniform.
        assertEquals(Color.rgb(150, 170, 190), out.getPixel(2, 1));
    }

    @Test
    public void exposureScaleIsInvertedSoTheTopOfTheSliderBrightens() {
        Bitmap source = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.rgb(20, 40, 60));
        int[] pixels = new int[4];
        source.getPixels(pixels, 0, 2, 0, 0, 2, 2);

        Bitmap out = Enhancer.changeExposure(source, Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888),
                pixels, new int[4], 100);

        // Red and green come out about 4.55 times their source values (20 to 91, 40 to 183), while
        // blue would pass 255 and is capped there.
        assertEquals(Color.rgb(91, 183, 255), out.getPixel(0, 0));
    }
}
