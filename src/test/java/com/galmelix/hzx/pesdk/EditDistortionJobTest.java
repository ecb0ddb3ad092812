/*
 * Drives perspective correction on a made-up photo. PEDistorActivity must find one outline around
 * the dark sheet, and its sure button must start PEAspectRatioActivity with a straightened bitmap
 * file. That screen's result, fed back through receiveResult, must make the first screen finish
 * with SCANNER_RESULT_CODE and a picture of the same size. Every picture check reads its file from
 * the bitmap_path extra of the Intent in hand.
 */
package com.galmelix.hzx.pesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.galmelix.hzx.pesdk.core.PESdk;
import com.galmelix.hzx.pesdk.navigator.PEImageEditComponent;
import com.galmelix.hzx.pesdk.ui.procedure.PEAspectRatioActivity;
import com.galmelix.hzx.pesdk.ui.procedure.PEDistorActivity;
import com.galmelix.hzx.pesdk.view.crop.CropImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Job: correct perspective. The screen finds the document's corners in the photo, the user
 * accepts them, the straightened document goes through the aspect screen and comes back to the
 * editor as the new picture.
 */
@RunWith(RobolectricTestRunner.class)
public class EditDistortionJobTest {

    @Test
    public void documentIsFoundStraightenedAndReturned() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PESdk.init(app, "http://127.0.0.1:9/", "key");
        // a dark 120 x 90 sheet on a white 200 x 150 photo
        Bitmap photo = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        int[] sheet = new int[120 * 90];
        java.util.Arrays.fill(sheet, Color.DKGRAY);
        // setPixels writes the 120 x 90 block with a row stride of 120 at (40, 30). The sheet
        // therefore covers x 40 to 159 and y 30 to 119, with white margins of 40 at the left and
        // right and 30 at the top and bottom.
        photo.setPixels(sheet, 0, 120, 40, 30, 120, 90);
        File src = new File(app.getFilesDir(), "doc.png");
        try (OutputStream os = new FileOutputStream(src)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, os);
        }

        Intent intent = new Intent(app, PEDistorActivity.class).putExtra("srcPath", src.getAbsolutePath());
        // visible() attaches the window, which lets the crop view lay out before detection is
        // awaited.
        final PEDistorActivity distor = Robolectric.buildActivity(PEDistorActivity.class, intent).setup().visible().get();
        final CropImageView cropView = distor.findViewById(R.id.crop_image);
        // Exactly one highlight means one outline was found; the wait allows up to 10000.
        PETestSupport.await(() -> cropView.highlightViews.size() == 1, 10000);

        distor.findViewById(R.id.btn_sure).performClick();
        ShadowActivity.IntentForResult toAspect = shadowOf(distor).getNextStartedActivityForResult();
        assertEquals(PEAspectRatioActivity.class.getName(), toAspect.intent.getComponent().getClassName());
        Bitmap straightened = BitmapFactory.decodeFile(toAspect.intent.getStringExtra("bitmap_path"));
        assertNotNull(straightened);
        // The centre pixel must be the sheet's dark grey, not the white background.
        assertEquals(Color.DKGRAY, straightened.getPixel(straightened.getWidth() / 2, straightened.getHeight() / 2));
        // The delta of 3 lets each side differ by up to 3 pixels from the sheet's 120 x 90.
        assertEquals(120, straightened.getWidth(), 3);
        assertEquals(90, straightened.getHeight(), 3);

        PEAspectRatioActivity aspect = Robolectric.buildActivity(PEAspectRatioActivity.class, toAspect.intent).setup().get();
        aspect.findViewById(R.id.btn_sure).performClick();
        ShadowActivity aspectShadow = shadowOf(aspect);
        // The aspect screen must answer with result code 4099 before its result is handed back.
        assertEquals(4099, aspectShadow.getResultCode());

        shadowOf(distor).receiveResult(toAspect.intent, aspectShadow.getResultCode(), aspectShadow.getResultIntent());
        ShadowActivity distorShadow = shadowOf(distor);
        assertEquals(PEImageEditComponent.SCANNER_RESULT_CODE, distorShadow.getResultCode());
        Bitmap result = BitmapFactory.decodeFile(distorShadow.getResultIntent().getStringExtra("bitmap_path"));
        // Accepting the aspect screen without changes must keep the straightened size.
        assertEquals(straightened.getWidth(), result.getWidth());
        assertEquals(straightened.getHeight(), result.getHeight());
    }
}
