/*
 * Walks from the photo picker into a two-picture collage, switches to 模板 and taps the template's
 * picture to open the filter panel. One test then taps the 甜美 filter and checks that only its item
 * shows a border. The other lifts the finger one pixel from where it went down and checks that the
 * panel still opens. Both tests seed the session's server with one filter icon and feed two PNG
 * rows to the picker through MediaStoreOnDevice. The helpers run the main looper (waitFor), size
 * the window (layOut) and send touches (the two tap overloads).
 */
package com.galmelix.hzx.pesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galmelix.client.StandInSession;
import com.galmelix.client.ui.photo.SelectPictureNewCropActivity;
import com.galmelix.client.ui.photo.SelectPictureNewCropActivityTest.MediaStoreOnDevice;
import com.galmelix.hzx.pesdk.core.PESdk;
import com.galmelix.hzx.pesdk.navigator.NavigatorTestAccess;
import com.galmelix.hzx.pesdk.navigator.StitchComponent;
import com.galmelix.hzx.pesdk.view.stitchview.utils.TemplateHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/**
 * Job: filter one picture of a collage. From the picker's 拼图 mode the collage opens; on its 模板
 * page a finger on the picture opens the filter panel, and the filter touched there is marked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StitchFilterPanelJobTest {
    private StandInSession session;
    /**
     * Kept so tearDown can destroy the collage screen even when a test fails after building it.
     */
    private ActivityController<StitchComponent> screenController;

    @After
    public void tearDown() {
        if (screenController != null) {
            screenController.pause().stop().destroy();
        }
        NavigatorTestAccess.release();
        session.stop();
    }

    /**
     * Polls at most 200 times at 50 ms, roughly 10 seconds, idling the main looper each time. A
     * timeout is silent, so each test looks up or asserts what it waited for afterwards.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Fixes the window at 1080 x 1920 pixels, which is 360 x 640 dp at xxhdpi's factor of 3, so
     * views get their sizes and window positions.
     */
    private static void layOut(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    /** A finger at x, y of the laid-out screen. */
    private static void tap(Activity activity, float x, float y) {
        // DOWN and UP at one point, 50 ms apart, are dispatched through the decor view so
        // hit-testing finds the target.
        long now = SystemClock.uptimeMillis();
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Lets the click handlers posted to the main looper run.
        ShadowLooper.idleMainLooper();
    }

    /** A finger on the view's centre, after laying the screen out. */
    private static void tap(Activity activity, View view) {
        layOut(activity);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Taps the view's centre in window coordinates; layOut runs first so the width, height and
        // location are set.
        tap(activity, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
    }

    private static void picture(int id, String name, int color) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MediaStoreOnDevice.PICTURES.add(new Object[]{id, 7, "Camera", "image/png", 1000 + id, file.getAbsolutePath(),
                file.length(), 640, 480, 1000 + id, null, 1});
    }

    @Test
    public void theTouchedFilterIsMarkedInTheTemplatesPanel() throws Exception {
        session = StandInSession.start().signIn();
        // Points the SDK at the session server so the filter icon request gets the seeded answer.
        PESdk.init(RuntimeEnvironment.getApplication(), session.server.baseUrl(), "");
        // The seeded answer lists a single icon, 星空.
        session.server.seed("ig-rs/artfilter/artFilterIcon", "{\"contentList\":[{\"id\":\"7\",\"iconName\":\"星空\"}]}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // PICTURES is static, so it is cleared before this test adds its two rows.
        MediaStoreOnDevice.PICTURES.clear();
        picture(1, "garden.png", Color.RED);
        picture(2, "lake.png", Color.GREEN);
        // Registers the provider under the media authority the picker queries.
        Robolectric.setupContentProvider(MediaStoreOnDevice.class, "media");

        // picker (tab bar +) → 拼图 → tick two pictures → 下一步
        Activity index = Robolectric.buildActivity(Activity.class).setup().get();
        SelectPictureNewCropActivity.startActivity(index, SelectPictureNewCropActivity.UPLOADING_PRIVATE_PHOTO);
        SelectPictureNewCropActivity picker = Robolectric.buildActivity(SelectPictureNewCropActivity.class,
                shadowOf(index).getNextStartedActivity()).setup().get();
        RecyclerView grid = picker.findViewById(com.galmelix.client.R.id.rv_pick_picture);
        // At least three grid items must appear before children 1 and 2 are ticked.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() >= 3);
        tap(picker, picker.findViewById(com.galmelix.client.R.id.rb_private_toolbar_stitch));
        tap(picker, grid.getChildAt(1).findViewById(com.galmelix.client.R.id.rl_checkbox));
        tap(picker, grid.getChildAt(2).findViewById(com.galmelix.client.R.id.rl_checkbox));
        tap(picker, picker.findViewById(com.galmelix.client.R.id.tv_next_step));
        // The collage screen's intent is waited for, because it may not be there right after the
        // tap.
        waitFor(() -> shadowOf(picker).peekNextStartedActivity() != null);
        // Built from the picker's intent and made visible so its window takes touches.
        screenController = Robolectric.buildActivity(StitchComponent.class, shadowOf(picker).getNextStartedActivity()).setup().visible();
        StitchComponent stitch = screenController.get();
        ViewPager pager = stitch.findViewById(R.id.stitchVp);
        waitFor(() -> pager.getAdapter() != null);

        // 模板, then a finger on the template's picture opens the filter panel
        tap(stitch, StandInSession.findText(stitch.getWindow().getDecorView(), "模板"));
        // The picture is tapped only once the template has vessels and its touch state is set.
        waitFor(() -> !TemplateHelper.getInstance().getVessels().isEmpty() && TemplateHelper.getInstance().getTouchState());
        View template = pager.findViewById(R.id.stitchView);
        // The filter panel is looked up in the template's parent, beside the template rather than
        // inside it.
        View panel = ((View) template.getParent()).findViewById(R.id.filterLayout);
        RecyclerView filters = panel.findViewById(R.id.filterRecycler);
        tap(stitch, template);
        // More than two items are required even though the seeded answer has only one icon, so the
        // list must hold entries besides that icon.
        waitFor(() -> panel.getVisibility() == View.VISIBLE && filters.getAdapter() != null && filters.getAdapter().getItemCount() > 2);

        // 甜美 is found by its text inside the panel and tapped at its centre.
        tap(stitch, StandInSession.findText(panel, "甜美"));
        // Laid out again so the border change is measured before the loop reads it.
        layOut(stitch);
        int marked = 0;
        // Only attached children are checked. The 甜美 item's border must be shown, non-empty and
        // inside the 1080 x 1920 window; every other item's border must be hidden.
        for (int i = 0; i < filters.getChildCount(); i++) {
            View item = filters.getChildAt(i);
            View mark = item.findViewById(R.id.border_filter_stitch);
            if (StandInSession.findText(item, "甜美") != null) {
                int[] at = new int[2];
                mark.getLocationInWindow(at);
                assertTrue("mark " + mark.getWidth() + "x" + mark.getHeight() + " at " + at[0] + "," + at[1], mark.isShown()
                        && mark.getWidth() > 0 && mark.getHeight() > 0 && at[0] >= 0 && at[1] + mark.getHeight() <= 1920);
                marked++;
            } else {
                assertFalse("item " + i + " is marked too", mark.isShown());
            }
        }
        // Exactly one item matched 甜美 and was marked.
        assertEquals(1, marked);
    }

    /**
     * A DOWN and UP on the picture that differ by one pixel must still count as a tap and open the
     * filter panel.
     */
    @Test
    public void aFingerThatDriftsAPixelOnThePictureStillOpensTheFilterPanel() throws Exception {
        session = StandInSession.start().signIn();
        PESdk.init(RuntimeEnvironment.getApplication(), session.server.baseUrl(), "");
        session.server.seed("ig-rs/artfilter/artFilterIcon", "{\"contentList\":[{\"id\":\"7\",\"iconName\":\"星空\"}]}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MediaStoreOnDevice.PICTURES.clear();
        picture(1, "garden.png", Color.RED);
        picture(2, "lake.png", Color.GREEN);
        Robolectric.setupContentProvider(MediaStoreOnDevice.class, "media");

        // picker (tab bar +) → 拼图 → tick two pictures → 下一步
        Activity index = Robolectric.buildActivity(Activity.class).setup().get();
        SelectPictureNewCropActivity.startActivity(index, SelectPictureNewCropActivity.UPLOADING_PRIVATE_PHOTO);
        SelectPictureNewCropActivity picker = Robolectric.buildActivity(SelectPictureNewCropActivity.class,
                shadowOf(index).getNextStartedActivity()).setup().get();
        RecyclerView grid = picker.findViewById(com.galmelix.client.R.id.rv_pick_picture);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() >= 3);
        tap(picker, picker.findViewById(com.galmelix.client.R.id.rb_private_toolbar_stitch));
        tap(picker, grid.getChildAt(1).findViewById(com.galmelix.client.R.id.rl_checkbox));
        tap(picker, grid.getChildAt(2).findViewById(com.galmelix.client.R.id.rl_checkbox));
        tap(picker, picker.findViewById(com.galmelix.client.R.id.tv_next_step));
        waitFor(() -> shadowOf(picker).peekNextStartedActivity() != null);
        screenController = Robolectric.buildActivity(StitchComponent.class, shadowOf(picker).getNextStartedActivity()).setup().visible();
        StitchComponent stitch = screenController.get();
        ViewPager pager = stitch.findViewById(R.id.stitchVp);
        waitFor(() -> pager.getAdapter() != null);

        // 模板, then a finger on the template's picture that lifts one pixel to the right
        tap(stitch, StandInSession.findText(stitch.getWindow().getDecorView(), "模板"));
        waitFor(() -> !TemplateHelper.getInstance().getVessels().isEmpty() && TemplateHelper.getInstance().getTouchState());
        View template = pager.findViewById(R.id.stitchView);
        View panel = ((View) template.getParent()).findViewById(R.id.filterLayout);
        // Laid out before the template's location is read, because this test builds its own events
        // instead of calling tap().
        layOut(stitch);
        int[] at = new int[2];
        template.getLocationInWindow(at);
        // Centre of the template; for example, a template at 0,300 sized 1080 x 1080 gives DOWN at
        // 540,840 and UP at 541,840.
        float x = at[0] + template.getWidth() / 2f;
        float y = at[1] + template.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View decor = stitch.getWindow().getDecorView();
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // UP lands one pixel to the right of DOWN, which is the drift under test.
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x + 1, y, 0));
        // Runs the handlers posted by the touch before waiting on the panel.
        ShadowLooper.idleMainLooper();
        waitFor(() -> panel.getVisibility() == View.VISIBLE);

        // Asserted separately because waitFor does not fail when it times out.
        assertEquals(View.VISIBLE, panel.getVisibility());
    }
}
