/*
 * Draws a CorpImageView filled with solid red at 100 by 100 after raising its radius to 30, and
 * samples two pixels. A pixel near the top-left corner must be transparent and the centre must
 * stay red. Native graphics mode makes the draw produce real pixels to read.
 */
package com.galmelix.hzx.pesdk.view.stitchview;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.galmelix.hzx.pesdk.core.StitchMemory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The rounded picture of the collage lists: its picture is clipped to the corner radius. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CorpImageViewTest {

    @Test
    public void aLargerRadiusOnAShownPicture_cutsItsCornersThatFar() {
        Application app = RuntimeEnvironment.getApplication();
        // StitchMemory is set up with the application before the view is constructed.
        StitchMemory.init(app);
        CorpImageView view = new CorpImageView(app);
        view.setImageDrawable(new ColorDrawable(Color.RED));
        // Measure and layout give the view 100 by 100 bounds, so its drawable and the rounded clip
        // cover a known area.
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);

        view.setDefaultRadius(30);
        Bitmap drawn = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        // (3, 3) lies inside a 4 px corner but outside a 30 px one
        assertEquals(Color.TRANSPARENT, drawn.getPixel(3, 3));
        // The centre is 50 px from every edge, beyond any 30 px corner, so it stays the drawable's
        // red.
        assertEquals(Color.RED, drawn.getPixel(50, 50));
    }
}
