package com.galmelix.client.ui.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.bean.ImageItem;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.ui.photo.adapter.PickPictureAdapter;
import com.galmelix.client.ui.works.UploadingMultiNewWorksActivity;
import com.galmelix.client.util.UserInfoUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The centre "+" picker: the device's pictures are listed from the media store, the user ticks
 * two and taps next, and (in the original-picture mode) the upload screen opens with them.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectPictureNewCropActivityTest {

    /** The device's media store, holding the pictures the test puts there. */
    public static class MediaStoreOnDevice extends ContentProvider {
        public static final List<Object[]> PICTURES = new ArrayList<>();
        private static final String[] COLUMNS = {"_id", "bucket_id", "bucket_display_name", "mime_type", "date_added",
                "_data", "_size", "width", "height", "date_modified", "duration", "media_type"};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(COLUMNS);
            if (!uri.getPath().contains("/video/")) {
                for (Object[] row : PICTURES) {
                    cursor.addRow(row);
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        UserBean user = new UserBean();
        user.setuId("10001");
        user.setuToken("stand-in-utoken-0001");
        UserInfoUtil.getInstance().saveUser(user);
        UserInfoUtil.getInstance().saveAccountId(user.getuId());
        // the bottom bar left on "original pictures" for this account
        LocalDao.getInstance().saveInt("", "10001_BottomType", SelectPictureNewCropActivity.PRIVATE_PHOTO_PATTERN_ORIGIN);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MediaStoreOnDevice.PICTURES.clear();
        picture(1, "garden.png", 640, 480);
        picture(2, "lake.png", 480, 640);
        Robolectric.setupContentProvider(MediaStoreOnDevice.class, "media");
    }

    private static void picture(int id, String name, int width, int height) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MediaStoreOnDevice.PICTURES.add(new Object[]{id, 7, "Camera", "image/png", 1000 + id, file.getAbsolutePath(),
                file.length(), width, height, 1000 + id, null, 1});
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
    }

    private static void layOut(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    @Test
    public void tickedPicturesGoToTheUploadScreen() throws Exception {
        Activity index = Robolectric.buildActivity(Activity.class).setup().get();
        SelectPictureNewCropActivity.startActivity(index, SelectPictureNewCropActivity.UPLOADING_PRIVATE_PHOTO);
        Intent intent = shadowOf(index).getNextStartedActivity();
        SelectPictureNewCropActivity picker = Robolectric.buildActivity(SelectPictureNewCropActivity.class, intent).setup().get();
        RecyclerView grid = picker.findViewById(R.id.rv_pick_picture);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() >= 3);
        assertEquals(3, grid.getAdapter().getItemCount());

        layOut(picker);
        assertEquals(3, grid.getChildCount());
        // the first cell is the camera; tick the two pictures
        for (int cell = 1; cell <= 2; cell++) {
            grid.getChildAt(cell).findViewById(R.id.rl_checkbox).performClick();
        }
        picker.findViewById(R.id.tv_next_step).performClick();
        waitFor(() -> shadowOf(picker).peekNextStartedActivity() != null);

        Intent upload = shadowOf(picker).getNextStartedActivity();
        assertEquals(UploadingMultiNewWorksActivity.class.getName(), upload.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        ArrayList<ImageItem> items = (ArrayList<ImageItem>) upload.getSerializableExtra("imgs");
        assertEquals(2, items.size());
    }

    @Test
    public void aPictureTooLargeSaysSoAboveItsButton() throws Exception {
        picture(3, "huge.png", 640, 480);
        // the store records the file at the 20M limit
        MediaStoreOnDevice.PICTURES.get(2)[6] = 20971520L;
        Activity index = Robolectric.buildActivity(Activity.class).setup().get();
        SelectPictureNewCropActivity.startActivity(index, SelectPictureNewCropActivity.UPLOADING_PRIVATE_PHOTO);
        Intent intent = shadowOf(index).getNextStartedActivity();
        SelectPictureNewCropActivity picker = Robolectric.buildActivity(SelectPictureNewCropActivity.class, intent).setup().get();
        RecyclerView grid = picker.findViewById(R.id.rv_pick_picture);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() >= 4);
        layOut(picker);
        for (int cell = 1; cell < grid.getChildCount(); cell++) {
            if (((PickPictureAdapter) grid.getAdapter()).getItem(cell).path.endsWith("huge.png")) {
                grid.getChildAt(cell).findViewById(R.id.rl_checkbox).performClick();
            }
        }
        ShadowLooper.idleMainLooper();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        TextView message = dialog.findViewById(R.id.tv_dialog_text);
        Button ok = dialog.findViewById(R.id.button_dialog);
        assertEquals(picker.getString(R.string.img_too_big_tips_one), message.getText().toString());
        assertEquals(View.VISIBLE, ok.getVisibility());
        assertTrue(message.getHeight() > 0 && ok.getHeight() > 0);
        assertTrue("button " + ok.getTop() + " under message " + message.getBottom(), ok.getTop() >= message.getBottom());
    }
}
