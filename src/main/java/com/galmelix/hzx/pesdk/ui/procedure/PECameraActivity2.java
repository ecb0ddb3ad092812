/*
 * Runs a full-screen portrait camera screen that previews the back camera, focuses where the user
 * taps, and either captures a photo or takes one from the gallery. Either way the image is handed
 * to PEImageEditComponent through PEApplication's origin bitmap, and this screen closes itself.
 * Creating the preview surface drives the permission requests and opens the camera, and onResume
 * also queues previewCam; because previewCam checks mCamera for null, a second call only restarts
 * the preview. Two overlay surfaces draw the focus frames: a moving one placed at each tap, and a
 * fixed one recoloured during capture. isPreviewOk blocks every button until a preview has
 * started, and onPause and onDestroy release the camera so that the next previewCam reopens it.
 */
package com.galmelix.hzx.pesdk.ui.procedure;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.galmelix.hzx.pesdk.R;
import com.galmelix.hzx.pesdk.core.PEApplication;
import com.galmelix.hzx.pesdk.core.base.PEBaseActivity;
import com.galmelix.hzx.pesdk.core.utils.PELog;
import com.galmelix.hzx.pesdk.core.utils.ToastUtils;
import com.galmelix.hzx.pesdk.navigator.PEImageEditComponent;
import com.galmelix.hzx.pesdk.utils.BitmapUtils;
import com.galmelix.hzx.pesdk.utils.ListUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The activity is its own listener in three roles: click handler for the three buttons,
 * SurfaceHolder callback registered on all three surfaces, and autofocus callback for tap focusing
 * through focusOnRect.
 */
public class PECameraActivity2 extends PEBaseActivity implements View.OnClickListener, SurfaceHolder.Callback, Camera.AutoFocusCallback {
    private final String TAG = "CamActivity";
    /**
     * Request codes for the permission requests and the gallery pick. They must stay distinct so
     * that onRequestPermissionsResult and onActivityResult can route on them.
     */
    private final int MY_PERMISSIONS_REQUEST_TAKEPHOTO = 101;
    private final int MY_PERMISSIONS_REQUEST_WRITESD = 102;
    private final int PICTURE_PICKUP_RESULT = 103;
    private final int MY_PREMISSIONS_REQUEST_INTERNET = 104;
    private final int MY_PREMISSIONS_REQUEST_READSD = 105;
    private final int CAM_FRONT = Camera.CameraInfo.CAMERA_FACING_FRONT;
    private final int CAM_BACK = Camera.CameraInfo.CAMERA_FACING_BACK;
    private ImageView btnCam;
    private ImageView btnPic;
    private ImageView btnBack;
    /**
     * Set to CAM_BACK on every previewCam call; rotateBitmap reads it to choose the rotation
     * direction.
     */
    private int camIndex;
    private Camera mCamera;
    private LinearLayout setPop;
    private LinearLayout btnArea;
    private TextView btnFlash;
    private TextView btnRatio;
    private ProgressBar pBar;
    private FrameLayout background;
    private LinearLayout waitLayout;
    private SurfaceHolder holder;
    private RelativeLayout mainLayout;
    private SurfaceView surface;
    private SurfaceView focusSurface;
    private SurfaceView movingfocusSurface;
    private SurfaceHolder focusHolder;
    private SurfaceHolder movingHolder;
    private ImageView btnSet;
    /**
     * True while the moving focus frame counts as hidden. Drawing either frame sets it false, and
     * onAutoFocus only schedules the delayed hide while it is false.
     */
    private boolean isHideFocusBox = true;
    private SharedPreferences mPref;
    /**
     * Last tap position in preview-surface pixels, written by the touch listener.
     */
    private int touchX;
    private int touchY;

    private boolean isOpen = false;

    private PopupWindow flashWindow;
    /**
     * 自动
     */
    private static final int FLASH_MODE_AUTO = 2;
    /**
     * 关闭
     */
    private static final int FLASH_MODE_OFF = 1;
    /**
     * 打开
     */
    private static final int FLASH_MODE_ON = 0;

    private PopupWindow ratioWindow;
    private List<String> ratioList;
    private static final int RATIO_FIRST = 3;
    private static final int RATIO_SECOND = 4;
    private static final int RATIO_THIRD = 5;
    // 相机执行打开、预览等操作存在异步，为防止异步时序紊乱，做此标记
    private volatile boolean isPreviewOk = false;

    @Override
    protected int getContentLayout() {
        return R.layout.pe_activity_camera;
    }

    @Override
    protected void initContentView() {
        btnCam = findViewById(R.id.btn_cam);
        btnPic = findViewById(R.id.btn_pic);
        btnBack = findViewById(R.id.btn_back);
        setPop = findViewById(R.id.ll_pop);
        btnArea = findViewById(R.id.ll_buttonArea);
        pBar = findViewById(R.id.progress);
        background = findViewById(R.id.fl_cotton);
        waitLayout = findViewById(R.id.ll_wait);
        PELog.i("PECameraActivity  onCreate!!!");
        btnCam.setOnClickListener(this);
        btnPic.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        mainLayout = (RelativeLayout) findViewById(R.id.activity_main);
        surface = super.findViewById(R.id.sv_cam);
        movingfocusSurface = findViewById(R.id.sv_moving_focus);
        focusSurface = findViewById(R.id.sv_focus);
        // Both overlay surfaces are put above the preview's surface and use a transparent format,
        // so only the drawn stroke covers the preview.
        focusSurface.setZOrderOnTop(true);
        movingfocusSurface.setZOrderOnTop(true);
        focusHolder = focusSurface.getHolder();
        movingHolder = movingfocusSurface.getHolder();
        movingHolder.setFormat(PixelFormat.TRANSPARENT);
        movingfocusSurface.setVisibility(View.INVISIBLE);
        focusHolder.setFormat(PixelFormat.TRANSPARENT);
        holder = surface.getHolder();
        holder.setFormat(PixelFormat.TRANSPARENT);
        // All three holders report to this activity, but surfaceCreated acts only when this
        // preview holder's surface is created.
        holder.addCallback(this);
        movingHolder.addCallback(this);
        focusHolder.addCallback(this);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        // The preview is stretched to the full screen size; previewCam later matches camera sizes
        // against this width-to-height ratio.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) surface.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = screenHeight;
        surface.setLayoutParams(layoutParams);

        surface.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Each tap first moves the visible frame, then asks the camera to focus and meter
                // on the same spot.
                touchX = (int) event.getX();
                touchY = (int) event.getY();
                drawMovingFocusBox(touchX, touchY);
                focusOnTouch(touchX, touchY);
                // Returning false leaves the event unconsumed.
                return false;
            }
        });
    }

    @Override
    protected void initConfigBeforeLayout() {

    }

    /**
     * Centres the moving frame on the tap, clamped so that it stays inside the preview. With a
     * 200x200 frame on a 1080 px wide surface, a tap at x=50 gives -50, which clamps to 0. A tap
     * at x=1050 gives 950, which clamps to 1080-200 = 880.
     */
    private void drawMovingFocusBox(int x, int y) {
        movingfocusSurface.setVisibility(View.VISIBLE);
        int fw = focusSurface.getWidth();
        int fh = focusSurface.getHeight();
        int leftMargin = x - fw / 2;
        int topMargin = y - fh / 2;
        if (leftMargin <= 0) {
            leftMargin = 0;
        }
        if (leftMargin >= surface.getWidth() - fw) {
            leftMargin = surface.getWidth() - fw;
        }
        if (topMargin <= 0) {
            topMargin = 0;
        }
        if (topMargin >= surface.getHeight() - fh) {
            topMargin = surface.getHeight() - fh;
        }

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) movingfocusSurface.getLayoutParams();
        lp.setMargins(leftMargin, topMargin, 0, 0);
        movingfocusSurface.setLayoutParams(lp);
        // lockCanvas returns null while the surface is not ready, so the stroke is skipped but the
        // frame is still moved and counted as shown.
        Canvas canvas = movingHolder.lockCanvas();
        if (canvas != null) {
            Paint paint = new Paint();
            paint.setColor(0xff00c0c0);
            // The stroke is 4 dp, for example 12 px at density 3. It is drawn on the canvas edges,
            // so about half of it falls outside.
            paint.setStrokeWidth(4 * movingfocusSurface.getResources().getDisplayMetrics().density);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(0, 0, fw, fh, paint);
            movingHolder.unlockCanvasAndPost(canvas);
        }
        isHideFocusBox = false;
    }


    /**
     * Redraws the fixed focus frame in the given colour: white when the shutter button is pressed,
     * cyan when capture starts, and a zero-alpha colour once the JPEG arrives.
     */
    private void drawFocusBox(int color) {
        Canvas canvas = focusHolder.lockCanvas();
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStrokeWidth(4 * focusSurface.getResources().getDisplayMetrics().density);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(0, 0, focusSurface.getWidth(), focusSurface.getHeight(), paint);
        focusHolder.unlockCanvasAndPost(canvas);
        isHideFocusBox = false;
    }


    /**
     * Called only from the shutter's autofocus callback after a successful focus; mCamera must be
     * open here.
     */
    private void takePhoto() {
        PELog.i("takePhoto begin!thread=" + Thread.currentThread().getId());
        drawFocusBox(0xff00c0c0);
        // The shutter and raw callbacks are null, so only the JPEG bytes come back.
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(final byte[] data, Camera camera) {
                long startTime = System.currentTimeMillis();
                PELog.i("takePhoto end!thread=" + Thread.currentThread().getId());
                // Shows the waiting overlay and hides the stopped preview while the image is
                // processed.
                pBar.setVisibility(View.VISIBLE);
                background.setVisibility(View.VISIBLE);
                waitLayout.setVisibility(View.VISIBLE);
                mCamera.stopPreview();
                surface.setVisibility(View.INVISIBLE);
                // Decoding happens on the callback thread; rotating and scaling are moved to a
                // worker thread below.
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                PELog.i("decode bitmap!");
                drawFocusBox(0x0000c0c0);
                new Thread(

                        new Runnable() {
                            @Override
                            public void run() {
                                PELog.i("pe_picedit_rotate bitmap begin!");
                                Bitmap bitmapDst = rotateBitmap(bitmap);
                                PELog.i("pe_picedit_rotate bitmap end!");
                                // The rotated image is passed through resizeImage with 1920, and
                                // the result becomes the origin bitmap that the editor screen
                                // works from.
                                Bitmap oriBitmap = BitmapUtils.resizeImage(bitmapDst, 1920);
                                PEApplication.getApp().setOriginBitmap(oriBitmap);
                                // The rotated copy is recycled once oriBitmap has been made from
                                // it.
                                bitmapDst.recycle();
                                Intent intent = new Intent(PECameraActivity2.this, PEImageEditComponent.class);
                                startActivity(intent);
                                isHideFocusBox = true;
                                long endTime = System.currentTimeMillis();
                                PELog.e("本次拍照耗时：" + (endTime - startTime));
                                // The editor is started and this screen finished from the worker
                                // thread, so no camera screen stays behind the editor.
                                finish();
                            }
                        }
                ).
                        start();
            }
        });
    }


    /**
     * An empty camera result means the request was cancelled, so the activity closes. The other
     * requests are made while the camera request is still open and so come back empty; that, like
     * their grants, changes nothing. Only a camera grant leads to any action, opening the preview.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_TAKEPHOTO: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults == null || grantResults.length == 0) {
                    finish();
                    return;
                } else {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        previewCam();
                    } else {
                        Toast.makeText(PECameraActivity2.this, "Permission Denied", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            case MY_PREMISSIONS_REQUEST_INTERNET: {
                if (grantResults == null || grantResults.length == 0) {
                    break;
                } else {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    } else {
                        Toast.makeText(PECameraActivity2.this, "Permission Denied", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            case MY_PERMISSIONS_REQUEST_WRITESD: {
                if (grantResults == null || grantResults.length == 0) {
                    break;
                } else {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    } else {
                        Toast.makeText(PECameraActivity2.this, "Permission Denied", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            case MY_PREMISSIONS_REQUEST_READSD: {
                if (grantResults == null || grantResults.length == 0) {
                    break;
                } else {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    } else {
                        Toast.makeText(PECameraActivity2.this, "Permission Denied", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onClick(View v) {
        // Any click, including back, is ignored with a toast until a preview has started at least
        // once.
        if (!isPreviewOk) {
            ToastUtils.showToast("相机准备期间不能拍照，请稍后重试");
            return;
        }
        PELog.i("in onclick begin");
        int id = v.getId();
        PELog.i("in onclick");
        if (id == R.id.btn_cam) {
            // A visible tap frame is hidden before shooting. If the camera has been released
            // meanwhile, the preview is reopened and this press is dropped.
            if (movingfocusSurface.getVisibility() == View.VISIBLE) {
                movingfocusSurface.setVisibility(View.INVISIBLE);
                isHideFocusBox = true;

                if (mCamera == null) {
                    previewCam();
                    ToastUtils.showToast("相机准备过程中不能拍照，请稍后重试");
                    return;
                }
            }
            drawFocusBox(0xffffffff);
            if (mCamera == null) return;
            // Cancelling first clears any autofocus still running from a tap, before the shutter
            // focus starts.
            mCamera.cancelAutoFocus();
            mCamera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    // The photo is taken only if this focus succeeds; a failed focus leaves the
                    // white frame drawn and takes no picture.
                    if (camera != null) {
                        camera.cancelAutoFocus();
                    }
                    if (success) {
                        takePhoto();
                    }
                }
            });
        } else if (id == R.id.btn_pic) {
            PELog.i("in onclick in btn_pic");
            // Opens the system image picker; the choice comes back in onActivityResult under
            // PICTURE_PICKUP_RESULT.
            Intent intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, PICTURE_PICKUP_RESULT);

        } else if (id == R.id.btn_back) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent imageReturnedIntent) {
        // A cancelled pick or any other request code leaves this screen open.
        if (requestCode == PICTURE_PICKUP_RESULT && resultCode == Activity.RESULT_OK) {
            Intent intent = new Intent(PECameraActivity2.this, PEImageEditComponent.class);
            // The Uri is also set on the editor intent, so the editor is started even when
            // decoding below fails or finds no image.
            Uri imageUri = imageReturnedIntent.getData();
            intent.setData(imageUri);
            if (imageUri != null) {
                InputStream imageStream = null;
                try {
                    imageStream = getContentResolver().openInputStream(imageUri);
                    // decodeStream returns null for data it cannot decode, and then no origin
                    // bitmap is stored.
                    Bitmap tempBitmap = BitmapFactory.decodeStream(imageStream);
                    if (tempBitmap != null) {
                        // Makes a mutable ARGB_8888 copy before scaling; the copy is recycled
                        // after oriBitmap is made from it.
                        tempBitmap = tempBitmap.copy(Bitmap.Config.ARGB_8888, true);
                        Bitmap oriBitmap = BitmapUtils.resizeImage(tempBitmap, 1920);
                        PEApplication.getApp().setOriginBitmap(oriBitmap);
                        tempBitmap.recycle();
                    }
                } catch (FileNotFoundException e) {
                    // A missing file or running out of memory is only logged, and the editor still
                    // opens with the Uri.
                    PELog.e("Error reading image: " + e);
                } catch (OutOfMemoryError e) {
                    PELog.e("OOM reading image: " + e);
                } finally {
                    if (imageStream != null) {
                        try {
                            imageStream.close();
                        } catch (IOException e) {
                            PELog.e("Error closing image: " + e);
                        }
                    }
                }
            }
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        PELog.i("surfaceCreated!");
        // The overlay surfaces share this callback, so their creation is ignored here.
        if (holder != this.holder) {
            return;
        }
        // Without the camera permission the preview opens later, from onRequestPermissionsResult
        // when the grant arrives.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    MY_PERMISSIONS_REQUEST_TAKEPHOTO);
        } else {
            previewCam();
        }
        // The storage and network requests are issued right after the camera request without
        // waiting; their results do not affect the preview.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_WRITESD);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.INTERNET},
                    MY_PREMISSIONS_REQUEST_INTERNET);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    MY_PREMISSIONS_REQUEST_READSD);
        }
    }

    /**
     * Synchronized so that overlapping calls from surfaceCreated, onResume's posted task, the
     * permission result and the focus handlers open the camera at most once. If a camera is
     * already held, only the preview is restarted.
     */
    private synchronized void previewCam() {
        PELog.i("previewCamera!");

        // Always the back camera; rotateBitmap depends on this value.
        camIndex = CAM_BACK;
        if (mCamera != null) {
            mCamera.startPreview();
            isPreviewOk = true;
            return;
        }
        try {
            Camera.getNumberOfCameras();
            mCamera = Camera.open(camIndex);
            mCamera.setPreviewDisplay(holder);
            // Turns the preview 90 degrees so that the sensor's landscape frames fill the portrait
            // screen.
            mCamera.setDisplayOrientation(90);
            Camera.Parameters parameters = mCamera.getParameters();
            // bs is the surface width and bs2 its height. Because the sensor is rotated, a camera
            // size matches when width/height equals bs2/bs.
            int bs = surface.getWidth();
            int bs2 = surface.getHeight();
            PELog.e("预览控件的宽高" + bs + "-----------" + bs2);
            List<Camera.Size> sizeList = parameters.getSupportedPictureSizes();
            // The first matching size in the order returned by sortList2 wins. For a 1080x1920
            // surface, 1920x1080 matches (1.7777778 on both sides) and passes the under-2000 width
            // limit; if no size matches, the camera's current picture size stays.
            List<Camera.Size> sizeListTemp = ListUtils.sortList2(sizeList);
            for (Camera.Size size : sizeListTemp) {
                int height = size.height;
                int width = size.width;
                if ((float) width / height == (float) bs2 / bs && width < 2000) {
                    PELog.e("width" + ":" + size.width + ";" + "height" + ":" + size.height);
                    parameters.setPictureSize(width, height);
                    break;
                }
            }
            // Preview sizes are chosen by the same ratio rule, separately, so preview and picture
            // share the screen's shape whenever both lists have a match.
            List<Camera.Size> sizeListPr = parameters.getSupportedPreviewSizes();
            List<Camera.Size> sizeListTemp2 = ListUtils.sortList2(sizeListPr);
            for (Camera.Size size : sizeListTemp2) {
                int height = size.height;
                int width = size.width;
                if ((float) width / height == (float) bs2 / bs && width < 2000) {
                    PELog.e("width" + ":" + size.width + ";" + "height" + ":" + size.height);
                    parameters.setPreviewSize(width, height);
                    PELog.e(width + "-----------" + height);
                    break;
                }
            }
            // isPreviewOk becomes true only after the parameters are applied and the preview is
            // running.
            mCamera.setParameters(parameters);
            mCamera.startPreview();
            isPreviewOk = true;
            // Starts one initial focus with no callback.
            mCamera.autoFocus(null);

        } catch (Exception e) {
            // On any failure the half-opened camera is released and mCamera set back to null, so
            // that a later call tries to open it again from the start.
            PELog.e("摄像头未正常打开");
            if (mCamera != null) {
                mCamera.release();
                mCamera = null;
            }
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        PELog.i("surfaceChanged!");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }


    /**
     * Turns the JPEG upright for the portrait preview. With the back camera, a 1920x1080 capture
     * becomes 1080x1920.
     */
    private Bitmap rotateBitmap(Bitmap b) {
        Matrix m = new Matrix();
        m.reset();
        if (camIndex == CAM_BACK) {// 后置摄像头拍录的视需要旋转90度
            m.postRotate(90);
        } else {// 前置摄像头拍录的视需要旋转-90度
            m.postRotate(-90);
        }
        return Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, false);
    }

    /**
     * Writes the bitmap as a quality-100 JPEG named by the current time to the CameraShots folder
     * under the public DCIM folder, creating the folder if needed.
     */
    private void savePic(Bitmap b) {
        File file = new File
                (Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "CameraShots");
        if (!file.exists()) {
            file.mkdir();
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date();
        String format = sdf.format(date);
        File jpgFile = new File(file.getPath() + File.separator + format + ".jpg");
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(jpgFile));
            b.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Prepares a Looper so that the Toast can be shown off the main thread. Looper.prepare
        // throws on a thread that already has one, and Looper.loop then blocks the calling thread.
        Looper.prepare();
        Toast.makeText(PECameraActivity2.this, "拍照成功"
                        + ",图片存至" + jpgFile.getAbsolutePath(),
                Toast.LENGTH_SHORT).show();
        Looper.loop();
    }

    //手动对焦
    private void focusOnTouch(int x, int y) {
        // The focus square reaches 40 dp from the tap on each side.
        int topPadding = dpToPx(40);
        Rect rect = new Rect(x - topPadding, y - topPadding, x + topPadding, y + topPadding);
        // Maps view pixels into the camera's -1000..1000 area space, which follows the sensor and
        // is turned 90 degrees from the preview: view y gives area x, and view x gives area y
        // reversed. With a 1080 px wide surface and a 120 px half side (40 dp at density 3), a tap
        // at x=540 gives top 1000-660*2000/1080 = -222 (integer division) and bottom
        // 1000-420*2000/1080 = 223.
        int left = rect.top * 2000 / surface.getHeight() - 1000;
        int top = 1000 - rect.right * 2000 / surface.getWidth();
        int right = rect.bottom * 2000 / surface.getHeight() - 1000;
        int bottom = 1000 - rect.left * 2000 / surface.getWidth();
        //如果超出了(-1000,-1000)到(1000, 1000)的范围，则会导致相机崩溃
        left = left < -1000 ? -1000 : left;
        top = top < -1000 ? -1000 : top;
        right = right > 1000 ? 1000 : right;
        bottom = bottom > 1000 ? 1000 : bottom;
        // Each edge is clamped at only one end: left and top at -1000, right and bottom at 1000.
        focusOnRect(new Rect(left, top, right, bottom));

    }

    /**
     * Sets auto focus mode and uses the rect, in camera area coordinates, as the single focus and
     * metering area where the device supports areas, then starts an autofocus that reports to
     * onAutoFocus. It does nothing when no camera is open.
     */
    protected void focusOnRect(Rect rect) {
        if (mCamera != null) {
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            if (parameters.getMaxNumFocusAreas() > 0) {
                List<Camera.Area> focusAreas = new ArrayList<>();
                // 1000 is the highest area weight; with a single area the weight has nothing to
                // compete with.
                focusAreas.add(new Camera.Area(rect, 1000));
                parameters.setFocusAreas(focusAreas);
            }
            if (parameters.getMaxNumMeteringAreas() > 0) {
                List<Camera.Area> meteringAreas = new ArrayList<>();
                meteringAreas.add(new Camera.Area(rect, 1000));
                parameters.setMeteringAreas(meteringAreas);
            }

            // If the camera rejects the parameters, the exception is dropped and autofocus still
            // runs with the previous settings.
            try {
                mCamera.setParameters(parameters);
            } catch (Exception e) {

            }
            mCamera.autoFocus(this);
        }

    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // Autofocus is cancelled at once, so the focus lock does not persist after this result.
        camera.cancelAutoFocus();
        if (success && !isHideFocusBox) {
            // start auto hiding task
            new Thread() {
                @Override
                public void run() {
                    try {
                        // The delay runs on a new thread so that the callback's thread is not
                        // held.
                        sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // View changes have to be made on the UI thread, so the hide is posted back
                    // there.
                    PECameraActivity2.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PELog.e("隐藏聚焦框开始");
                            movingfocusSurface.setVisibility(View.INVISIBLE);
                            PELog.e("隐藏聚焦框成功");
                            isHideFocusBox = true;
                            // If the camera was released during the delay, the preview is reopened
                            // here.
                            if (mCamera == null) {
                                previewCam();
                            }
                        }
                    });
                }
            }.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing the camera on pause hands it back to the system; previewCam opens it again
        // after resume.
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * Truncates toward zero: 40 dp at density 2.625 gives 105 px.
     */
    private int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return (int) (dp * displayMetrics.density);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the waiting overlay that takePhoto showed and makes the preview surface visible
        // again.
        background.setVisibility(View.INVISIBLE);
        waitLayout.setVisibility(View.INVISIBLE);
        pBar.setVisibility(View.INVISIBLE);
        surface.setVisibility(View.VISIBLE);
        PELog.i("activity is onResume");
        // Posted rather than called directly, so previewCam runs in a later main-thread message
        // instead of inside onResume.
        surface.post(new Runnable() {
            @Override
            public void run() {
                previewCam();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Popups still showing are dismissed before the activity goes away.
        if (flashWindow != null && flashWindow.isShowing()) {
            flashWindow.dismiss();
        }
        if (ratioWindow != null && ratioWindow.isShowing()) {
            ratioWindow.dismiss();
        }
        // Releases a camera still held, for example when the activity is destroyed without passing
        // through onPause with a camera open.
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
        super.onDestroy();
        PELog.i("in destroy");
    }
}
