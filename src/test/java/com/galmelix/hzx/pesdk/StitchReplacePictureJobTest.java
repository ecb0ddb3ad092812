/*
 * Checks that replacing a collage picture goes through the host: onChange fires, the host opens
 * AlbumChangePicActivity, and the album's choice ends up in the collage. DeviceAlbum is registered
 * under the media authority and serves one fixed row from its static field. The test selects the
 * template tab, chooses the first vessel through TemplateHelper, opens the edit bar and taps the
 * select button. It then builds the album screen from the intent the host recorded, lays it out so
 * its list has cells, and taps the first one. Finally it waits until StitchMemory's template paths
 * hold the replacement in slot 0 and the original second picture in slot 1.
 */
package com.galmelix.hzx.pesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.galmelix.client.pesdk.AlbumChangePicActivity;
import com.galmelix.hzx.pesdk.callback.PEStitchResultCallback;
import com.galmelix.hzx.pesdk.core.PESdk;
import com.galmelix.hzx.pesdk.core.StitchMemory;
import com.galmelix.hzx.pesdk.navigator.NavigatorTestAccess;
import com.galmelix.hzx.pesdk.navigator.PENavigator;
import com.galmelix.hzx.pesdk.navigator.StitchComponent;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * Job: replace a picture of the collage. The collage asks the host for another picture, the host
 * opens the album screen as the app does, and the picture tapped there (handed back through
 * StitchNavigator by the album screen) takes the first slot.
 */
@RunWith(RobolectricTestRunner.class)
public class StitchReplacePictureJobTest {
    /** The device's media store, holding one picture (path, width, height, size). */
    public static class DeviceAlbum extends android.content.ContentProvider {
        /**
         * Static so the test can fill it before Robolectric creates the provider; the row's values
         * follow the cursor's column order _data, width, height, _size.
         */
        static Object[] picture;

        @Override
        public boolean onCreate() {
            // Returning true reports a successful start, so queries are then routed to this
            // provider.
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection,
                                             String[] selectionArgs, String sortOrder) {
            // The uri, projection, selection and sort order are all ignored; every query gets a
            // cursor with these four columns and the single picture row.
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(
                    new String[]{"_data", "width", "height", "_size"});
            cursor.addRow(picture);
            return cursor;
        }

        @Override
        public String getType(android.net.Uri uri) {
            // The write methods change nothing and return null or 0, since the album screen here
            // only reads.
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * A fresh server per test, closed in tearDown.
     */
    private FakeSdkServer server;

    @Before
    public void setUp() throws Exception {
        server = new FakeSdkServer();
    }

    /**
     * Stays null if the test fails before the screen is built, hence the null check in tearDown.
     */
    private org.robolectric.android.controller.ActivityController<StitchComponent> screenController;

    @After
    public void tearDown() {
        if (screenController != null) {
            // the screen is closed and destroyed, as after its result in the app
            screenController.pause().stop().destroy();
        }
        NavigatorTestAccess.release();
        server.close();
    }

    @Test
    public void pickedPicture_takesTheSelectedSlot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PESdk.init(app, server.baseUrl(), "key");
        ArrayList<String> paths = new ArrayList<>();
        paths.add(PETestSupport.picture(app, "r-a.png", 120, 90, Color.RED));
        paths.add(PETestSupport.picture(app, "r-b.png", 90, 120, Color.GREEN));
        // the device's album holds one more picture, large enough to be taken
        final String replacement = PETestSupport.picture(app, "r-c.png", 640, 480, Color.BLUE);
        // The size column is the file's real byte length, so the row matches the file on disk.
        DeviceAlbum.picture = new Object[]{replacement, 640, 480, new java.io.File(replacement).length()};
        // "media" is the authority of MediaStore content URIs, so the album screen's media queries
        // reach DeviceAlbum.
        Robolectric.setupContentProvider(DeviceAlbum.class, "media");

        final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Set by onChange, so the assertion after the select tap can show the callback ran at
        // once.
        final boolean[] asked = new boolean[1];
        PENavigator.with(host).stitch().load(paths).listen(new PEStitchResultCallback() {
            @Override
            public void onResult(boolean isSuccess, String path) {
            }

            @Override
            public void onChange() {
                asked[0] = true;
                // Starting from the host activity records the album intent on the host's shadow,
                // which is read back after the select tap.
                AlbumChangePicActivity.launchChangePicture(host);
            }
        }).navigate();
        Intent intent = shadowOf(host).getNextStartedActivity();
        screenController = Robolectric.buildActivity(StitchComponent.class, intent).setup().visible();
        final StitchComponent stitch = screenController.get();
        final ViewPager pager = stitch.findViewById(R.id.stitchVp);
        PETestSupport.await(() -> pager.getAdapter() != null, 10000);
        TabLayout tabs = stitch.findViewById(R.id.stitchTab);
        tabs.getTabAt(0).select();   // 模板
        PETestSupport.await(() -> true, 200);

        // a tap on the first picture selects it and opens its edit bar (what TemplateView's tap does)
        final com.galmelix.hzx.pesdk.view.stitchview.utils.TemplateHelper helper = com.galmelix.hzx.pesdk.view.stitchview.utils.TemplateHelper.getInstance();
        // Choosing vessel 0 needs the template's vessels to exist and getTouchState to return
        // true, so both are awaited first.
        PETestSupport.await(() -> !helper.getVessels().isEmpty() && helper.getTouchState(), 10000);
        helper.chooseSingleClickVessel(0);
        View template = null;
        // The STTemplateFragment is looked up among the screen's fragments; onEditPicture is
        // called on it, and its root view is kept so the edit bar is found inside the template
        // page.
        for (androidx.fragment.app.Fragment fragment : stitch.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof com.galmelix.hzx.pesdk.ui.picstitch.fragemnt.STTemplateFragment) {
                ((com.galmelix.hzx.pesdk.ui.picstitch.fragemnt.STTemplateFragment) fragment).onEditPicture();
                template = fragment.getView();
            }
        }
        // the poster and free pages have a filterLayout too, and the pager may hold them first
        final View editBar = template.findViewById(R.id.filterLayout);
        PETestSupport.await(() -> editBar.getVisibility() == android.view.View.VISIBLE, 10000);
        // The select button calls onChange synchronously, so the flag and the started intent can
        // be checked straight after the click.
        stitch.findViewById(R.id.selectIv).performClick();
        assertTrue(asked[0]);
        Intent album = shadowOf(host).getNextStartedActivity();
        assertEquals(AlbumChangePicActivity.class.getName(), album.getComponent().getClassName());

        // the album screen lists the device's pictures; a tap on one hands it back to the collage
        AlbumChangePicActivity albumScreen = Robolectric.buildActivity(AlbumChangePicActivity.class, album).setup().visible().get();
        final androidx.recyclerview.widget.RecyclerView pictures = albumScreen.findViewById(com.galmelix.client.R.id.picRv);
        // The list fills from DeviceAlbum's single row; waiting for a non-zero count avoids
        // reading an empty adapter.
        PETestSupport.await(() -> pictures.getAdapter().getItemCount() > 0, 10000);
        View decor = albumScreen.getWindow().getDecorView();
        // A RecyclerView creates its child views only during layout, so the window is measured and
        // laid out at 1080 x 1920 before getChildAt(0) is read.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        View cell = pictures.getChildAt(0);
        assertTrue(cell.findViewById(com.galmelix.client.R.id.iconIv).isShown());
        // The tap hands the picture back and finishes the album screen at once, which the next
        // assertion checks.
        cell.performClick();
        assertTrue(albumScreen.isFinishing());
        // Slot 0 changes only after the handed-back picture is applied, so it is polled; slot 1
        // must still be the second original picture.
        PETestSupport.await(() -> replacement.equals(StitchMemory.getTemplatePaths().get(0)), 10000);
        assertEquals(paths.get(1), StitchMemory.getTemplatePaths().get(1));
    }
}
