/*
 * Runs the new-topic flow under Robolectric and drives it with real touch events on a 1080x1920
 * screen. CreateNewTopicActivity's add-image button opens SelectPictureActivity, whose folder list
 * is opened through the 选择文件夹 label. The media store is the MediaStoreOnDevice provider from
 * SelectPictureNewCropActivityTest, filled in setUp with one picture in each of two buckets. The
 * test checks that each listed row has a real size, that choosing Screenshots leaves two grid
 * cells, and that only that row shows its mark. The layout and tap helpers keep every touch on a
 * freshly measured window, so view locations are current.
 */
package com.galmelix.client.ui.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.galmelix.client.R;
import com.galmelix.client.StandInSession;
import com.galmelix.client.ui.circle.CreateNewTopicActivity;
import com.galmelix.client.ui.photo.SelectPictureNewCropActivityTest.MediaStoreOnDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The new topic's picture picker: 选择文件夹 lists 所有图片 and the folders holding pictures; a
 * folder touched there fills the grid and carries the mark.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SelectPictureActivityFolderTest {
    /**
     * Started and signed in before each test and stopped after it, so no session outlives its
     * test.
     */
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = StandInSession.start().signIn();
        // The grant comes before any activity is built, because the picker reads the media store
        // when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // PICTURES is a static list shared with the other test class, so rows added earlier could
        // still be there without this clear.
        MediaStoreOnDevice.PICTURES.clear();
        // Rows follow MediaStoreOnDevice.COLUMNS. The two rows differ in bucket_id (7 against 8)
        // and bucket_display_name, and the test expects each as its own folder row.
        MediaStoreOnDevice.PICTURES.add(new Object[]{1, 7, "Camera", "image/jpeg", 1001, "/sdcard/DCIM/Camera/a.jpg", 4, 30, 20, 1001, null, 1});
        MediaStoreOnDevice.PICTURES.add(new Object[]{2, 8, "Screenshots", "image/jpeg", 1002, "/sdcard/Pictures/Screenshots/b.jpg", 4, 30, 20, 1002, null, 1});
        // Registers the provider under the "media" authority, so the picker's queries are answered
        // from PICTURES.
        Robolectric.setupContentProvider(MediaStoreOnDevice.class, "media");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void theFolderListShowsTheFoldersAndMarksTheOneChosen() {
        // The bare caller only records the intent that CreateNewTopicActivity.start fires, and the
        // test builds the topic screen from that intent.
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CreateNewTopicActivity.start(caller, "5", 1);
        CreateNewTopicActivity topic = Robolectric.buildActivity(CreateNewTopicActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // Tapping the add-image view makes the topic screen start the picker, whose intent is read
        // on the next line.
        tap(topic.getWindow().getDecorView(), topic.findViewById(R.id.iv_add_topic_image));
        SelectPictureActivity picker = Robolectric.buildActivity(SelectPictureActivity.class,
                shadowOf(topic).getNextStartedActivity()).setup().get();
        View window = picker.getWindow().getDecorView();
        layout(window);
        View select = StandInSession.findText(window, "选择文件夹");
        tap(window, select);

        ListView list = picker.findViewById(R.id.listview);
        // A row that exists but was never laid out would have a width or height of 0 and fail
        // here, so the check is for rows actually shown.
        for (String name : new String[]{"所有图片", "Camera", "Screenshots"}) {
            TextView row = StandInSession.findText(list, name);
            assertTrue(name, row != null && row.getWidth() > 0 && row.getHeight() > 0);
        }
        // The parent is the whole row, so the tap lands on the row and the later choose lookup
        // searches only that row.
        View screenshots = (View) StandInSession.findText(list, "Screenshots").getParent();
        tap(window, screenshots);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the list slides away
        layout(window);
        assertEquals(2, ((GridView) picker.findViewById(R.id.gridview)).getChildCount()); // camera tile and b.jpg

        // Reopens the list and reuses the same row view captured before, which assumes the list
        // kept that view.
        tap(window, select);
        View mark = screenshots.findViewById(R.id.choose);
        assertTrue(mark.isShown() && mark.getWidth() > 0 && mark.getHeight() > 0);
        // The all-pictures row must not show the mark once another folder was chosen.
        assertFalse(((View) StandInSession.findText(list, "所有图片").getParent()).findViewById(R.id.choose).isShown());
    }

    /**
     * Under the w360dp-h640dp-xxhdpi qualifier, density 3 gives 360 × 3 = 1080 and 640 × 3 = 1920
     * pixels, so the window is measured at the screen's own size.
     */
    private static void layout(View window) {
        window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 1080, 1920);
    }

    /** A finger on the view's centre, on the laid-out screen. */
    private static void tap(View window, View target) {
        layout(window);
        int[] at = new int[2];
        target.getLocationInWindow(at);
        // For example, a 300x100 view at (100, 200) is touched at (250, 250).
        float x = at[0] + target.getWidth() / 2f, y = at[1] + target.getHeight() / 2f;
        // Down at 0 ms and up at 10 ms on the same point reads as a click, not a drag.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the click handlers posted to the main looper; the second layout gives any views
        // they changed their new positions.
        ShadowLooper.idleMainLooper();
        layout(window);
    }
}
