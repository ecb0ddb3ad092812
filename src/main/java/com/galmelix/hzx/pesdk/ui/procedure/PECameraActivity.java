/*
 * Runs a portrait photo screen: it opens the back camera into a preview sized to a 4:3 area,
 * focuses where the user taps, captures and rotates a photo, and passes it to the image editor
 * through the application-wide origin bitmap. A picture picked from the gallery takes the same
 * route. Three SurfaceViews share this activity's holder callback, but only the preview holder
 * opens and releases the camera; the two transparent overlays draw the moving tap box and the
 * capture frame. The shared mcamera must be opened by previewCam, from surfaceCreated or the
 * camera permission result, before shooting or tap focus can do anything. isHideFocusBox records
 * whether a box is meant to be showing and gates the delayed hide in onAutoFocus.
 */
package com.galmelix.hzx.pesdk.ui.procedure;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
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
import android.view.animation.TranslateAnimation;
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
import com.galmelix.hzx.pesdk.navigator.PEImageEditComponent;
import com.galmelix.hzx.pesdk.utils.ListUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PECameraActivity extends PEBaseActivity implements View.OnClickListener, SurfaceHolder.Callback, Camera.AutoFocusCallback {

    private RelativeLayout mainLayout;
    /**
     * Preview surface, overlay for the box that follows a tap, and overlay for the frame drawn
     * around the whole focus area while shooting.
     */
    private SurfaceView surface, movingFocusSurface, focusSurface;
    private SurfaceHolder holder, movingHolder, focusHolder;
    /**
     * Null until previewCam opens the camera, and again after a failed open or surfaceDestroyed;
     * onClick and focusOnRect check for null before using it.
     */
    private Camera mcamera;
    private FrameLayout btnCam;
    private ImageView btnPic;

    private SharedPreferences mPref;
    /**
     * popH is the top margin that puts the settings row 60dp above the bottom of the preview; popW
     * is the screen width, used as the slide distance.
     */
    private int popH, popW;

    private final String TAG = "CamActivity";
    private final int CAM_FRONT = 1;
    private final int CAM_BACK = 0;
    /**
     * Set to CAM_BACK (0) by previewCam; rotateBitmap compares it with
     * CameraInfo.CAMERA_FACING_BACK, which is also 0, to choose the rotation direction.
     */
    private int camIndex;
    /**
     * True when no focus box should be on screen; both draw methods set it false, and the delayed
     * hide in onAutoFocus sets it back to true.
     */
    private boolean isHideFocusBox = true;
    /**
     * Supported picture sizes that pass the 4:3 test and are wider than 1920, stored as
     * "width-height" strings in the order from ListUtils.sortList1; previewCam uses the first
     * entry.
     */
    private List<String> ratioList;
    /**
     * Last touch point on the preview, in view pixels.
     */
    private int touchX, touchY;
    private boolean isOpen = false;
    private ProgressBar pBar;
    private FrameLayout background;
    private LinearLayout waitLayout;

    private LinearLayout setPop;
    private ImageView btnSet;
    private TextView btnFlash;
    private TextView btnRatio;
    private PopupWindow flashWindow;
    private PopupWindow ratioWindow;
    private ImageView btnBack;
    private LinearLayout btnArea;

    @Override
    protected void initConfigBeforeLayout() {

    }

    @Override
    protected int getContentLayout() {
        return R.layout.pe_activity_chartlet;
    }

    /**
     * Selectors for setNormalFlashMode; a value outside these three leaves the flash mode
     * unchanged but still writes the parameters back.
     */
    private static final int FLASH_MODE_ON = 0;
    private static final int FLASH_MODE_OFF = 1;
    private static final int FLASH_MODE_AUTO = 2;

    /**
     * Request codes matched in onRequestPermissionsResult and onActivityResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_TAKEPHOTO = 101;
    private static final int MY_PERMISSIONS_REQUEST_WRITESD = 102;
    private static final int PICTURE_PICKUP_RESULT = 103;
    private static final int MY_PREMISSIONS_REQUEST_INTERNET = 104;
    private static final int MY_PREMISSIONS_REQUEST_READSD = 105;
    private static final int RATIO_FIRST = 3;
    private static final int RATIO_SECOND = 4;
    private static final int RATIO_THIRD = 5;

    @Override
    protected void initContentView() {
        btnCam = (FrameLayout) findViewById(R.id.btn_cam);
        btnPic = (ImageView) findViewById(R.id.btn_pic);
        btnBack = (ImageView) findViewById(R.id.btn_back);
        btnSet = (ImageView) findViewById(R.id.btn_setting);
        setPop = (LinearLayout) findViewById(R.id.ll_pop);
        btnArea = (LinearLayout) findViewById(R.id.ll_buttonArea);
        pBar = (ProgressBar) findViewById(R.id.progress);
        btnFlash = (TextView) findViewById(R.id.btn_flash);
        btnRatio = (TextView) findViewById(R.id.btn_ratio);
        background = (FrameLayout) findViewById(R.id.fl_cotton);
        waitLayout = (LinearLayout) findViewById(R.id.ll_wait);
        PELog.i("PECameraActivity  onCreate!!!");
        btnCam.setOnClickListener(this);
        btnPic.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        btnSet.setOnClickListener(this);
        btnFlash.setOnClickListener(this);
        btnRatio.setOnClickListener(this);

        mainLayout = (RelativeLayout) findViewById(R.id.activity_main);
        surface = (SurfaceView) super.findViewById(R.id.sv_cam);
        movingFocusSurface = (SurfaceView) findViewById(R.id.sv_moving_focus);
        focusSurface = (SurfaceView) findViewById(R.id.sv_focus);
        // setZOrderOnTop puts both overlays above the window, so their boxes draw over the camera
        // preview; TRANSLUCENT lets everything they do not paint show through.
        focusSurface.setZOrderOnTop(true);

        movingFocusSurface.setZOrderOnTop(true);
        focusHolder = focusSurface.getHolder();
        movingHolder = movingFocusSurface.getHolder();
        movingHolder.setFormat(PixelFormat.TRANSLUCENT);
        movingFocusSurface.setVisibility(View.INVISIBLE);
        focusHolder.setFormat(PixelFormat.TRANSLUCENT);
        holder = surface.getHolder();
        holder.setFormat(PixelFormat.TRANSLUCENT);
        // All three holders report to this activity; surfaceCreated and surfaceDestroyed return
        // early unless the holder is the preview's, so the overlays never open or release the
        // camera.
        holder.addCallback(this);
        movingHolder.addCallback(this);
        focusHolder.addCallback(this);

        //...配置预览窗口
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;

        // Preview height is four thirds of the screen width, the portrait shape of the 4:3 sizes
        // chosen in previewCam; a 1080-pixel-wide screen gives 1080*4/3 = 1440.
        int _height = screenWidth * 4 / 3;
        FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) surface.getLayoutParams();
        params1.width = screenWidth;
        params1.height = _height;
        surface.setLayoutParams(params1);
        //..配置预览窗口

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) setPop.getLayoutParams();
        // With width 1080 and density 3, popH = 1440 - 180 = 1260, so the row sits along the lower
        // edge of the preview.
        popH = _height - dpToPx(60);
        popW = screenWidth;
        params.setMargins(0, popH, 0, 0);
        setPop.setLayoutParams(params);
        setPop.setVisibility(View.INVISIBLE);

        // Slides the row one screen width to the right in 50 ms, and setFillAfter keeps it there,
        // so it starts out of view as well as invisible.
        TranslateAnimation animation = new TranslateAnimation(0, popW, 0, 0);
        animation.setDuration(50);
        animation.setFillAfter(true);
        setPop.startAnimation(animation);


        surface.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchX = (int) event.getX();
                touchY = (int) event.getY();
                // Draws the tap box first, then sends the same point to focusOnTouch; returning
                // false means this listener does not consume the event.
                drawMovingFocusBox(touchX, touchY);
                focusOnTouch(touchX, touchY);
                return false;
            }
        });
    }

    /**
     * 正常模式下使用，用于设置闪光灯样式
     *
     * @param flashMode
     */
    private void setNormalFlashMode(int flashMode) {
        // Reads the current parameters, changes only the flash mode and writes them back, so the
        // camera must already be open.
        Camera.Parameters camParams = mcamera.getParameters();
        switch (flashMode) {
            case FLASH_MODE_ON:
                camParams.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                break;
            case FLASH_MODE_OFF:
                camParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                break;
            case FLASH_MODE_AUTO:
                camParams.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                break;
        }
        mcamera.setParameters(camParams);
    }

    private void previewCam() {
        PELog.i("previewCamera!");
        // camIndex is reset to the back camera on every call; an existing camera only has its
        // preview restarted, which is how the capture path gets its preview back after
        // stopPreview.
        camIndex = CAM_BACK;
        if (mcamera != null) {
            mcamera.startPreview();
        } else {
            try {
                Camera.getNumberOfCameras();
                mcamera = Camera.open(camIndex);
                mcamera.setPreviewDisplay(holder);
                // Turns only the on-screen preview for portrait; the captured JPEG keeps the
                // sensor orientation, which is why rotateBitmap runs after capture.
                mcamera.setDisplayOrientation(90);

                Camera.Parameters camParams = mcamera.getParameters();
                PELog.e("预览控件的宽高" + surface.getWidth() + "-----------" + surface.getHeight());

                ArrayList<String> ratioSize = new ArrayList<String>();
                List<Camera.Size> picSizes = camParams.getSupportedPictureSizes();
                for (Camera.Size size : picSizes) {
                    int height = size.height;
                    int width = size.width;
                    // The ratio test uses integer division, so near sizes also pass: 4032x3024
                    // gives 1008 == 1008, and 2048x1538 gives 512 == 512.
                    if ((height / 3 == width / 4) && (width > 1920)) {
                        String s = width + "-" + height;
                        ratioSize.add(s);  //加入符合比例4:3的集合
                    }
                }
                ratioList = ListUtils.sortList1(ratioSize);
                // If no size passed the test, the list is empty, get(0) throws, and the catch
                // below releases the camera that is already opened.
                String[] pWH = ratioList.get(0).split("-");

                camParams.setPictureSize(Integer.parseInt(pWH[0]), Integer.parseInt(pWH[1]));

                PELog.e(pWH[0] + "---------" + pWH[1]);

                List<Camera.Size> prevSizes = camParams.getSupportedPreviewSizes();
                // The first preview size in sortList2 order that passes the same integer test,
                // with no width limit, is used; if none passes, the camera's current preview size
                // is kept.
                List<Camera.Size> prevSizesList = ListUtils.sortList2(prevSizes);
                for (Camera.Size size : prevSizesList) {
                    int height = size.height;
                    int width = size.width;
                    if (height / 3 == width / 4) {
                        camParams.setPreviewSize(width, height);
                        PELog.e(width + "-----------" + height);
                        break;
                    }
                }
                // Parameters must be applied before startPreview; autoFocus(null) starts a focus
                // cycle without reporting its result.
                mcamera.setParameters(camParams);
                mcamera.startPreview();
                mcamera.autoFocus(null);
            } catch (Exception e) {
                // Any failure while opening or configuring ends here; releasing leaves mcamera
                // null, and the screen has no preview until previewCam runs again.
                PELog.e("摄像头未正常打开");
                if (mcamera != null) {
                    mcamera.release();
                    mcamera = null;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the settings row and the waiting overlay that takePhoto shows, so coming back from
        // the editor shows only the preview.
        setPop.setVisibility(View.INVISIBLE);
        background.setVisibility(View.INVISIBLE);
        waitLayout.setVisibility(View.INVISIBLE);
        pBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Centres a box the size of the focus overlay on the touch point and clamps it inside the
     * preview; with a 240-pixel box in a 1080 preview, touch x 50 gives 50 - 120 < 0, so 0, and x
     * 1000 gives 880, clamped to 840.
     */
    private void drawMovingFocusBox(int _touchX, int _touchY) {
        movingFocusSurface.setVisibility(View.VISIBLE);
        int moveWidgetWidth = focusSurface.getWidth();
        int moveWidgetHeight = focusSurface.getHeight();
        int movingLeftMargin = _touchX - moveWidgetWidth / 2 > 0 ? _touchX - moveWidgetWidth / 2 : 0;
        movingLeftMargin = movingLeftMargin >= surface.getWidth() - moveWidgetWidth ? surface.getWidth() - moveWidgetWidth : movingLeftMargin;

        int movingTopMargin = _touchY - moveWidgetHeight / 2 > 0 ? _touchY - moveWidgetHeight / 2 : 0;
        movingTopMargin = movingTopMargin >= surface.getHeight() - moveWidgetHeight ? surface.getHeight() - moveWidgetHeight : movingTopMargin;

        FrameLayout.LayoutParams tParams = (FrameLayout.LayoutParams) movingFocusSurface.getLayoutParams();
        tParams.setMargins(movingLeftMargin, movingTopMargin, 0, 0);
        movingFocusSurface.setLayoutParams(tParams);
        Canvas canvas = movingHolder.lockCanvas();
        // lockCanvas returns null when the surface is not available, in which case the box is
        // placed but not drawn.
        if (canvas != null) {
            Paint paint = new Paint();
            paint.setColor(0xff00c0c0);
            paint.setStrokeWidth(4 * movingFocusSurface.getResources().getDisplayMetrics().density);//实线的宽
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(0, 0, moveWidgetWidth, moveWidgetHeight, paint);
            movingHolder.unlockCanvasAndPost(canvas);
        }

        // Marks the box as showing, so a successful tap focus hides it 0.5 s later.
        isHideFocusBox = false;
    }

    /**
     * Strokes a frame around the whole focus overlay in the given colour; takePhoto calls it with
     * an opaque colour and then the same colour with alpha zero.
     */
    private void drawFocusBox(int color) {
        Canvas canvas = focusHolder.lockCanvas();
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStrokeWidth(4 * focusSurface.getResources().getDisplayMetrics().density);//实线的宽
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(0, 0, focusSurface.getWidth(), focusSurface.getHeight(), paint);
        focusHolder.unlockCanvasAndPost(canvas);

        isHideFocusBox = false;
    }

    //拍照
    private void takePhoto() {
        PELog.i("takePhoto begin!thread=" + Thread.currentThread().getId());
        // Only the JPEG callback is passed; the work continues inside it once the camera delivers
        // the compressed data.
        mcamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, final Camera camera) {
                long start = System.currentTimeMillis();
                PELog.i("takePhoto end!thread=" + Thread.currentThread().getId());
                drawFocusBox(0xff00c0c0);
                // Stopping the preview keeps the captured frame on screen while the image is
                // processed; previewCam restarts preview because mcamera is still set.
                mcamera.stopPreview();
                //获取bitmap
                final Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                PELog.i("decode bitmap!");
                drawFocusBox(0x0000c0c0);
                // Shows the progress bar and the waiting overlay, which onResume hides again.
                pBar.setVisibility(View.VISIBLE);
                background.setVisibility(View.VISIBLE);
                waitLayout.setVisibility(View.VISIBLE);
                // 开启一个新线程旋转图片
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        PELog.i("pe_picedit_rotate bitmap begin!");
                        // 旋转图片
                        Bitmap rotateBitmap = rotateBitmap(bitmap);
                        PELog.i("pe_picedit_rotate bitmap end!");
                        // The editor reads the image from the application object, not from the
                        // intent.
                        PEApplication.getApp().setOriginBitmap(rotateBitmap);
                        Intent intent = new Intent(PECameraActivity.this, PEImageEditComponent.class);
                        startActivity(intent);
                        isHideFocusBox = true;
                        PELog.e("本次拍照耗时：" + (System.currentTimeMillis() - start));
                    }
                }).start();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == MY_PERMISSIONS_REQUEST_TAKEPHOTO) {
            // Only the camera grant starts the preview; an empty result, as from a cancelled
            // request, falls to the else branch and shows a toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                previewCam();
            } else {
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }
        // For the other three codes a denial only shows a toast, and an empty result shows
        // nothing.
        if (requestCode == MY_PREMISSIONS_REQUEST_INTERNET && grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
        }
        if (requestCode == MY_PERMISSIONS_REQUEST_WRITESD && grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
        }
        if (requestCode == MY_PREMISSIONS_REQUEST_READSD && grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onClick(View v) {

        PELog.i("in onclick begin");
        // Every click, including back and gallery, makes the settings row visible.
        setPop.setVisibility(View.VISIBLE);

        int id = v.getId();
        PELog.i("in onclick");
        if (id == R.id.btn_cam) {
            //点击拍摄
            if (movingFocusSurface.getVisibility() == View.VISIBLE) {
                movingFocusSurface.setVisibility(View.INVISIBLE);
                isHideFocusBox = true;
                if (mcamera == null)
                    previewCam();
            }
            if (mcamera == null) {
                return;
            }
            // White frame around the focus area signals the capture while the shutter's own focus
            // cycle runs.
            drawFocusBox(0xffffffff);

            // Cancels any focus cycle started by a tap before starting a new one with this
            // callback, which takes the photo only on success; a failed focus takes no photo and
            // leaves the white frame.
            mcamera.cancelAutoFocus();
            mcamera.autoFocus(new Camera.AutoFocusCallback() {

                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    if (success) {
                        setPop.setVisibility(View.INVISIBLE);
                        takePhoto();
                    }

                }
            });

        }

        if (id == R.id.btn_pic) {
            PELog.i("in onclick in btn_pic");
            // Opens the gallery picker; the chosen image comes back through onActivityResult under
            // PICTURE_PICKUP_RESULT.
            Intent intent01 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent01, PICTURE_PICKUP_RESULT);
        }
        if (id == R.id.btn_back) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // On a successful pick, the URI is set on the editor intent and the editor starts even if
        // decoding fails; in that case the origin bitmap keeps whatever it held before.
        if (requestCode == PICTURE_PICKUP_RESULT) {
            if (resultCode == Activity.RESULT_OK) {
                Intent intent = new Intent(PECameraActivity.this, PEImageEditComponent.class);

                Uri uri = data.getData();
                intent.setData(uri);
                if (uri != null) {
                    ContentResolver cr = getContentResolver();
                    // try-with-resources closes the stream whether decoding succeeds or throws.
                    try (InputStream in = cr.openInputStream(uri)) {

                        Bitmap bitmap = BitmapFactory.decodeStream(in);
                        if (bitmap != null) {
                            // The copy gives the editor a mutable ARGB_8888 bitmap; the decoded
                            // one is no longer referenced after this.
                            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                            PEApplication.getApp().setOriginBitmap(bitmap);
                        }
                    } catch (IOException e) {
                        PELog.e("Error reading image: " + e);
                    } catch (OutOfMemoryError e) {
                        PELog.e("OOM reading image: " + e);
                    }
                }

                startActivity(intent);

            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        PELog.i("surfaceCreated!");
        // The two overlay surfaces also call this method, and they stop here.
        if (holder != this.holder) return;

        // Each missing permission is requested separately; only the camera permission gates
        // previewCam, either at once or from the permission result.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_WRITESD);
        }
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                    MY_PERMISSIONS_REQUEST_TAKEPHOTO);
        } else {
            previewCam();
        }
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.INTERNET},
                    MY_PREMISSIONS_REQUEST_INTERNET);
        }
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    MY_PREMISSIONS_REQUEST_READSD);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        PELog.i("surfaceChanged!");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // This runs for any of the three surfaces, but only losing the preview surface releases
        // the camera; the touch and focus handlers reopen it when mcamera is null.
        if (holder != this.holder) return;
        if (mcamera != null) {
            mcamera.release();
            mcamera = null;
        }
    }

    // 旋转图片
    private Bitmap rotateBitmap(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.reset();
        // Back camera images are turned 90 degrees clockwise and any other camera -90, so a
        // 4032x3024 capture becomes 3024x4032 portrait; filtering is off.
        if (Camera.CameraInfo.CAMERA_FACING_BACK == camIndex) {
            matrix.postRotate(90);
        } else {
            matrix.postRotate(-90);
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);

    }


    //存bitmap
    private void savePic(Bitmap b) {
        //保存目录为 DCIM/BOEScanner
        File appDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "BOEScanner");
        // mkdir creates only the last directory level, under the public DCIM directory.
        if (!appDir.exists()) {
            appDir.mkdir();            //创建目录文件
        }
        Date date = new Date();
        // The file name is the current time in the form yyyyMMddHHmmss plus ".jpg", so two saves
        // in the same second write to the same file.
        SimpleDateFormat sf = new SimpleDateFormat("yyyyMMddHHmmss");
        String formatTime = sf.format(date);
        File file = new File(appDir.getPath() + File.separator + formatTime + ".jpg");

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            // JPEG at quality 100, the highest setting.
            b.compress(Bitmap.CompressFormat.JPEG, 100, bos);//第二个参数代表存储质量
            bos.flush();
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Looper.prepare lets a thread without a looper show the Toast, and Looper.loop then
        // blocks that thread; prepare throws on a thread that already has a looper, such as the
        // main thread.
        Looper.prepare();
        Toast.makeText(PECameraActivity.this, "拍照成功,图片存至" + file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
        Looper.loop();
    }


    /**
     * 聚焦
     *
     * @param touchX
     * @param touchY
     */
    private void focusOnTouch(int touchX, int touchY) {
        // The focus box spans 40dp on each side of the touch point, 240 pixels across at density
        // 3, before it is mapped to camera coordinates.
        Rect rect = new Rect(touchX - dpToPx(40), touchY - dpToPx(40), touchX + dpToPx(40), touchY + dpToPx(40));
        // Maps the touch box from view pixels to the camera focus-area space of -1000..1000 on
        // each axis, which follows the sensor and is turned 90 degrees from the preview: view y
        // gives area x, and view x gives area y reversed. Example: width 1080, density 3 (40dp =
        // 120px), touchX 540 gives top 1000 - 660*2000/1080 = -222 and bottom 223.
        int left = rect.top * 2000 / surface.getHeight() - 1000;
        int right = rect.bottom * 2000 / surface.getHeight() - 1000;
        int top = 1000 - rect.right * 2000 / surface.getWidth();
        int bottom = 1000 - rect.left * 2000 / surface.getWidth();


        //将左上和右下的坐标限制在 [-1000, 1000]内
        if (left < -1000) {
            left = -1000;
        }
        if (right > 1000) {
            right = 1000;
        }
        if (top < -1000) {
            top = -1000;
        }
        if (bottom > 1000) {
            bottom = 1000;
        }

        // 转换后的Rect区域
        Rect afRect = new Rect(left, top, right, bottom);
        focusOnRect(afRect);
    }


    /**
     * 根据Rect进行聚焦
     *
     * @param rect
     */
    protected void focusOnRect(Rect rect) {
        if (mcamera != null) {
            Camera.Parameters parameters = mcamera.getParameters();
            // AUTO mode is set on every tap; the area is added only when the device reports
            // support for focus areas, otherwise the camera focuses where it chooses.
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            if (parameters.getMaxNumFocusAreas() > 0) {
                List<Camera.Area> focusAreas = new ArrayList<>();
                // A single area with weight 1000, the maximum the camera accepts.
                focusAreas.add(new Camera.Area(rect, 1000));
                parameters.setFocusAreas(focusAreas);
            }
            mcamera.cancelAutoFocus();
            mcamera.setParameters(parameters);    //一定放在这个位置
            // This activity receives the result in onAutoFocus.
            mcamera.autoFocus(this);
        }
    }


    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // Acts only while a tap box is showing and focus succeeded; on failure the box stays until
        // another tap or the shutter hides it.
        if (isHideFocusBox == false) {
            if (success) {
                //聚焦0.5s后隐藏聚焦框
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            // The 0.5 s wait runs on its own thread so the UI thread is not
                            // blocked; the hide is then posted back to the UI thread.
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                PELog.e("隐藏聚焦框开始");
                                movingFocusSurface.setVisibility(View.INVISIBLE);
                                PELog.e("隐藏聚焦框成功");
                                isHideFocusBox = true;
                                // Reopens the camera if it was released while the box was showing.
                                if (mcamera == null)
                                    previewCam();
                            }
                        });
                    }
                }.start();
            }
        }
    }

    private int dpToPx(int dp) {
        // The result is truncated: 40dp at density 2.625 gives 105 pixels.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDestroy() {
        // Dismisses either popup that is still showing before the activity is destroyed.
        if (flashWindow != null && flashWindow.isShowing()) {
            flashWindow.dismiss();
        }
        if (ratioWindow != null && ratioWindow.isShowing()) {
            ratioWindow.dismiss();
        }
        super.onDestroy();
        PELog.i("in destroy");
    }
}
