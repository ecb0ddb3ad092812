/*
 * Tests SelectPictureNewCropActivity under Robolectric, started in its private-photo upload mode
 * from a bare Activity. MediaStoreOnDevice answers media queries from the static PICTURES rows,
 * which setUp fills with two green PNG files written to app storage. Each test waits with waitFor
 * until the grid's adapter has loaded, then ticks cells and follows each started intent into the
 * next screen: the upload screen, the preview, or the editor and its filter page. The filter tests
 * also start a StandInSession whose server is seeded with art-filter responses. layOut, tap,
 * drawnPicture and assertAcross give every check a 1080x1920 screen, touches at view centres, and
 * the rectangle where a picture is drawn.
 */
package com.galmelix.client.ui.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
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
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.StandInSession;
import com.galmelix.client.bean.ImageItem;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.ui.photo.adapter.PickPictureAdapter;
import com.galmelix.client.ui.photo.preview.PickPicturePreviewActivity;
import com.galmelix.client.ui.works.UploadingMultiNewWorksActivity;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.hzx.pesdk.core.PESdk;
import com.galmelix.hzx.pesdk.navigator.PEImageEditComponent;
import com.galmelix.hzx.pesdk.ui.procedure.PEFilterActivity;
import com.galmelix.hzx.pesdk.view.CutImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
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
        /**
         * Public so other test classes can fill it, and static so its rows survive however many
         * provider instances setupContentProvider creates. Each row must list its values in
         * COLUMNS order.
         */
        public static final List<Object[]> PICTURES = new ArrayList<>();
        /**
         * The column count is fixed at 12. MatrixCursor.addRow throws IllegalArgumentException for
         * a row of any other length.
         */
        private static final String[] COLUMNS = {"_id", "bucket_id", "bucket_display_name", "mime_type", "date_added",
                "_data", "_size", "width", "height", "date_modified", "duration", "media_type"};

        @Override
        public boolean onCreate() {
            // Returning true reports a successful start; the provider keeps no state of its own
            // beyond PICTURES.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Ignores projection, selection and sort order. It always returns all COLUMNS, with
            // rows in list order, in a new cursor per call so each caller starts at the first row.
            MatrixCursor cursor = new MatrixCursor(COLUMNS);
            // A path containing "/video/" gets an empty cursor. Every other path gets all rows,
            // including rows whose mime type is video.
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
            // Writes are not stored; insert returns null, and delete and update below return 0.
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
        // The saved account id "10001" is the prefix of the "10001_BottomType" key below, so the
        // saved bottom mode belongs to this user.
        user.setuId("10001");
        user.setuToken("stand-in-utoken-0001");
        UserInfoUtil.getInstance().saveUser(user);
        UserInfoUtil.getInstance().saveAccountId(user.getuId());
        // the bottom bar left on "original pictures" for this account
        LocalDao.getInstance().saveInt("", "10001_BottomType", SelectPictureNewCropActivity.PRIVATE_PHOTO_PATTERN_ORIGIN);
        // Both read and write are granted before the picker is built, so it never stops at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MediaStoreOnDevice.PICTURES.clear();
        // One landscape picture (640x480) and one portrait picture (480x640), both in bucket 7.
        picture(1, "garden.png", 640, 480);
        picture(2, "lake.png", 480, 640);
        Robolectric.setupContentProvider(MediaStoreOnDevice.class, "media");
        // the editor's host from an earlier test is let go, as its onDestroy does in the app
        com.galmelix.hzx.pesdk.navigator.NavigatorTestAccess.release();
    }

    /**
     * Writes a real PNG so the path in the _data column can be decoded, and records the file's
     * true length as _size. date_added and date_modified are 1000 + id, so id 2 gives 1002 and a
     * later id is always newer.
     */
    private static void picture(int id, String name, int width, int height) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MediaStoreOnDevice.PICTURES.add(new Object[]{id, 7, "Camera", "image/png", 1000 + id, file.getAbsolutePath(),
                file.length(), width, height, 1000 + id, null, 1});
    }

    /**
     * Polls at most 200 times with 50 ms sleeps, about 10 seconds in all. The sleep lets
     * background loading run, and each idle runs what it posted to the main thread. It returns
     * without failing when time runs out, so the caller's next assertion reports the failure. The
     * final idle runs anything posted after the last check.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Measures and lays out the decor view at 1080x1920 without idling the looper.
     */
    private static void layOut(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    /** A finger on the view's centre, after laying the screen out. */
    private static void tap(Activity activity, View view) {
        layOut(activity);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Where the view draws its picture, as the matrix it draws with maps the picture's bounds. */
    private static RectF drawnPicture(CutImageView view) {
        RectF drawn = new RectF();
        view.draw(new Canvas() {
            @Override
            public void drawBitmap(Bitmap bitmap, Matrix matrix, Paint paint) {
                drawn.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
                matrix.mapRect(drawn);
            }
        });
        return drawn;
    }

    /**
     * Passes when the picture spans the view's full width or full height to within 1 pixel. For
     * example, a 640x480 picture fitted into a 1080-wide view is drawn 1080x810 and passes on
     * width. The width > 0 check rejects the empty rectangle left when nothing was drawn.
     */
    private static void assertAcross(CutImageView view) {
        RectF drawn = drawnPicture(view);
        assertTrue("picture drawn at " + drawn + " in " + view.getWidth() + "x" + view.getHeight(), drawn.width() > 0
                && (Math.abs(drawn.width() - view.getWidth()) < 1 || Math.abs(drawn.height() - view.getHeight()) < 1));
    }

    @Test
    public void tickedPicturesGoToTheUploadScreen() throws Exception {
        Activity index = Robolectric.buildActivity(Activity.class).setup().get();
        SelectPictureNewCropActivity.startActivity(index, SelectPictureNewCropActivity.UPLOADING_PRIVATE_PHOTO);
        Intent intent = shadowOf(index).getNextStartedActivity();
        SelectPictureNewCropActivity picker = Robolectric.buildActivity(SelectPictureNewCropActivity.class, intent).setup().get();
        RecyclerView grid = picker.findViewById(R.id.rv_pick_picture);
        // Three items are the camera cell plus the two pictures.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() >= 3);
        assertEquals(3, grid.getAdapter().getItemCount());

        layOut(picker);
        // After layout all three cells are attached and the grid is not scrolled, so child index
        // and adapter position match.
        assertEquals(3, grid.getChildCount());
        // the first cell is the camera; tick the two pictures
        for (int cell = 1; cell <= 2; cell++) {
            // Cells 1 and 2 are the two pictures; performClick bypasses touch dispatch.
            grid.getChildAt(cell).findViewById(R.id.rl_checkbox).performClick();
        }
        picker.findViewById(R.id.tv_next_step).performClick();
        // Next step may first do background work, so the test waits for the started intent instead
        // of reading it at once.
        waitFor(() -> shadowOf(picker).peekNextStartedActivity() != null);

        Intent upload = shadowOf(picker).getNextStartedActivity();
        assertEquals(UploadingMultiNewWorksActivity.class.getName(), upload.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        ArrayList<ImageItem> items = (ArrayList<ImageItem>) upload.getSerializableExtra("imgs");
        assertEquals(2, items.size());
    }

    @Test
    public void aPictureUntickedInThePreviewIsNotUploaded() throws Exception {
        Activity index = Robolectric.buildActivity(Activity.class).setup().get();
        SelectPictureNewCropActivity.startActivity(index, SelectPictureNewCropActivity.UPLOADING_PRIVATE_PHOTO);
        SelectPictureNewCropActivity picker = Robolectric.buildActivity(SelectPictureNewCropActivity.class,
                shadowOf(index).getNextStartedActivity()).setup().get();
        RecyclerView grid = picker.findViewById(R.id.rv_pick_picture);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() >= 3);
        layOut(picker);
        grid.getChildAt(1).findViewById(R.id.rl_checkbox).performClick();
        // the ticked picture opened in the preview, unticked there, and the preview left with back
        tap(picker, grid.getChildAt(1).findViewById(R.id.iv_select_photo));
        Intent previewIntent = shadowOf(picker).getNextStartedActivity();
        assertEquals(PickPicturePreviewActivity.class.getName(), previewIntent.getComponent().getClassName());
        PickPicturePreviewActivity preview = Robolectric.buildActivity(PickPicturePreviewActivity.class, previewIntent)
                .setup().get();
        TextView num = preview.findViewById(R.id.tv_num);
        // The preview has loaded once tv_num shows text, and only then does the checkbox reflect
        // the picked picture.
        waitFor(() -> num.getText().length() > 0);
        preview.findViewById(R.id.iv_check_box).performClick();
        preview.onBackPressed();
        // Hands the preview's result back to the picker as onActivityResult would. The same
        // previewIntent is passed so the shadow can match it to the request the picker made.
        shadowOf(picker).receiveResult(previewIntent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        ShadowLooper.idleMainLooper();

        picker.findViewById(R.id.tv_next_step).performClick();
        waitFor(() -> shadowOf(picker).peekNextStartedActivity() != null);
        // With its only ticked picture unticked, next step starts nothing. The wait above then
        // runs its full 10 seconds before this check.
        assertNull(shadowOf(picker).peekNextStartedActivity());
    }

    @Test
    public void aPictureTooLargeSaysSoAboveItsButton() throws Exception {
        // Added after setUp but before the picker is built, so it is in the first query.
        picture(3, "huge.png", 640, 480);
        // the store records the file at the 20M limit
        MediaStoreOnDevice.PICTURES.get(2)[6] = 20971520L;
        Activity index = Robolectric.buildActivity(Activity.class).setup().get();
        SelectPictureNewCropActivity.startActivity(index, SelectPictureNewCropActivity.UPLOADING_PRIVATE_PHOTO);
        Intent intent = shadowOf(index).getNextStartedActivity();
        SelectPictureNewCropActivity picker = Robolectric.buildActivity(SelectPictureNewCropActivity.class, intent).setup().get();
        RecyclerView grid = picker.findViewById(R.id.rv_pick_picture);
        // Four items are the camera cell plus three pictures.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() >= 4);
        layOut(picker);
        for (int cell = 1; cell < grid.getChildCount(); cell++) {
            // Finds the large picture through the adapter by path, since its cell depends on the
            // list's order. This relies on cell index equaling adapter position in an unscrolled
            // grid.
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
        // Both views must have a real height, and the button's top must be at or below the
        // message's bottom, so the button sits under the text.
        assertTrue(message.getHeight() > 0 && ok.getHeight() > 0);
        assertTrue("button " + ok.getTop() + " under message " + message.getBottom(), ok.getTop() >= message.getBottom());
    }

    @Test
    public void aVideosLengthShowsInWhiteAndPickingItMistsThePictures() throws Exception {
        // 64 zero bytes only have to exist on disk; the cell's length comes from the row.
        File clip = new File(RuntimeEnvironment.getApplication().getFilesDir(), "beach.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[64]);
        }
        // a 15-second video beside the two pictures
        MediaStoreOnDevice.PICTURES.add(new Object[]{3, 7, "Camera", "video/mp4", 1003, clip.getAbsolutePath(),
                clip.length(), 640, 480, 1003, "15000", 3});
        Activity index = Robolectric.buildActivity(Activity.class).setup().get();
        SelectPictureNewCropActivity.startActivity(index, SelectPictureNewCropActivity.UPLOADING_PRIVATE_PHOTO);
        SelectPictureNewCropActivity picker = Robolectric.buildActivity(SelectPictureNewCropActivity.class,
                shadowOf(index).getNextStartedActivity()).setup().get();
        RecyclerView grid = picker.findViewById(R.id.rv_pick_picture);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() >= 4);
        layOut(picker);
        // The test takes cell 3 to be the video, after the camera cell and the two pictures.
        TextView length = grid.getChildAt(3).findViewById(R.id.videoTv);
        assertEquals(View.VISIBLE, length.getVisibility());
        assertTrue(length.getWidth() > 0 && length.getHeight() > 0);
        assertEquals("00:15", length.getText().toString());
        // Comparing hex strings makes a failure show readable ARGB values, for example ffffffff
        // for white.
        assertEquals(Integer.toHexString(Color.WHITE), Integer.toHexString(length.getCurrentTextColor()));
        // a picked video mists the pictures, which can't join it
        tap(picker, grid.getChildAt(3).findViewById(R.id.rl_checkbox));
        layOut(picker);
        View mist = grid.getChildAt(1).findViewById(R.id.coverIv);
        assertEquals(View.VISIBLE, mist.getVisibility());
        // A visible cover of width 0 or with no background would draw nothing, so both are
        // checked.
        assertTrue("mist shows nothing", mist.getWidth() > 0 && mist.getBackground() != null);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theEditorShowsItsStepButtonsOnOpening() throws Exception {
        Activity index = Robolectric.buildActivity(Activity.class).setup().get();
        SelectPictureNewCropActivity.startActivity(index, SelectPictureNewCropActivity.UPLOADING_PRIVATE_PHOTO);
        SelectPictureNewCropActivity picker = Robolectric.buildActivity(SelectPictureNewCropActivity.class,
                shadowOf(index).getNextStartedActivity()).setup().get();
        RecyclerView grid = picker.findViewById(R.id.rv_pick_picture);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() >= 3);
        // Switches from the original-pictures mode saved in setUp to edit mode, so next step opens
        // PEImageEditComponent rather than the upload screen.
        tap(picker, picker.findViewById(R.id.rb_private_toolbar_edit));
        tap(picker, grid.getChildAt(1).findViewById(R.id.rl_checkbox));
        tap(picker, picker.findViewById(R.id.tv_next_step));
        waitFor(() -> shadowOf(picker).peekNextStartedActivity() != null);
        PEImageEditComponent editor = Robolectric.buildActivity(PEImageEditComponent.class,
                shadowOf(picker).getNextStartedActivity()).setup().get();
        layOut(editor);
        // 上一步 and 下一步 beside the confirm button, before any edit
        for (int id : new int[]{com.galmelix.hzx.pesdk.R.id.previous, com.galmelix.hzx.pesdk.R.id.next}) {
            View step = editor.findViewById(id);
            int[] at = new int[2];
            step.getLocationInWindow(at);
            assertTrue(step + " at " + at[0] + "," + at[1] + " " + step.getWidth() + "x" + step.getHeight(), step.getWidth() > 0
                    && step.getHeight() > 0 && at[0] >= 0 && at[0] + step.getWidth() <= 1080 && at[1] + step.getHeight() <= 1920);
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theFilterPageShowsThePictureAndEachFiltersResult() throws Exception {
        // The finally block stops the session even when an assertion fails.
        StandInSession session = StandInSession.start().signIn();
        try {
            // the picture SDK on the stand-in, as the app points it at its host on start
            PESdk.init(RuntimeEnvironment.getApplication(), session.server.baseUrl(), "");
            // Two art filters with ids 7 and 8; the test later picks the second one by its name.
            session.server.seed("ig-rs/artfilter/artFilterIcon", "{\"contentList\":[{\"id\":\"7\",\"iconName\":\"星空\"},"
                    + "{\"id\":\"8\",\"iconName\":\"水彩\"}]}");
            Bitmap art = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            art.compress(Bitmap.CompressFormat.PNG, 100, png);
            // The uploadImage response carries a 640x480 PNG as base64 in its path field. NO_WRAP
            // keeps the base64 on one line, so the JSON string holds no raw line breaks.
            session.server.seed("ig-rs/artfilter/uploadImage", "{\"path\":\"" + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP) + "\"}");

            Activity index = Robolectric.buildActivity(Activity.class).setup().get();
            SelectPictureNewCropActivity.startActivity(index, SelectPictureNewCropActivity.UPLOADING_PRIVATE_PHOTO);
            SelectPictureNewCropActivity picker = Robolectric.buildActivity(SelectPictureNewCropActivity.class,
                    shadowOf(index).getNextStartedActivity()).setup().get();
            RecyclerView grid = picker.findViewById(R.id.rv_pick_picture);
            waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() >= 3);
            tap(picker, picker.findViewById(R.id.rb_private_toolbar_edit));
            tap(picker, grid.getChildAt(1).findViewById(R.id.rl_checkbox));
            tap(picker, picker.findViewById(R.id.tv_next_step));
            waitFor(() -> shadowOf(picker).peekNextStartedActivity() != null);
            PEImageEditComponent editor = Robolectric.buildActivity(PEImageEditComponent.class,
                    shadowOf(picker).getNextStartedActivity()).setup().get();
            // 滤镜 opens once the editor has read the picture
            waitFor(() -> {
                tap(editor, StandInSession.findText(editor.getWindow().getDecorView(), "滤镜"));
                return PEFilterActivity.class.getName().equals(
                        shadowOf(editor).peekNextStartedActivityForResult().intent.getComponent().getClassName());
            });
            // getNext… takes the recorded request, so it is not seen again.
            Intent filterIntent = shadowOf(editor).getNextStartedActivityForResult().intent;
            assertEquals(PEFilterActivity.class.getName(), filterIntent.getComponent().getClassName());
            // Created, started and resumed but not yet made visible; visible() below comes only
            // after the bitmap exists.
            ActivityController<PEFilterActivity> page = Robolectric.buildActivity(PEFilterActivity.class, filterIntent).create().start().resume();
            PEFilterActivity filter = page.get();
            CutImageView content = filter.findViewById(com.galmelix.hzx.pesdk.R.id.image);
            View busy = filter.findViewById(com.galmelix.hzx.pesdk.R.id.progressLayout);
            // as on a phone, the page is laid out after the decoded picture arrives
            waitFor(() -> content.getBitmap() != null);
            page.visible();
            layOut(filter);
            assertAcross(content);

            // the page applies the first art filter itself; the user then chooses the second
            waitFor(() -> session.server.last("ig-rs/artfilter/uploadImage") != null && busy.getVisibility() == View.GONE);
            // The bitmap is kept by reference, and the wait below ends only when the view holds a
            // different object.
            Bitmap first = content.getBitmap();
            tap(filter, StandInSession.findText(filter.getWindow().getDecorView(), "水彩"));
            waitFor(() -> content.getBitmap() != first && busy.getVisibility() == View.GONE);
            assertNotSame(first, content.getBitmap());
            layOut(filter);
            assertAcross(content);
        } finally {
            session.stop();
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aLocalFilterOnTheFilterPageDrawsItsResult() throws Exception {
        StandInSession session = StandInSession.start().signIn();
        try {
            PESdk.init(RuntimeEnvironment.getApplication(), session.server.baseUrl(), "");
            // One art filter only, so the page's own first filter has one seeded icon to use.
            session.server.seed("ig-rs/artfilter/artFilterIcon", "{\"contentList\":[{\"id\":\"7\",\"iconName\":\"星空\"}]}");
            Bitmap art = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            art.compress(Bitmap.CompressFormat.PNG, 100, png);
            session.server.seed("ig-rs/artfilter/uploadImage", "{\"path\":\"" + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP) + "\"}");

            Activity index = Robolectric.buildActivity(Activity.class).setup().get();
            SelectPictureNewCropActivity.startActivity(index, SelectPictureNewCropActivity.UPLOADING_PRIVATE_PHOTO);
            SelectPictureNewCropActivity picker = Robolectric.buildActivity(SelectPictureNewCropActivity.class,
                    shadowOf(index).getNextStartedActivity()).setup().get();
            RecyclerView grid = picker.findViewById(R.id.rv_pick_picture);
            waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() >= 3);
            tap(picker, picker.findViewById(R.id.rb_private_toolbar_edit));
            tap(picker, grid.getChildAt(1).findViewById(R.id.rl_checkbox));
            tap(picker, picker.findViewById(R.id.tv_next_step));
            waitFor(() -> shadowOf(picker).peekNextStartedActivity() != null);
            PEImageEditComponent editor = Robolectric.buildActivity(PEImageEditComponent.class,
                    shadowOf(picker).getNextStartedActivity()).setup().get();
            waitFor(() -> {
                tap(editor, StandInSession.findText(editor.getWindow().getDecorView(), "滤镜"));
                return PEFilterActivity.class.getName().equals(
                        shadowOf(editor).peekNextStartedActivityForResult().intent.getComponent().getClassName());
            });
            ActivityController<PEFilterActivity> page = Robolectric.buildActivity(PEFilterActivity.class,
                    shadowOf(editor).getNextStartedActivityForResult().intent).create().start().resume();
            PEFilterActivity filter = page.get();
            CutImageView content = filter.findViewById(com.galmelix.hzx.pesdk.R.id.image);
            View busy = filter.findViewById(com.galmelix.hzx.pesdk.R.id.progressLayout);
            // Waits for the decoded picture before making the page visible, as in the test above.
            waitFor(() -> content.getBitmap() != null);
            page.visible();
            waitFor(() -> session.server.last("ig-rs/artfilter/uploadImage") != null && busy.getVisibility() == View.GONE);
            Bitmap before = content.getBitmap();

            // the 糖果 group, then its 松脆
            tap(filter, StandInSession.findText(filter.getWindow().getDecorView(), "糖果"));
            tap(filter, StandInSession.findText(filter.getWindow().getDecorView(), "松脆"));
            // Waits for both the progress layout to hide and a new bitmap object, since either
            // alone could come before the result is drawn.
            waitFor(() -> busy.getVisibility() == View.GONE && content.getBitmap() != before);
            assertEquals(View.GONE, busy.getVisibility());
            assertNotSame(before, content.getBitmap());
            // The filtered bitmap must stay 640 pixels wide.
            assertEquals(640, content.getBitmap().getWidth());
            layOut(filter);
            assertAcross(content);
        } finally {
            session.stop();
        }
    }
}
