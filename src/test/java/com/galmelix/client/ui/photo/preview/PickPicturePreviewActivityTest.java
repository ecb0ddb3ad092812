/*
 * Checks that tapping the second of three device pictures in the picture picker opens the preview
 * reading "2/3". The test signs a user in, fills the static MediaStoreOnDevice.PICTURES rows with
 * three real PNG files, registers that provider under "media", opens the picker from a plain host
 * activity, then taps a grid cell. The picker's intent is replayed into the preview. picture()
 * must run before the provider is set up. waitFor() and tap() drain the main looper, so work
 * posted by loaders and click handlers runs before the next assertion.
 */
package com.galmelix.client.ui.photo.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.ui.photo.SelectPictureNewCropActivity;
import com.galmelix.client.ui.photo.SelectPictureNewCropActivityTest.MediaStoreOnDevice;
import com.galmelix.client.util.UserInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/** The preview the centre "+" picker opens when a picture's cell is tapped. */
@RunWith(RobolectricTestRunner.class)
public class PickPicturePreviewActivityTest {

    /**
     * Writes a solid green 640x480 PNG into the app's files directory and appends a matching media
     * row. For id 2 the fifth and tenth row entries are both 1002, and the path and length are
     * those of the written file.
     */
    private static void picture(int id, String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The file must be fully written before the row is built, because file.length() is
            // read for the row.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MediaStoreOnDevice.PICTURES.add(new Object[]{id, 7, "Camera", "image/png", 1000 + id, file.getAbsolutePath(),
                file.length(), 640, 480, 1000 + id, null, 1});
    }

    /**
     * Polls at most 200 times with 50 ms sleeps, about 10 seconds, idling the main looper each
     * round. A timeout does not fail here; the next assertion does. The final idle runs work
     * posted after the condition turned true.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
    }

    /** A finger on the view's centre, after laying the screen out at 1080x1920. */
    private static void tap(Activity activity, View view) {
        // Views have no size until measured and laid out. Laying out the decor at exactly
        // 1080x1920 gives the target real bounds, so its window location and centre point are
        // meaningful.
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // For example, a 200x200 view at window position (300, 400) is tapped at (400, 500).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same time and point make a tap. Sending both through the decor
        // lets normal touch dispatch find the view under that point.
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void openedOnTheSecondOfThreePicturesItReadsTwoOfThree() throws Exception {
        // The picker reads the signed-in account, so user 10001 is saved as user and account id
        // before it opens.
        UserBean user = new UserBean();
        user.setuId("10001");
        user.setuToken("stand-in-utoken-0001");
        UserInfoUtil.getInstance().saveUser(user);
        UserInfoUtil.getInstance().saveAccountId(user.getuId());
        // The key starts with the account id saved above, so changing the user id means changing
        // this key too.
        LocalDao.getInstance().saveInt("", "10001_BottomType", SelectPictureNewCropActivity.PRIVATE_PHOTO_PATTERN_ORIGIN);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // PICTURES is static, so it is cleared first to keep rows from other tests out of the
        // grid.
        MediaStoreOnDevice.PICTURES.clear();
        picture(1, "garden.png");
        picture(2, "lake.png");
        picture(3, "hill.png");
        // Registered after the three rows are added, so the picker's query sees all of them.
        Robolectric.setupContentProvider(MediaStoreOnDevice.class, "media");

        Activity index = Robolectric.buildActivity(Activity.class).setup().get();
        SelectPictureNewCropActivity.startActivity(index, SelectPictureNewCropActivity.UPLOADING_PRIVATE_PHOTO);
        SelectPictureNewCropActivity picker = Robolectric.buildActivity(SelectPictureNewCropActivity.class,
                shadowOf(index).getNextStartedActivity()).setup().get();
        RecyclerView grid = picker.findViewById(R.id.rv_pick_picture);
        // At least four items are needed: the camera cell plus the three pictures.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() >= 4);
        // the first cell is the camera, so the second picture is the third cell
        tap(picker, grid.getChildAt(2).findViewById(R.id.iv_select_photo));
        // The tap only records the started intent on the picker's shadow, and it is read back
        // here.
        Intent intent = shadowOf(picker).getNextStartedActivity();
        assertEquals(PickPicturePreviewActivity.class.getName(), intent.getComponent().getClassName());

        // visible() attaches the window so the preview's views get laid out; that is why the size
        // check below can pass.
        PickPicturePreviewActivity preview = Robolectric.buildActivity(PickPicturePreviewActivity.class, intent)
                .setup().visible().get();
        TextView num = preview.findViewById(R.id.tv_num);
        waitFor(() -> num.getText().length() > 0);
        // Position 2 of 3 counts pictures only, so the camera cell shifts nothing in the number
        // shown.
        assertEquals("2/3", num.getText().toString());
        assertTrue(num.getWidth() > 0 && num.getHeight() > 0);
    }
}
