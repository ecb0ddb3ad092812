/*
 * Exercises the multi-picture upload form under Robolectric against a local StandInServer, with
 * one bound frame registered in setUp and the server address passed through galmelix.host.
 * picture() writes solid blue PNGs of a chosen size into the app files directory, and
 * openUploadScreen() builds the form from the intent its static starter fires from a bare host
 * activity. The tests cover the full upload through UploadPicService, refusal of an empty form,
 * adding a picture through the picker, the preview's top bar, and the prompt shown when no frame
 * is bound. Results from network threads are awaited with waitFor, which sleeps and idles the main
 * looper.
 */
package com.galmelix.client.ui.works;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.R;
import com.galmelix.client.bean.ImageItem;
import com.galmelix.client.bean.newbean.IGalleryEquipmentBean;
import com.galmelix.client.bean.newbean.PrivateMutilBean;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.service.UploadPicService;
import com.galmelix.client.ui.photo.SelectPictureNewCropActivity;
import com.galmelix.client.ui.photo.SelectPictureNewCropActivityTest.MediaStoreOnDevice;
import com.galmelix.client.ui.photo.adapter.PickPictureAdapter;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.util.Constant;
import com.common.core.utils.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * Uploading picked pictures as one private work: the upload screen the picker opens takes a title,
 * hands the work to UploadPicService, which puts each picture in OSS with a temporary token and
 * then records the work, to be pushed to the one bound frame.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadingMultiNewWorksActivityTest {
    /**
     * A new server per test, so recorded requests never mix between tests.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty("galmelix.host", server.baseUrl());
        // IndexActivity names the device at every start, before any screen sends a request
        Constant.DEVICEID = AppUtils.generateDeviceId(RuntimeEnvironment.getApplication());
        UserBean user = new UserBean();
        user.setuId("10001");
        user.setuToken("stand-in-utoken-0001");
        user.setNike("测试用户");
        UserInfoUtil.getInstance().saveUser(user);
        UserInfoUtil.getInstance().saveAccountId(user.getuId());
        // Exactly one bound frame, so the upload test expects this MAC as macIds; the no-frame
        // test replaces the list with an empty one.
        IGalleryEquipmentBean frame = new IGalleryEquipmentBean();
        frame.setMacId("AA:BB:CC:00:00:01");
        IGalleryApplication.getInstance().setEquBindList(new ArrayList<>(Collections.singletonList(frame)));
    }

    @After
    public void tearDown() {
        // Clears the host property so no later test reaches a stopped server.
        System.clearProperty("galmelix.host");
        server.stop();
    }

    /**
     * At most 300 rounds of 50 ms, about 15 seconds, after which it returns either way; each round
     * idles the main looper so callbacks posted from worker threads run.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * The width and height strings come from the bitmap size, so the test can predict the width
     * and height params; PNG is lossless, so the written file is never empty.
     */
    private static ImageItem picture(String name, int width, int height) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new ImageItem(file.getAbsolutePath(), String.valueOf(width), String.valueOf(height));
    }

    /** The upload screen as the picker opens it after "next". */
    private UploadingMultiNewWorksActivity openUploadScreen(ArrayList<ImageItem> items) {
        // The bare activity only captures the intent the starter fires; the form is then built
        // from that intent.
        Activity picker = Robolectric.buildActivity(Activity.class).setup().get();
        UploadingMultiNewWorksActivity.startActivity(picker, items, 43);
        Intent intent = shadowOf(picker).getNextStartedActivity();
        return Robolectric.buildActivity(UploadingMultiNewWorksActivity.class, intent).setup().get();
    }

    @Test
    public void picturesAreUploadedAsOnePrivateWorkAndPushedToTheFrame() throws Exception {
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(picture("a.png", 640, 480));
        items.add(picture("b.png", 480, 640));
        UploadingMultiNewWorksActivity activity = openUploadScreen(items);

        ((EditText) activity.findViewById(R.id.et_works_name)).setText("我的花园");
        // With a title set, the tap finishes the form at once with RESULT_OK; the upload itself
        // runs in the service, which the test starts.
        activity.findViewById(R.id.btn_uploading_ok).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Robolectric records started services without running them, so the intent is taken and
        // run by hand.
        Intent upload = shadowOf(activity).getNextStartedService();
        assertEquals(UploadPicService.class.getName(), upload.getComponent().getClassName());

        Robolectric.buildService(UploadPicService.class, upload).create().startCommand(0, 1);
        // The record request comes last in the service's flow, so once it is logged the token
        // request and the puts have happened as well.
        waitFor(() -> server.last("ig-rs/works/works!privateWorksUpload.action") != null);

        assertNotNull(server.last("ig-rs/oss/genertateSTS.action"));
        StandInServer.Recorded work = server.last("ig-rs/works/works!privateWorksUpload.action");
        assertNotNull(work);
        assertEquals("我的花园", work.param("title"));
        // ifPush is 1 with the single bound MAC; width, height and plates list the pictures in
        // order, comma-joined: a.png is 640x480 and b.png 480x640, which gives "640,480" and
        // "480,640".
        assertEquals("1", work.param("ifPush"));
        assertEquals("AA:BB:CC:00:00:01", work.param("macIds"));
        assertEquals("640,480", work.param("width"));
        assertEquals("480,640", work.param("height"));
        assertEquals("1,2", work.param("plates"));
        // Two pictures give two addresses.
        String[] urls = work.param("image").split(",");
        assertEquals(2, urls.length);
        // each address names a picture the service put in OSS under product/
        for (String url : urls) {
            String name = url.substring(url.lastIndexOf('/') + 1);
            boolean put = false;
            for (StandInServer.Recorded r : server.requests()) {
                // The body only has to be nonempty, since the PNG size is not fixed.
                put |= "PUT".equals(r.method) && r.path.endsWith("/product/" + name) && r.body.length > 0;
            }
            // The url is the failure message, so a failed check names the address that had no
            // matching put.
            assertTrue(url, put);
        }
    }

    @Test
    public void withoutPicturesNothingIsUploaded() throws Exception {
        // An empty list still opens the form; the tap must end in a toast with nothing started.
        UploadingMultiNewWorksActivity activity = openUploadScreen(new ArrayList<>());

        activity.findViewById(R.id.btn_uploading_ok).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(activity.getString(R.string.upload_work_img_empty), ShadowToast.getTextOfLatestToast());
        // No service intent means no upload was started.
        assertNull(shadowOf(activity).getNextStartedService());
    }

    @Test
    public void theAddTileAddsAPictureToTheOnesOnTheForm() throws Exception {
        // The picker reads the media store, so read permission is granted; the static PICTURES
        // rows of MediaStoreOnDevice are cleared so rows from another test do not show.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MediaStoreOnDevice.PICTURES.clear();
        ArrayList<ImageItem> items = new ArrayList<>();
        for (String name : new String[]{"a.png", "b.png", "c.png"}) {
            ImageItem item = picture(name, 640, 480);
            // One row per picture, with an id counting from 1, the file's path and length, and its
            // 640x480 size.
            MediaStoreOnDevice.PICTURES.add(new Object[]{items.size() + 1, 7, "Camera", "image/png", 1000 + items.size(),
                    item.path, new File(item.path).length(), 640, 480, 1000 + items.size(), null, 1});
            items.add(item);
        }
        // Registers the provider under the media authority so the picker's queries reach these
        // rows.
        Robolectric.setupContentProvider(MediaStoreOnDevice.class, "media");
        // Only a and b are on the form; c is in the media store but not yet picked.
        UploadingMultiNewWorksActivity form = openUploadScreen(new ArrayList<>(items.subList(0, 2)));
        GridView tiles = form.findViewById(R.id.gridview_work_private);
        // Position 2 comes right after the two pictures and is the tile that opens the picker.
        tiles.performItemClick(null, 2, 2);

        Intent intent = shadowOf(form).getNextStartedActivity();
        SelectPictureNewCropActivity picker = Robolectric.buildActivity(SelectPictureNewCropActivity.class, intent).setup().get();
        RecyclerView grid = picker.findViewById(R.id.rv_pick_picture);
        // Waits for at least four items: the three pictures plus a first item, which the loop
        // below skips by starting at cell 1.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() >= 4);
        View decor = picker.getWindow().getDecorView();
        // Measures and lays out the window at 1080x1920 so the RecyclerView creates child views to
        // click; without a layout pass it has no children.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        // a and b come in ticked; tick c, the picture not on the form yet
        int ticked = 0;
        // Child views and adapter items are read by the same index, which holds because the grid
        // is laid out from the top with nothing scrolled.
        for (int cell = 1; cell < grid.getChildCount(); cell++) {
            ImageItem shown = ((PickPictureAdapter) grid.getAdapter()).getItem(cell);
            ticked += shown.isChecked ? 1 : 0;
            if (items.get(2).path.equals(shown.path)) {
                grid.getChildAt(cell).findViewById(R.id.rl_checkbox).performClick();
            }
        }
        // Exactly a and b arrived ticked, so the picker got the form's current selection.
        assertEquals(2, ticked);
        picker.findViewById(R.id.tv_next_step).performClick();
        waitFor(picker::isFinishing);

        // Three pictures plus the add tile make four, and the first three keep the order a, b, c.
        assertEquals(4, tiles.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(items.get(i).path, ((PrivateMutilBean) tiles.getAdapter().getItem(i)).getUrl());
        }
    }

    @Test
    public void aPicturesPreviewHasOneBarAboveThePicture() throws Exception {
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(picture("a.png", 640, 480));
        items.add(picture("b.png", 480, 640));
        UploadingMultiNewWorksActivity form = openUploadScreen(items);
        GridView tiles = form.findViewById(R.id.gridview_work_private);
        // Tile 0 is the first picture, and tapping it opens the preview.
        tiles.performItemClick(null, 0, 0);

        Intent intent = shadowOf(form).getNextStartedActivity();
        assertEquals(com.galmelix.client.ui.photo.preview.PickPicturePreviewActivity.class.getName(), intent.getComponent().getClassName());
        // visible() attaches the window so the views get real positions and sizes for the layout
        // checks below.
        Activity preview = Robolectric.buildActivity(com.galmelix.client.ui.photo.preview.PickPicturePreviewActivity.class, intent)
                .setup().visible().get();
        ShadowLooper.idleMainLooper();
        View back = preview.findViewById(R.id.iv_preview_back);
        View num = preview.findViewById(R.id.tv_num);
        View check = preview.findViewById(R.id.iv_check_box);
        View done = preview.findViewById(R.id.tv_preview_complete_btn);
        View pager = preview.findViewById(R.id.viewpager_preview);
        // back, 1/2, the check and 完成 share one row, left to right, above the picture
        View bar = (View) back.getParent();
        for (View v : new View[]{num, check, done}) {
            assertTrue(v.getParent() == bar);
        }
        // Each view must end before the next one starts, so the four sit left to right without
        // overlap.
        assertTrue(back.getRight() <= num.getLeft() && num.getRight() <= check.getLeft() && check.getRight() <= done.getLeft());
        // The bar has a height and ends at or above the top of the pager.
        assertTrue(bar.getHeight() > 0 && bar.getBottom() <= pager.getTop());
        // "1/2" is the first picture of two.
        assertEquals("1/2", ((android.widget.TextView) num).getText().toString());
    }

    @Test
    public void withNoFrameThePushPromptSaysSoAndOffersToAddOneBelowIt() throws Exception {
        // An empty bound list replaces the single frame set in setUp.
        IGalleryApplication.getInstance().setEquBindList(new ArrayList<>());
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(picture("a.png", 640, 480));
        UploadingMultiNewWorksActivity activity = openUploadScreen(items);

        ((EditText) activity.findViewById(R.id.et_works_name)).setText("我的花园");
        activity.findViewById(R.id.btn_uploading_ok).performClick();
        ShadowLooper.idleMainLooper();

        // No upload starts; the prompt is shown instead.
        assertNull(shadowOf(activity).getNextStartedService());
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        TextView message = prompt.findViewById(R.id.tipsTv);
        TextView add = prompt.findViewById(R.id.push_to_bind_equ_tv);
        assertEquals(activity.getString(R.string.igallery_push_equment_video_null_view_tips), message.getText().toString());
        assertEquals(activity.getString(R.string.add_gallery_now), add.getText().toString());
        // The message must be laid out with a size, not just exist in the tree.
        assertTrue(message.getHeight() > 0 && message.getWidth() > 0);
        // Both positions go into the failure text; the add button's top must not be above the
        // message's bottom.
        assertTrue("add " + add.getTop() + " under message " + message.getBottom(), add.getTop() >= message.getBottom());
        float density = activity.getResources().getDisplayMetrics().density;
        // Converts dp to pixels: the add button must be at least 48 dp tall and 88 dp wide, for
        // example 96x176 pixels at density 2.0.
        assertTrue("add " + add.getWidth() + "x" + add.getHeight(), add.getHeight() >= 48 * density && add.getWidth() >= 88 * density);
    }
}
