/*
 * Checks the profile photo crop end to end. An 800x600 red PNG is written to the cache directory
 * and UserPhotoCropActivity is started for a result from a plain activity. The crop screen is
 * built from that intent, and the view whose text is the crop_use string is clicked. The result
 * must be RESULT_OK with a "userPhoto" path to a square image. The config pins a 360x640dp screen
 * and native graphics, so bitmaps are really encoded and decoded. findText() locates the button by
 * its text.
 */
package com.galmelix.client.ui.photo.squarecrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmelix.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Picking a profile photo: the picker hands the picture to UserPhotoCropActivity, which returns
 * the path of the square crop under "userPhoto".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserPhotoCropActivityTest {

    @Test
    public void cropReturnsSquarePictureUnderUserPhoto() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // The source is not square, so an equal width and height in the result shows a crop
        // happened rather than the picture being passed through.
        Bitmap source = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Activity picker = Robolectric.buildActivity(Activity.class).setup().get();
        UserPhotoCropActivity.startActivityForResult(picker, picture.getAbsolutePath(), 200);
        // The start is only recorded on the caller's shadow; the recorded intent, which used
        // request code 200, feeds the crop screen.
        Intent started = shadowOf(picker).getNextStartedActivityForResult().intent;

        ActivityController<UserPhotoCropActivity> controller =
                Robolectric.buildActivity(UserPhotoCropActivity.class, started).setup().visible();
        UserPhotoCropActivity crop = controller.get();
        View use = findText(crop.getWindow().getDecorView(), crop.getString(R.string.crop_use));
        assertNotNull(use);
        use.performClick();

        ShadowActivity shadow = shadowOf(crop);
        // The result code and intent are read from the crop activity's shadow, as set by its own
        // setResult call.
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        String path = shadow.getResultIntent().getStringExtra("userPhoto");
        assertTrue(new File(path).exists());
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds makes decodeStream fill only outWidth and outHeight from the header,
        // without loading pixels.
        options.inJustDecodeBounds = true;
        try (java.io.InputStream in = new java.io.BufferedInputStream(new java.io.FileInputStream(path))) {
            BitmapFactory.decodeStream(in, null, options);
        }
        assertTrue(options.outWidth > 0);
        // For example, a 600x600 crop passes; the 800x600 source would fail.
        assertEquals(options.outWidth, options.outHeight);
    }

    /**
     * Depth-first, pre-order search that returns the first TextView (buttons included) whose text
     * equals the given string, or null if none. contentEquals compares characters, so styled text
     * matches its plain form.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
