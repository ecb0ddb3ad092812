/*
 * Runs a full-screen camera on the legacy android.hardware.Camera API, previewing into a
 * SurfaceView, taking a still picture, saving it as a JPEG under the app's external DCIM files
 * directory and opening the image editor on that file. The gallery button picks an existing image
 * instead, and its path goes to the same editor. The camera is opened in onResume, restarted on
 * the surface in surfaceChanged, and released in surfaceDestroyed and before a lens switch.
 * startPreview reapplies sizes and orientation through setupCamera each time and sets isview,
 * which gates the shutter. The picture size stored in width and height is reused to scale the
 * captured bitmap.
 */
package com.galmelix.client.drawinglist.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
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

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.thirdparty.utils.ToastUtils;
import com.galmelix.client.ui.photo.IMGEditBaseActivity;
import com.galmelix.client.util.CameraUtil;
import com.galmelix.client.util.FileUtil;
import com.task.force.commonacc.sdk.utils.ImageTool;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 自定义相机
 */
public class CameraActivity extends IGalleryBaseActivity implements SurfaceHolder.Callback, View.OnClickListener  {

    private ImageView camera_close;
    private ImageView camera_frontback;
    private ImageView flash_light;
    private ImageView camera_delay_time;
    private TextView camera_delay_time_text;
    private ImageView camera_square;
    private SurfaceView surfaceView;
    private ImageView img_camera;//拍照
    private ImageView img_gallery;//图库
    private LinearLayout home_custom_top_relative;
    private RelativeLayout homecamera_bottom_relative;
    private View home_camera_cover_top_view;
    private View home_camera_cover_bottom_view;
    private View homeCustom_cover_top_view;
    private View homeCustom_cover_bottom_view;

    private SurfaceHolder mHolder;
    private Camera mCamera;
    /**
     * Index passed to Camera.open; switchCamera advances it modulo the number of cameras on the
     * device.
     */
    private int mCameraId = 0; // 摄像头id
    /**
     * Picture size chosen in setupCamera; captrue uses it with the two values swapped as the
     * target bitmap size.
     */
    private int height, width; // 分辨率
    private int orientation; // 旋转方向
    /**
     * When true, the close button shows a toast instead of finishing the screen.
     */
    private boolean is_camera_delay ; // 是否开启延滞时间
    private int delay_time_temp; // 延滞时间
    /**
     * Set only by launch, and then to the application context.
     */
    private static Context context;
    private int delay_time;
    private int light_num = 0;
    /**
     * Read from the display metrics in initData; used as the requested size in getCloselySize and
     * as the SurfaceView layout size.
     */
    private int screenWidth, screenHeight; // 屏幕宽高
    /**
     * Screen height minus the height of a 4:3 frame at full screen width; for a 1080x2340 screen
     * this is 2340 - 1440 = 900.
     */
    private int menuPopviewHeight; // 顶部遮挡栏目高度
    /**
     * For a 1080x2340 screen at 3x density: (2340 - 1080 - 900 - 132) / 2 = 114.
     */
    private int animHeight; // 动画的高度
    private int index;
    /**
     * True once startPreview has succeeded; a shutter tap clears it, so further taps are ignored
     * until a preview is started again.
     */
    private boolean isview = false;

    /**
     * Request code for the gallery pick, matched in onActivityResult.
     */
    public static final int PHOTO_REQUEST_CODE = 5;

    /**
     * Only the application context is kept in the static field. captrue passes this activity
     * itself to ImageTool.saveJPGE_After.
     */
    public static void launch(Activity context){
        context.startActivity(new Intent(context, CameraActivity.class));
        CameraActivity.context=context.getApplicationContext();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_camera;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera is opened only when none is held, for example after surfaceDestroyed released
        // it. If Camera.open fails, mCamera stays null, startPreview returns early and the next
        // onResume retries.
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

    @Override
    protected void setContentListener() {

    }

    @Override
    protected  void initContentView(){
        initView();
        initData();
    }

    /**
     * Registering the holder callback here is what lets surfaceChanged and surfaceDestroyed start
     * and release the preview.
     */
    private void initView() {
        topTitleView.setVisibility(View.GONE);
        surfaceView = findViewById(R.id.surfaceView);
        mHolder = surfaceView.getHolder();
        mHolder.addCallback(this);
        img_camera = findViewById(R.id.img_camera);
        img_camera.setOnClickListener(this);
        camera_close = findViewById(R.id.camera_close);
        camera_close.setOnClickListener(this);
        home_custom_top_relative = (LinearLayout) findViewById(R.id.home_custom_top_relative);
        // 设置透明度
        home_custom_top_relative.setAlpha(0.5f);

        // 切换摄像头
        camera_frontback = (ImageView) findViewById(R.id.camera_frontback);
        camera_frontback.setOnClickListener(this);
        img_gallery = findViewById(R.id.img_gallery);
        img_gallery.setOnClickListener(this);

        home_camera_cover_top_view = findViewById(R.id.home_camera_cover_top_view);
        home_camera_cover_bottom_view = findViewById(R.id.home_camera_cover_bottom_view);
        // 设置透明度
        home_camera_cover_top_view.setAlpha(1f);
        home_camera_cover_bottom_view.setAlpha(1f);

        homecamera_bottom_relative = findViewById(R.id.homecamera_bottom_relative);
    }

    private void initData() {
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        menuPopviewHeight = screenHeight - screenWidth * 4 / 3;
        // 动画的高度需要用标题栏和顶部栏的高度来设置
        animHeight = (screenHeight - screenWidth - menuPopviewHeight
                - CameraUtil.dp2px(getApplicationContext(), 44.0f)) / 2;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    /**
     * Stops and restarts the preview so that parameters and orientation are reapplied to the
     * changed surface; without a camera nothing happens.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (mCamera == null) {
            return;
        }
        mCamera.stopPreview();
        startPreview(mCamera, holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Leaves mCamera null, so onResume reopens the camera when the screen returns.
        releaseCamera();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.camera_close:
                // While a delayed shot is flagged, closing is refused so the capture can finish.
                if (is_camera_delay){
                    Toast.makeText(this,"正在拍照请稍后...",Toast.LENGTH_SHORT).show();
                }else {
                    finish();
                }
                break;
            case R.id.img_camera:
                // Pressing the shutter turns the flash off first and clears isview, so a second
                // tap cannot call takePicture again.
                if (isview) {
                    CameraUtil.getInstance().turnLightOff(mCamera);
                    captrue();
                    isview = false;
                }
                break;
            case R.id.camera_frontback:
                switchCamera();
                break;
            case R.id.img_gallery:
                // The chosen image comes back to onActivityResult as a content Uri under
                // PHOTO_REQUEST_CODE.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, PHOTO_REQUEST_CODE);
                break;
        }
    }


    /**
     * 切换镜头
     */
    public void switchCamera() {
        // The current camera is released before the next one is opened, because only one Camera
        // object is held at a time.
        releaseCamera();
        // With two cameras the id cycles 0, 1, 0.
        mCameraId = (mCameraId + 1) % Camera.getNumberOfCameras();
        mCamera = getCamera(mCameraId);
        if (mHolder != null) {
            startPreview(mCamera, mHolder);
        }

    }


    /**
     * 获取Camera实例
     */
    private Camera getCamera(int id) {
        // Returns null when opening fails, after logging the error; startPreview treats a null
        // camera as nothing to do.
        Camera camera = null;
        try {
            camera = Camera.open(id);

        } catch (Exception e) {
            Log.e("redsun", "open camera failed", e);
        }

        return camera;
    }

    /**
     * Uses continuous-picture focus only when the camera lists it. Preview and picture sizes are
     * each matched to the screen by getCloselySize, and the picture size is kept in width and
     * height for captrue.
     */
    private void setupCamera(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.getSupportedFocusModes().contains(
                Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }

        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        List<Camera.Size> pictrue_sizes = parameters.getSupportedPictureSizes();
        Camera.Size optionSize = getCloselySize(screenWidth, screenHeight, sizes);
        Camera.Size maxsize = getCloselySize(screenWidth, screenHeight, pictrue_sizes);
        // 拍摄size
        width = maxsize.width;
        height = maxsize.height;
        Log.i("redsun", "pic width : height= " + optionSize.width + " : "
                + optionSize.height);
        Log.i("redsun", "pre width : height= " + width + " : " + height);
        parameters.setPreviewSize(optionSize.width, optionSize.height);
        parameters.setPictureSize(width, height);
        camera.setParameters(parameters);

        // 适配SurfaceView，不然预览画面会变形
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                screenWidth, screenHeight);
        surfaceView.setLayoutParams(params);

    }

    /**
     * First returns any size equal to the requested one with width and height swapped, since the
     * screen is measured portrait and camera sizes are listed landscape. Otherwise it returns the
     * size whose width/height ratio is nearest pre_height/pre_width. For a 1080x2340 request the
     * target is 2.167, so 1920x1080 (1.778) beats 1440x1080 (1.333). On a tie the earlier size is
     * kept, and an empty list gives null.
     */
    protected Camera.Size getCloselySize(int pre_width, int pre_height,
                                         List<Camera.Size> sizeList) {
        for (Camera.Size size : sizeList) {
            if (size.width == pre_height && size.height == pre_width) {
                Log.i("redsun", "size");

                return size;
            }
        }
        float reqRatio = ((float) pre_height) / pre_width;
        float curRatio, deltaRatio;
        float deltaRatioMin = Float.MAX_VALUE;
        Camera.Size retSize = null;
        for (Camera.Size size : sizeList) {
            curRatio = ((float) size.width) / size.height;
            deltaRatio = Math.abs(reqRatio - curRatio);
            if (deltaRatio < deltaRatioMin) {
                deltaRatioMin = deltaRatio;
                retSize = size;
                Log.i("redsun", "closelySize");

            }
        }
        return retSize;
    }

    /**
     * 开启预览
     */
    private void startPreview(Camera camera, SurfaceHolder holder) {
        if (camera == null) {
            return;
        }
        try {
            setupCamera(camera);
            camera.setPreviewDisplay(holder);
            CameraUtil.getInstance().setCameraDisplayOrientation(this, mCameraId,
                    camera);
            camera.startPreview();
            camera.cancelAutoFocus();

            isview = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭预览并释放资源
     */
    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    private void captrue() {
        // Only the JPEG callback is supplied, with no shutter or raw callback.
        mCamera.takePicture(null, null, new Camera.PictureCallback() {

            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                isview = false;
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                // Rotation depends on which camera took the shot, front or back.
                Bitmap rotated = CameraUtil.getInstance().setTakePicktrueOrientation(
                        mCameraId, bitmap);
                // Scales to height by width, so a 1920x1080 picture size gives a bitmap 1080 wide
                // and 1920 tall.
                Bitmap scaled = Bitmap.createScaledBitmap(rotated, height, width, true);
                Bitmap result = Bitmap.createBitmap(scaled, 0, 0, height, width);
                String filesDir = getExternalFilesDir(Environment.DIRECTORY_DCIM).getPath();
                // The file name is the current time in milliseconds, with a .jpeg extension.
                String outPath = filesDir + File.separator + System.currentTimeMillis() + ".jpeg";
                ImageTool.saveJPGE_After(CameraActivity.this, result, outPath, 100);

                // Both bitmaps are recycled right after saving, so saveJPGE_After must be done
                // with result before it returns.
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                if (!result.isRecycled()) {
                    result.recycle();
                }
                Intent intent = new Intent(CameraActivity.this, IMGEditBaseActivity.class);
                // The editor reads the file path from the "IMG_PATH" extra.
                intent.putExtra("IMG_PATH", outPath);
                startActivity(intent);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PHOTO_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            String snap_img = "";
            if (uri != null) {
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(uri,
                        filePathColumn, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);//获取到列索引
                        snap_img = cursor.getString(columnIndex);
                    }
                    cursor.close();
                }
                if (snap_img == null || snap_img.isEmpty()) {
                    return;
                }
                boolean video = FileUtil.isVideo(snap_img);
                if (video) {
                    ToastUtils.showToast("暂不支持视频格式");
                } else {
                    Intent intent = new Intent(CameraActivity.this, IMGEditBaseActivity.class);
                    intent.putExtra("IMG_PATH", snap_img);
                    startActivity(intent);
                }
            }
        }
    }
}
