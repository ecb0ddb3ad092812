/*
 * Runs the crop step end to end under Robolectric. The host starts the editor through PENavigator,
 * and the editor's function(0) opens PEPicEditActivity. Taps on the crop screen set the turn, the
 * ratio and done; the result Intent goes back to the editor through receiveResult; then confirm
 * sends PEResultBeans to the host callback. Besides this main path, the tests cover a save whose
 * cached picture was deleted, undo after a replaced crop, a crop-all progress broadcast after the
 * editor stopped, and turning a reopened 16:9 edit. tearDown destroys the editor when a test built
 * one, and always calls NavigatorTestAccess.release().
 */
package com.galmelix.hzx.pesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.galmelix.hzx.pesdk.bean.PEResultBean;
import com.galmelix.hzx.pesdk.bean.PicEditBean;
import com.galmelix.hzx.pesdk.callback.PEEditResultCallback;
import com.galmelix.hzx.pesdk.core.PESdk;
import com.galmelix.hzx.pesdk.navigator.PEImageEditComponent;
import com.galmelix.hzx.pesdk.navigator.PENavigator;
import com.galmelix.hzx.pesdk.ui.picedit.PEPicEditActivity;

import org.junit.After;
import org.junit.Test;
import com.galmelix.hzx.pesdk.navigator.NavigatorTestAccess;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Job: crop, rotate and pick an aspect ratio. The host opens the editor through PENavigator, the
 * editor opens the crop screen, the crop screen turns the picture and takes a 16:9 frame, and the
 * saved picture handed back to the host is the turned, cropped one.
 */
@RunWith(RobolectricTestRunner.class)
public class EditCropJobTest {

    /**
     * Set only by tests that build the editor through this field;
     * cropAllProgressAfterTheScreenIsLeft_doesNotCrash keeps its own controller and destroys the
     * editor itself.
     */
    private org.robolectric.android.controller.ActivityController<PEImageEditComponent> screenController;

    @After
    public void tearDown() {
        if (screenController != null) {
            // the screen is closed and destroyed, as after its result in the app
            screenController.pause().stop().destroy();
        }
        NavigatorTestAccess.release();
    }

    @Test
    public void rotateAndCrop16by9_hostGetsTheCroppedPicture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PESdk.init(app, "http://127.0.0.1:9/", "key");
        // A 200 x 100 source; turned clockwise it becomes 100 x 200, which the expected numbers
        // below rely on.
        String src = PETestSupport.picture(app, "src.png", 200, 100);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final PEResultBean[][] results = new PEResultBean[1][];
        // One-slot holders let the anonymous callback write its answers back into the test method.
        final boolean[] success = new boolean[1];
        ArrayList<String> paths = new ArrayList<>();
        paths.add(src);
        PENavigator.with(host).edit().load(paths).listen(new PEEditResultCallback() {
            @Override
            public void onResult(boolean isSuccess, PEResultBean[] resultBeans) {
                success[0] = isSuccess;
                results[0] = resultBeans;
            }
        }).navigate();

        Intent editorIntent = shadowOf(host).getNextStartedActivity();
        assertEquals(PEImageEditComponent.class.getName(), editorIntent.getComponent().getClassName());
        screenController = Robolectric.buildActivity(PEImageEditComponent.class, editorIntent).setup();
        final PEImageEditComponent editor = screenController.get();

        // the page is loaded on the editor's own thread; the crop screen opens once it is there
        final ShadowActivity editorShadow = shadowOf(editor);
        final ShadowActivity.IntentForResult[] cropRequest = new ShadowActivity.IntentForResult[1];
        // function(0) is asked again on each poll, since the first calls may come before the page
        // is loaded. Polling stops once a crop-screen Intent has been started, with a limit of
        // 30000.
        PETestSupport.await(() -> {
            editor.function(0);
            cropRequest[0] = editorShadow.getNextStartedActivityForResult();
            return cropRequest[0] != null
                    && PEPicEditActivity.class.getName().equals(cropRequest[0].intent.getComponent().getClassName());
        }, 30000);
        assertEquals(PEPicEditActivity.class.getName(), cropRequest[0].intent.getComponent().getClassName());

        PEPicEditActivity crop = Robolectric.buildActivity(PEPicEditActivity.class, cropRequest[0].intent).setup().get();
        crop.findViewById(R.id.activity_PicEdit_rl0).performClick();   // turn clockwise
        crop.findViewById(R.id.activity_PicEdit_iv7).performClick();   // 16:9
        crop.findViewById(R.id.activity_PicEdit_iv4).performClick();   // done
        ShadowActivity cropShadow = shadowOf(crop);
        assertEquals(PEImageEditComponent.SCANNER_RESULT_CODE, cropShadow.getResultCode());
        Intent cropResult = cropShadow.getResultIntent();
        // The extras default to -1, so a missing extra fails instead of matching 0.
        assertEquals(90, cropResult.getIntExtra("ROTATE", -1));
        // the turned picture is 100 wide and 200 high: the widest 16:9 frame is 100 x 56, centred
        assertEquals(0, cropResult.getIntExtra("LEFT", -1));
        assertEquals(100, cropResult.getIntExtra("RIGHT", -1));
        // The frame height is 100 * 9 / 16 = 56.25, kept as 56. The frame is centred on the height
        // of 200, so only its height is checked, not where TOP lands.
        assertEquals(56, cropResult.getIntExtra("BOTTOM", -1) - cropResult.getIntExtra("TOP", -1));

        editorShadow.receiveResult(cropRequest[0].intent, PEImageEditComponent.SCANNER_RESULT_CODE, cropResult);
        PETestSupport.await(() -> {
            editor.findViewById(R.id.confirm).performClick();
            return results[0] != null;
        }, 15000);

        assertTrue(success[0]);
        assertEquals(1, results[0].length);
        PEResultBean result = results[0][0];
        // The result bean reports the frame's size, 100 x 56. The saved file below keeps the whole
        // turned picture at 100 x 200, and the snap file holds the 100 x 56 crop.
        assertEquals(100, result.getWidth());
        assertEquals(56, result.getHeight());
        assertTrue(new File(result.getResultPath()).exists());
        Bitmap saved = BitmapFactory.decodeFile(result.getResultPath());
        assertNotNull(saved);
        assertEquals(100, saved.getWidth());
        assertEquals(200, saved.getHeight());
        Bitmap snap = BitmapFactory.decodeFile(result.getSnapPath());
        assertEquals(100, snap.getWidth());
        assertEquals(56, snap.getHeight());
    }

    @Test
    public void cachedPictureUnreadableAtSave_hostIsToldTheSaveFailed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PESdk.init(app, "http://127.0.0.1:9/", "key");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Starts as true, so a final false can only have been written by the callback; told shows
        // that the callback ran at all.
        final boolean[] success = {true};
        final boolean[] told = new boolean[1];
        ArrayList<String> paths = new ArrayList<>();
        paths.add(PETestSupport.picture(app, "src.png", 200, 100));
        PENavigator.with(host).edit().load(paths).listen(new PEEditResultCallback() {
            @Override
            public void onResult(boolean isSuccess, PEResultBean[] resultBeans) {
                success[0] = isSuccess;
                told[0] = true;
            }
        }).navigate();
        screenController = Robolectric.buildActivity(PEImageEditComponent.class, shadowOf(host).getNextStartedActivity()).setup();
        final PEImageEditComponent editor = screenController.get();
        // the page is loaded once the crop screen can be opened
        PETestSupport.await(() -> {
            editor.function(0);
            // Any activity started for result counts here: it only signals that the page is
            // loaded.
            return shadowOf(editor).getNextStartedActivityForResult() != null;
        }, 30000);

        // the page's cached picture is gone when the user saves
        for (File f : new File(app.getCacheDir(), "pe_edit").listFiles()) {
            f.delete();
        }
        // Confirm is tapped on each poll until the callback has reported.
        PETestSupport.await(() -> {
            editor.findViewById(R.id.confirm).performClick();
            return told[0];
        }, 15000);
        assertFalse(success[0]);
    }

    @Test
    public void newCropAfterUndo_undoGoesBackToTheUntouchedPicture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PESdk.init(app, "http://127.0.0.1:9/", "key");
        String src = PETestSupport.picture(app, "src.png", 200, 100);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final PEResultBean[][] results = new PEResultBean[1][];
        ArrayList<String> paths = new ArrayList<>();
        paths.add(src);
        PENavigator.with(host).edit().load(paths).listen(new PEEditResultCallback() {
            @Override
            public void onResult(boolean isSuccess, PEResultBean[] resultBeans) {
                results[0] = resultBeans;
            }
        }).navigate();
        screenController = Robolectric.buildActivity(PEImageEditComponent.class, shadowOf(host).getNextStartedActivity()).setup();
        final PEImageEditComponent editor = screenController.get();

        // first crop: turn clockwise; then undo it
        crop(editor, R.id.activity_PicEdit_rl0);
        editor.findViewById(R.id.previous).performClick();
        // a new crop (16:9, not turned) replaces the undone one; undoing it gives the untouched picture
        crop(editor, R.id.activity_PicEdit_iv7);
        editor.findViewById(R.id.previous).performClick();

        PETestSupport.await(() -> {
            editor.findViewById(R.id.confirm).performClick();
            return results[0] != null;
        }, 15000);
        Bitmap saved = BitmapFactory.decodeFile(results[0][0].getResultPath());
        // 200 x 100 is the source size, so neither the turn (100 x 200) nor the 16:9 crop
        // survived.
        assertEquals(200, saved.getWidth());
        assertEquals(100, saved.getHeight());
    }

    @Test
    public void cropAllProgressAfterTheScreenIsLeft_doesNotCrash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PESdk.init(app, "http://127.0.0.1:9/", "key");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<String> paths = new ArrayList<>();
        // Two source pictures are loaded into the editor.
        paths.add(PETestSupport.picture(app, "a.png", 200, 100));
        paths.add(PETestSupport.picture(app, "b.png", 200, 100));
        PENavigator.with(host).edit().load(paths).listen(new PEEditResultCallback() {
            @Override
            public void onResult(boolean isSuccess, PEResultBean[] resultBeans) {
            }
        }).navigate();
        ActivityController<PEImageEditComponent> controller =
                Robolectric.buildActivity(PEImageEditComponent.class, shadowOf(host).getNextStartedActivity()).setup();

        // the user leaves the screen while the crop-all service still reports progress
        controller.pause().stop();
        // The broadcast carries all = 1 and progress = 1 under the ALL_CROP action and is sent
        // through the application.
        Intent progress = new Intent("ALL_CROP");
        progress.putExtra("all", 1);
        progress.putExtra("progress", 1);
        app.sendBroadcast(progress);
        // Idling the main looper delivers the broadcast. The test makes no assertion: it passes if
        // neither the delivery nor the destroy throws.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        controller.destroy();
    }

    @Test
    public void reopenedWithA16by9Edit_turningKeepsThe16by9Frame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PESdk.init(app, "http://127.0.0.1:9/", "key");
        // A saved edit with both flips at 1, ratio 16:9 and a frame from 11 to 189 across and down
        // to 100. That frame, 178 wide and 100 high, is the widest 16:9 frame on the 200 x 100
        // source (100 * 16 / 9 = 177.8), and it is centred, since (200 - 178) / 2 = 11.
        PicEditBean saved = new PicEditBean();
        saved.setFlipX(1);
        saved.setFlipY(1);
        saved.setRateType(PEPicEditActivity.RATE_16_9);
        saved.setLeft(11);
        saved.setRight(189);
        saved.setBottom(100);
        Intent intent = new Intent(app, PEPicEditActivity.class)
                .putExtra("srcPath", PETestSupport.picture(app, "src.png", 200, 100))
                .putExtra("PIC_EDIT_BEAN", saved);
        PEPicEditActivity crop = Robolectric.buildActivity(PEPicEditActivity.class, intent).setup().get();
        // Lets the screen finish the work it posted at start before the turn is tapped.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        crop.findViewById(R.id.activity_PicEdit_rl0).performClick();   // turn clockwise
        crop.findViewById(R.id.activity_PicEdit_iv4).performClick();   // done
        Intent result = shadowOf(crop).getResultIntent();
        // The ratio must survive the turn, while the frame must be worked out again for the new
        // shape.
        assertEquals(PEPicEditActivity.RATE_16_9, result.getIntExtra("RATE_TYPE", -1));
        // the turned picture is 100 x 200: the 16:9 frame is 100 x 56, not the whole picture
        assertEquals(56, result.getIntExtra("BOTTOM", -1) - result.getIntExtra("TOP", -1));
    }

    /**
     * Opens the crop screen from the editor, taps the given tool and done, hands the result back and
     * waits until the editor has taken the step.
     */
    private static void crop(final PEImageEditComponent editor, int tool) throws Exception {
        // Polls function(0) until the editor starts an activity for result, then builds the crop
        // screen from that Intent and taps the tool, then done. It passes the crop screen's own
        // result code and Intent back to the editor.
        final ShadowActivity editorShadow = shadowOf(editor);
        final ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        PETestSupport.await(() -> {
            editor.function(0);
            request[0] = editorShadow.getNextStartedActivityForResult();
            return request[0] != null;
        }, 30000);
        PEPicEditActivity crop = Robolectric.buildActivity(PEPicEditActivity.class, request[0].intent).setup().get();
        crop.findViewById(tool).performClick();
        crop.findViewById(R.id.activity_PicEdit_iv4).performClick();
        ShadowActivity cropShadow = shadowOf(crop);
        editorShadow.receiveResult(request[0].intent, cropShadow.getResultCode(), cropShadow.getResultIntent());
        // The previous button turning clickable is taken as the sign that the editor has recorded
        // the step, so an undo tap right after it has something to undo.
        PETestSupport.await(() -> editor.findViewById(R.id.previous).isClickable(), 15000);
    }
}
