package com.galmelix.hzx.pesdk.view.stitchview.utils;

import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The template collage's backup and restore around the template and background screens. */
@RunWith(RobolectricTestRunner.class)
public class StitchDeepCopyTest {

    @After
    public void tearDown() {
        TemplateHelper.getInstance().release();
    }

    @Test
    public void aNewCollageWithoutBackgroundDoesNotGetTheLastCollagesBackgroundBack() {
        TemplateHelper helper = TemplateHelper.getInstance();
        // first collage, with a background: open a screen and come back, then leave the collage
        helper.updateBackgroundBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        helper.backupData();
        helper.recoverData();
        helper.release();

        // next collage, no background: open a screen and come back
        helper.backupData();
        helper.recoverData();

        assertNull(helper.getBackgroundBitmap());
    }
}
