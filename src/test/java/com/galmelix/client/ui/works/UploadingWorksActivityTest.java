/*
 * Tests the older works upload screen against a local StandInServer whose replies for image_add
 * and works_add are seeded per test. setUp resets the LocalDao singleton by reflection, and open()
 * saves user 42, writes a 16x9 cover PNG and builds the screen from the intent
 * UploadingWorksActivity.launch fires for a result. The tests fill in the name and description,
 * tap upload, and read the recorded requests, the next started activity and toasts. One test also
 * feeds album and camera results into the photo grid and deletes a picture through the prompt
 * dialog.
 */
package com.galmelix.client.ui.works;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.bean.ImageItem;
import com.galmelix.client.bean.User;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.dao.ServerDao;
import com.galmelix.client.util.PromptDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * Uploading a work (old API): the cover picture goes up first (app.php/Index/image_add), then the
 * work with the returned address (app.php/User/works_add); a private work then opens the private
 * tab of "my gallery". A work without a name is refused before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadingWorksActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // LocalDao keeps a static instance; setting that field to null means a fresh one is built
        // within this test.
        Field instance = LocalDao.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty("galmelix.host", server.baseUrl());
    }

    @After
    public void tearDown() {
        System.clearProperty("galmelix.host");
        server.stop();
    }

    /**
     * At most 300 rounds, each sleeping 20 ms and moving the looper clock 100 ms, after which it
     * returns without failing.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private UploadingWorksActivity open() throws Exception {
        // A temp file whose absolute path is handed to launch as the cover.
        File cover = Files.createTempFile("cover", ".png").toFile();
        try (FileOutputStream out = new FileOutputStream(cover)) {
            Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        User user = new User();
        user.setUid("42");
        // Saving through ServerDao gives the works request its uid, checked as "42" below.
        new ServerDao(host).saveUser(user);
        // The arguments "1" and 1 are passed as given; the image request's type and plates are
        // then expected to be "1".
        UploadingWorksActivity.launch(host, cover.getAbsolutePath(), "1", 1);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        // The for-result start is also queued as a plain started activity; popping it here lets
        // the later peek see only what the screen starts.
        shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(UploadingWorksActivity.class, intent).setup().get();
    }

    @Test
    public void aPrivateWorkIsSentWithItsCoverAndOpensThePrivateGallery() throws Exception {
        // The address in the image reply is what the works request must carry as image.
        server.seedRaw("app.php/Index/image_add", "{\"error_code\":\"0\",\"desc\":\"\",\"content\":{\"image_url\":\"http://img.example/c1.png\"}}");
        server.seedRaw("app.php/User/works_add", "{\"error_code\":\"0\",\"desc\":\"上传成功\",\"content\":\"\"}");
        UploadingWorksActivity upload = open();

        ((EditText) upload.findViewById(R.id.et_works_name)).setText("松风");
        ((EditText) upload.findViewById(R.id.et_works_desc)).setText("水墨小品");
        upload.findViewById(R.id.btn_uploading_ok).performClick();
        // Opening the next activity is the last step of a private upload, so the test waits for
        // it.
        waitFor(() -> shadowOf(upload).peekNextStartedActivity() != null);

        StandInServer.Recorded image = server.last("app.php/Index/image_add");
        assertNotNull(image);
        assertEquals("1", image.param("type"));
        assertEquals("1", image.param("plates"));
        StandInServer.Recorded work = server.last("app.php/User/works_add");
        assertNotNull(work);
        assertEquals("42", work.param("uid"));
        assertEquals("http://img.example/c1.png", work.param("image"));
        assertEquals("松风", work.param("title"));
        assertEquals("水墨小品", work.param("content"));
        // secrecy and showType are both "2" for this private work.
        assertEquals("2", work.param("secrecy"));
        assertEquals("1", work.param("plates"));
        Intent next = shadowOf(upload).getNextStartedActivity();
        assertEquals(MyGalleryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("showType"));
        assertEquals(Activity.RESULT_OK, shadowOf(upload).getResultCode());
    }

    @Test
    public void aWorkWithoutANameIsRefusedBeforeSending() throws Exception {
        UploadingWorksActivity upload = open();

        ((EditText) upload.findViewById(R.id.et_works_desc)).setText("水墨小品");
        upload.findViewById(R.id.btn_uploading_ok).performClick();
        // The name is checked on tap, so one idle is enough and no network wait is needed.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("作品名称必须填写", ShadowToast.getTextOfLatestToast());
        // Nothing was sent, not even the cover picture request.
        assertNull(server.last("app.php/Index/image_add"));
    }

    @Test
    public void aCoverThatFailsToUploadLetsTheWorkBeSentAgain() throws Exception {
        // error_code "1" makes the cover upload fail.
        server.seedRaw("app.php/Index/image_add", "{\"error_code\":\"1\",\"desc\":\"上传失败\",\"content\":null}");
        UploadingWorksActivity upload = open();

        ((EditText) upload.findViewById(R.id.et_works_name)).setText("松风");
        ((EditText) upload.findViewById(R.id.et_works_desc)).setText("水墨小品");
        upload.findViewById(R.id.btn_uploading_ok).performClick();
        // Waits for the failed request to be logged and for the OK button to be enabled again.
        waitFor(() -> server.last("app.php/Index/image_add") != null && upload.findViewById(R.id.btn_uploading_ok).isEnabled());

        assertTrue(upload.findViewById(R.id.btn_uploading_ok).isEnabled());
        assertFalse(upload.isFinishing());
        // The work request never follows a failed cover.
        assertNull(server.last("app.php/User/works_add"));
    }

    @Test
    public void aPictureDeletedAfterACameraShotLeavesTheOthers() throws Exception {
        UploadingWorksActivity upload = open();
        // Three separate files, so each path is distinct.
        String a = picture("a"), b = picture("b"), c = picture("c");

        upload.findViewById(R.id.btn_select_photo).performClick();
        // The album result carries a and b under intent_selected_picture, and the camera result
        // adds c under its own key.
        Intent album = new Intent().putExtra("intent_selected_picture", new ArrayList<>(Arrays.asList(a, b)));
        // Each tap on select photo starts an activity for a result, and the result is fed back for
        // that same intent.
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivityForResult().intent, Activity.RESULT_OK, album);
        upload.findViewById(R.id.btn_select_photo).performClick();
        Intent camera = new Intent().putExtra("Camare", new ArrayList<>(Arrays.asList(c)));
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivityForResult().intent, Activity.RESULT_OK, camera);
        shadowOf(Looper.getMainLooper()).idle();

        AdapterView<?> grid = upload.findViewById(R.id.gridview_work);
        // Tapping position 1, which holds b, opens the delete prompt; the dialog is read from the
        // private field because the test has no other handle on it.
        grid.performItemClick(null, 1, 1);
        Field prompt = UploadingWorksActivity.class.getDeclaredField("promptDialog");
        prompt.setAccessible(true);
        ((PromptDialog) prompt.get(upload)).okButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(a, ((ImageItem) grid.getAdapter().getItem(0)).path);
        assertEquals(c, ((ImageItem) grid.getAdapter().getItem(1)).path);
        // The count label follows the grid: two pictures are left.
        assertEquals("2", ((TextView) upload.findViewById(R.id.tv_uploading_works_num)).getText().toString());
    }

    /**
     * Writes a 4x4 PNG to a temp file and returns its path.
     */
    private static String picture(String name) throws Exception {
        File file = Files.createTempFile(name, ".png").toFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }
}
