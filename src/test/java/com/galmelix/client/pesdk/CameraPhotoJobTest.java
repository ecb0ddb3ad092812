/*
 * Runs the SDK camera screen under Robolectric with a custom Camera shadow, from launchForResult
 * on a host activity to the result the screen sets. Each test puts a JPEG into PictureCamera.jpeg
 * and registers back camera 0 before building the screen. It then calls the surface callbacks by
 * hand and clicks the shutter, and the shadow hands the JPEG over synchronously. The second test
 * also makes the first two camera opens fail, to check that the screen still opens the camera
 * later and takes the photo.
 */
package com.galmelix.client.pesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.galmelix.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.ByteArrayOutputStream;

/**
 * Job: take a photo with the SDK's camera screen. The back camera (Robolectric's camera, handing
 * over a 40 x 30 JPEG the test made) takes the picture on the shutter button; the screen turns it
 * upright and hands its file back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraPhotoJobTest.PictureCamera.class)
public class CameraPhotoJobTest {

    /** Robolectric's camera, whose shutter hands over the JPEG of the test. */
    @Implements(Camera.class)
    public static class PictureCamera extends ShadowCamera {
        /**
         * Static and shared by every shadow instance, so each test must set it before the shutter;
         * otherwise the picture callback receives whatever an earlier test left there, or null.
         */
        static byte[] jpeg;
        /** How many of the next opens fail as they do while another app holds the camera. */
        static int busyOpens;
        @RealObject
        private Camera realCamera;

        @Implementation
        protected static Camera open(int cameraId) {
            // Each call while the count is positive uses up one failure: with 2, the first two
            // opens throw and the third reaches ShadowCamera.open. Because the count is static, a
            // positive value stays in place past the test that set it.
            if (busyOpens > 0) {
                busyOpens--;
                throw new RuntimeException("Fail to connect to camera service");
            }
            // Otherwise defers to Robolectric's own camera shadow for the requested id.
            return ShadowCamera.open(cameraId);
        }

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpegCallback) {
            // Only the JPEG callback is served, synchronously inside takePicture and with the real
            // Camera; the shutter and raw callbacks are never called.
            if (jpegCallback != null) {
                jpegCallback.onPictureTaken(jpeg, realCamera);
            }
        }
    }

    @Test
    public void shutter_savesTheUprightPhoto_andReturnsItsPath() {
        Bitmap shot = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        shot.eraseColor(Color.GREEN);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Quality 100 over a 40 × 30 bitmap; the width and height of the saved file later show
        // whether the screen turned the picture.
        shot.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
        PictureCamera.jpeg = jpeg.toByteArray();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Camera id 0 is registered as back-facing before the screen opens.
        ShadowCamera.addCameraInfo(0, back);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CameraActivity2.launchForResult(host);
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        // The host would receive the camera screen's result under request code 301.
        assertEquals(301, request.requestCode);

        CameraActivity2 camera = Robolectric.buildActivity(CameraActivity2.class, request.intent).setup().get();
        SurfaceView surface = camera.findViewById(R.id.surfaceView);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        // Calls each registered callback as if a 480 × 640 surface had been created and sized,
        // which the screen needs before the shutter.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, 480, 640);
        }
        // img_camera is the shutter button; with the shadow above, the picture arrives and the
        // result is set within this click.
        camera.findViewById(R.id.img_camera).performClick();

        ShadowActivity shadow = shadowOf(camera);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // Reads the saved file's path from the camera_path extra; decodeFile returns null if no
        // decodable image is there.
        String path = shadow.getResultIntent().getStringExtra("camera_path");
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertNotNull(saved);
        // the back camera's picture is turned a quarter: 30 wide, 40 high
        assertEquals(30, saved.getWidth());
        assertEquals(40, saved.getHeight());
    }

    @Test
    public void cameraBusyAtOpen_isOpenedWhenTheSurfaceIsReady_andTakesThePhoto() {
        // The bitmap is left unpainted, because this test only checks that a decodable file comes
        // back.
        Bitmap shot = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        shot.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
        PictureCamera.jpeg = jpeg.toByteArray();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // the open on resume and its retry fail; the camera is free again when the surface comes
        PictureCamera.busyOpens = 2;

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CameraActivity2.launchForResult(host);
        CameraActivity2 camera = Robolectric.buildActivity(CameraActivity2.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        SurfaceView surface = camera.findViewById(R.id.surfaceView);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, 480, 640);
        }
        // RESULT_OK below can only come after a later open succeeded, following the two failures.
        camera.findViewById(R.id.img_camera).performClick();

        ShadowActivity shadow = shadowOf(camera);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertNotNull(BitmapFactory.decodeFile(shadow.getResultIntent().getStringExtra("camera_path")));
    }
}
