/*
 * Sets the preview orientation of an android.hardware.Camera from the camera's mounting angle and
 * the display rotation, rotates taken pictures upright and turns the flash off; one instance is
 * shared through getInstance.
 */
package com.galmelix.client.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.view.Surface;

import java.util.List;

/**
 * Helpers for the android.hardware.Camera screens: preview and picture orientation, the flash.
 */
@SuppressWarnings("deprecation")
public class CameraUtil {
    private static CameraUtil instance;

    public static synchronized CameraUtil getInstance() {
        if (instance == null) {
            instance = new CameraUtil();
        }
        return instance;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to nearest, e.g. 10dp at density 2.75 is 27.5 +
        // 0.5 = 28px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Turns the preview so it stands upright for the activity's current rotation. */
    public void setCameraDisplayOrientation(Activity activity, int cameraId, Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = 0;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
            default: break;
        }
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front camera: sensor angle plus display rotation, then negated because the preview
            // is mirrored; e.g. sensor 270 with rotation 0 gives 270, then (360 - 270) % 360 = 90.
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360; // the front camera mirrors
        } else {
            // Back camera: the display rotation is subtracted; adding 360 keeps the result
            // non-negative, e.g. sensor 90 with rotation 270 gives (90 - 270 + 360) % 360 = 180.
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
    }

    /** Rotates a taken picture upright: 90° for the back camera, 270° and mirrored for the front. */
    public Bitmap setTakePicktrueOrientation(int cameraId, Bitmap bitmap) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        Matrix matrix = new Matrix();
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            matrix.postRotate(270);
            matrix.postScale(-1, 1);
        } else {
            matrix.postRotate(90);
        }
        // The final true filters the bitmap while it is rotated and scaled.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // The source bitmap is recycled whenever a new one was made, so callers must not use the
        // passed bitmap afterwards.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    public void turnLightOff(Camera camera) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        if (parameters == null) {
            return;
        }
        List<String> modes = parameters.getSupportedFlashModes();
        // Parameters are written back only when off is supported and not already set, so a camera
        // without a flash is left as it is.
        if (modes != null && modes.contains(Camera.Parameters.FLASH_MODE_OFF)
                && !Camera.Parameters.FLASH_MODE_OFF.equals(parameters.getFlashMode())) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        }
    }
}
