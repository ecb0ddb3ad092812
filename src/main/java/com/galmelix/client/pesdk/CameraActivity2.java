/*
 * Runs a full-screen camera screen on the legacy android.hardware.Camera API. It opens a camera
 * when resumed, configures and starts the preview on a SurfaceView whenever the surface changes,
 * and releases the camera when the surface is destroyed. An accelerometer-driven
 * OrientationListener keeps mOrientation current, and tapping the shutter copies it into
 * mLastOrientation so the saved JPEG can be rotated to how the device was held. The picture is
 * decoded, passed through CameraUtil for the current camera id, rotated, and written under the
 * app's external DCIM directory. Its path goes back to the caller as the "camera_path" extra, and
 * then the activity finishes.
 */
package com.galmelix.client.pesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.galmelix.client.R;
import com.galmelix.client.util.CameraUtil;
import com.task.force.commonacc.sdk.utils.ImageTool;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class CameraActivity2 extends FragmentActivity implements SurfaceHolder.Callback, View.OnClickListener {


    /**
     * Request code that onActivityResult checks when an image comes back from another activity.
     */
    public static final int PHOTO_REQUEST_CODE = 5;
    private Camera mCamera;
    /**
     * Index passed to Camera.open. It starts at 0 and switchCamera advances it modulo the number
     * of cameras.
     */
    private int mCameraId = 0;
    private SurfaceHolder mHolder;
    private SurfaceView surfaceView;
    private ImageView img_camera;
    private int light_num = 0;
    private int index;
    private int menuPopviewHeight;
    private int screenWidth;
    private int screenHeight;
    private LinearLayout home_custom_top_relative;
    private RelativeLayout homecamera_bottom_relative;
    private ImageView camera_frontback, camera_close, camera_square, flash_light;
    private View homeCustom_cover_top_view, homeCustom_cover_bottom_view, home_camera_cover_top_view,
            home_camera_cover_bottom_view;
    /**
     * Set to true only after startPreview succeeds. It gates the shutter so takePicture runs only
     * with a live preview, and it is cleared on the shutter tap and again in the picture callback.
     */
    private boolean isview = false;
    /**
     * Picture size chosen in setupCamera and applied to the camera parameters.
     */
    private int width, height;
    private OrientationListener mOrientationListener;
    /**
     * Latest orientation reported by the sensor listener, as an ActivityInfo SCREEN_ORIENTATION
     * constant.
     */
    private int mOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    /**
     * mOrientation frozen at the shutter tap and read in the picture callback, so turning the
     * device while the picture is taken does not change the rotation.
     */
    private int mLastOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    private int orientation;
    private int animHeight;
    private SensorManager mSensorManager;
    private ImageView img_gallery;
    private volatile boolean isBack = true;
    private TextView camera_delay_time_text;
    private ImageView camera_delay_time;
    /**
     * While true, the close button shows a toast instead of finishing.
     */
    private boolean is_camera_delay;
    private int delay_time;
    private int delay_time_temp;


    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, CameraActivity2.class);
        activity.startActivity(intent);
    }

    /**
     * Request code 301 is the caller's to match. On success the result intent carries the saved
     * file path under "camera_path".
     */
    public static void launchForResult(Activity activity) {
        Intent intent = new Intent(activity, CameraActivity2.class);
        activity.startActivityForResult(intent, 301);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera2);
        //获得SensorManager对象
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

        // The callback only records the new value; it is read when the shutter is tapped.
        mOrientationListener = new OrientationListener(new OrientationListener.OnOrientationChangeListener() {
            @Override
            public void orientationChanged(int orientation) {
                mOrientation = orientation;
            }
        });
        // Paired with unregisterListener in onDestroy.
        mSensorManager.registerListener(mOrientationListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSensorManager.unregisterListener(mOrientationListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opens a camera only when none is held, as on the first resume or after surfaceDestroyed
        // has released it.
        if (mCamera == null) {
            mCamera = getCamera(mCameraId);
            if (mHolder != null) {
                startPreview(mCamera, mHolder);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void initView() {
        surfaceView = (SurfaceView) this.findViewById(R.id.surfaceView);
        mHolder = surfaceView.getHolder();
        // Makes surfaceChanged and surfaceDestroyed drive preview start and camera release.
        mHolder.addCallback(this);

        img_camera = (ImageView) this.findViewById(R.id.img_camera);
        img_camera.setOnClickListener(this);

        camera_close = (ImageView) this.findViewById(R.id.camera_close);
        camera_close.setOnClickListener(this);

        home_custom_top_relative = (LinearLayout) this.findViewById(R.id.home_custom_top_relative);

        home_custom_top_relative.setAlpha(0.5f);

        camera_frontback = (ImageView) this.findViewById(R.id.camera_frontback);
        camera_frontback.setOnClickListener(this);

        img_gallery = (ImageView) this.findViewById(R.id.img_gallery);
        img_gallery.setOnClickListener(this);

        home_camera_cover_top_view = this.findViewById(R.id.home_camera_cover_top_view);
        home_camera_cover_bottom_view = this.findViewById(R.id.home_camera_cover_bottom_view);

		home_camera_cover_top_view.setAlpha(1f);
		home_camera_cover_bottom_view.setAlpha(1f);

        homecamera_bottom_relative = (RelativeLayout) this.findViewById(R.id.homecamera_bottom_relative);

    }

    private void initData() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        this.screenWidth = metrics.widthPixels;
        this.screenHeight = metrics.heightPixels;
        // Worked example for a 1080x1920 screen: 1920 - 1080*4/3 = 1920 - 1440 = 480. If dp2px(44)
        // gives 132, animHeight = (1920 - 1080 - 480 - 132) / 2 = 114.
        menuPopviewHeight = screenHeight - screenWidth * 4 / 3;
        animHeight = (screenHeight - screenWidth - menuPopviewHeight - CameraUtil.dp2px(getApplicationContext(),
                44)) / 2;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The preview is stopped before startPreview reapplies parameters, because the preview
        // size should only change while the preview is stopped.
        if (mCamera != null) {
            mCamera.stopPreview();
        }
        // mCamera may be null here; startPreview then tries to open the camera itself.
        startPreview(mCamera, holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Releasing here frees the camera for other apps. mCamera becomes null, so the next
        // onResume reopens it.
        releaseCamera();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_camera:
                // Taps are ignored while no preview is running, which also stops a second
                // takePicture before the first callback arrives.
                if (isview) {
                    CameraUtil.getInstance().turnLightOff(mCamera);
                    mLastOrientation = mOrientation;
                    capture();
                    isview = false;
                }
                break;
            case R.id.camera_close:
                if (is_camera_delay) {
                    Toast.makeText(CameraActivity2.this, "正在拍照请稍后...", Toast.LENGTH_SHORT).show();
                } else {
                    finish();
                }
                break;
            case R.id.camera_frontback:
                // Flips the facing flag on every tap; the actual camera chosen comes from
                // mCameraId in switchCamera.
                isBack = !isBack;
                switchCamera();
                break;
            default:
                break;
        }
    }

    /**
     * 切换摄像头
     */
    public void switchCamera() {
        // The old camera must be released before another can be opened.
        releaseCamera();
        // With two cameras the ids cycle 0, 1, 0. With one camera the id stays 0 and the same
        // camera is reopened.
        mCameraId = (mCameraId + 1) % Camera.getNumberOfCameras();
        mCamera = getCamera(mCameraId);
        if (mHolder != null) {
            startPreview(mCamera, mHolder);
        }
    }

    // 开启摄像头
    private Camera getCamera(int cameraId) {
        Camera camera = null;
        try {
            // Camera.open throws when the camera is busy or unavailable. The exception is
            // swallowed and null is returned, and startPreview checks for null.
            camera = Camera.open(cameraId);
        } catch (Exception e) {
        }
        return camera;
    }

    /**
     * 设置camera的参数
     */

    private void setupCamera(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        List<String> focusModes = parameters.getSupportedFocusModes();

        // Continuous-picture focus is used only when the device supports it; otherwise the default
        // focus mode is kept.
        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        List<Camera.Size> suppPreviewSizes = parameters.getSupportedPreviewSizes();
        List<Camera.Size> suppPictureSizes = parameters.getSupportedPictureSizes();

        // Preview and picture sizes are both matched against the portrait screen size;
        // getCloselySize handles the swap to the camera's landscape sizes.
        Camera.Size prevewSize = getCloselySize(screenWidth, screenHeight, suppPreviewSizes);
        Camera.Size pictureSize = getCloselySize(screenWidth, screenHeight, suppPictureSizes);
        width = pictureSize.width;
        height = pictureSize.height;
        Log.i("redsun", "pic width : height= " + prevewSize.width + " : " + prevewSize.height);
        Log.i("redsun", "pre width : height= " + width + " : " + height);
        // 设置预览大小
        parameters.setPreviewSize(prevewSize.width, prevewSize.height);
        // 设置图片大小
        parameters.setPictureSize(width, height);

        camera.setParameters(parameters);

        // The preview surface is sized to the full screen whatever aspect the chosen preview size
        // has.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth, screenHeight);
        surfaceView.setLayoutParams(params);
    }

    /**
     * 获取与给定值最接近的Size<br/>
     * 通过对比宽度与高度之间的差值
     */
    protected Camera.Size getCloselySize(int width, int height, List<Camera.Size> sizes) {
        // 通过对比宽度与高度之间的差值
        for (Camera.Size currentSize : sizes) {
            // Camera sizes are reported landscape, so a 1080x1920 screen matches a 1920x1080 size
            // exactly.
            if (currentSize.width == height && currentSize.height == width) {
                Log.i("redsun", "size");
                return currentSize;
            }
        }
        Camera.Size result = null;
        // Fallback picks the closest aspect ratio. Example: for 1080x1920 the target is 1.778;
        // 1280x720 gives difference 0 and wins over 640x480 at 0.444. Strict < keeps the first of
        // any ties, and an empty list returns null.
        float floagWH = (float) height / width;
        float minScale = Float.MAX_VALUE;
        for (Camera.Size curSize : sizes) {
            float curScale = Math.abs(floagWH - (float) curSize.width / curSize.height);
            if (curScale < minScale) {
                Log.i("redsun", "closelySize");
                result = curSize;
                minScale = curScale;
            }
        }
        return result;
    }

    private void startPreview(Camera camera, SurfaceHolder holder) {
        try {
            // When called with null, as from surfaceChanged after a release, it opens the camera
            // and stores it in mCamera.
            if (camera == null) {
                camera = getCamera(mCameraId);
                mCamera = camera;
            }
            if (camera == null) {
                // No camera could be opened, so isview stays false and the shutter does nothing.
                return;
            }
            // Parameters are applied before the surface is attached and the preview starts.
            setupCamera(camera);
            camera.setPreviewDisplay(holder);
            CameraUtil.getInstance().setCameraDisplayOrientation(this, mCameraId, camera);
            camera.startPreview();
            camera.cancelAutoFocus();
            // Reached only if no IOException was thrown by setPreviewDisplay, so the shutter is
            // enabled only for a running preview.
            isview = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // 释放Camera
    private void releaseCamera() {
        if (mCamera != null) {
            // mCamera is nulled after release so onResume and startPreview know to reopen.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    private void capture() {

        // Only the JPEG callback is given; the shutter and raw callbacks are null. takePicture
        // stops the preview.
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                isview = false;
                final Bitmap dst = BitmapFactory.decodeByteArray(data, 0, data.length);

                // The orientation rotation below is applied to the bitmap CameraUtil returns for
                // mCameraId.
                Bitmap topic = CameraUtil.getInstance().setTakePicktrueOrientation(mCameraId, dst);

                // Files are named by the current time in milliseconds, with a .jpeg extension, in
                // the app-specific external DCIM directory.
                final String name = getExternalFilesDir(Environment.DIRECTORY_DCIM).getPath() + File.separator
                        + System.currentTimeMillis() + ".jpeg";

                // 旋转图片
                int rotate = 0;
                // Maps the orientation saved at the tap to a rotation: landscape -90, reverse
                // landscape 90, reverse portrait 180. Portrait and any other value leave the
                // picture unrotated.
                switch (mLastOrientation) {
                    case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                        rotate = 0;
                        break;
                    case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                        rotate = -90;
                        break;
                    case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
                        rotate = 90;
                        break;
                    case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:

                        rotate = 180;
                        break;
                    default:
                        break;
                }
                Bitmap rotateBitmap = null;
                if (rotate != 0) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(rotate);
                    // Rotating by ±90 swaps the dimensions, so a 1920x1080 bitmap becomes
                    // 1080x1920. Filtering is on.
                    rotateBitmap = Bitmap.createBitmap(topic, 0, 0, topic.getWidth(), topic.getHeight(), matrix,
                            true);
                }else{
                    rotateBitmap = topic;
                }

                // Saved at quality 100.
                ImageTool.saveJPGE_After(CameraActivity2.this.getApplicationContext(), rotateBitmap, name, 100);

                // The caller reads the saved file's path from the "camera_path" extra.
                Intent localIntent1 = getIntent();
                localIntent1.putExtra("camera_path", name);
                // The starting intent is reused, so its extras are returned along with camera_path.
                setResult(RESULT_OK, localIntent1);
                // Finishing delivers the result to the activity that started this one for a
                // result.
                finish();

            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on PHOTO_REQUEST_CODE with RESULT_OK and non-null data.
        switch (requestCode) {
            case PHOTO_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        // 得到图片的全路径
                        Uri uri = data.getData();

                        if (uri != null) {

                            String[] proj = {MediaStore.Images.Media.DATA};

                            // Looks up the MediaStore DATA column to turn the content Uri into a
                            // file path.
                            Cursor cursor = getContentResolver().query(uri, proj, null, null, null);

                            cursor.moveToFirst();

                            String path = cursor.getString(cursor.getColumnIndex(proj[0]));

                        }
                    }
                }
        }
    }

}
