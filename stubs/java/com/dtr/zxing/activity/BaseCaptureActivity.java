// Stand-in for the zxing scanner helper (com.dtr.zxing, a private library, not served), written from its
// caller QrcodeActivity: a capture screen that shows the camera preview (android.hardware.Camera) and
// decodes its frames with zxing core (served) until a QR code is read, then hands it to onScanResult.
// The subclass sets up actionView (a text button at the top) in initViews().
package com.dtr.zxing.activity;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

public abstract class BaseCaptureActivity extends Activity implements SurfaceHolder.Callback {

    protected final String TAG = getClass().getSimpleName();

    /** A text button over the preview, for the subclass to use. */
    protected TextView actionView;

    private SurfaceView surfaceView;
    private Camera camera;
    private boolean surfaceReady;
    private boolean scanning;
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final MultiFormatReader reader = new MultiFormatReader();

    protected abstract void initViews();

    public abstract void onScanResult(Result rawResult, Bundle bundle);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        surfaceView = new SurfaceView(this);
        root.addView(surfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        actionView = new TextView(this);
        actionView.setTextColor(Color.WHITE);
        int pad = Math.round(12 * getResources().getDisplayMetrics().density);
        actionView.setPadding(pad, pad, pad, pad);
        root.addView(actionView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);
        surfaceView.getHolder().addCallback(this);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        if (surfaceReady) {
            startCamera(surfaceView.getHolder());
        }
    }

    @Override
    protected void onPause() {
        stopCamera();
        if (decodeThread != null) {
            decodeThread.quit();
            decodeThread = null;
        }
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startCamera(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        stopCamera();
    }

    private void startCamera(SurfaceHolder holder) {
        if (camera != null || checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            camera = Camera.open();
            if (camera == null) {
                return;
            }
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            scanning = true;
            requestFrame();
        } catch (IOException | RuntimeException e) {
            stopCamera();
        }
    }

    private void stopCamera() {
        scanning = false;
        if (camera != null) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** Starts reading frames again after a result was handed on. */
    protected void restartScan() {
        if (camera != null && !scanning) {
            scanning = true;
            requestFrame();
        }
    }

    /** Takes one preview frame and hands it on as a bitmap (null without a camera). */
    protected void capturePreviewFrame(final PreviewFrameCallback callback) {
        if (camera == null) {
            callback.onFrame(null);
            return;
        }
        camera.setOneShotPreviewCallback((data, cam) -> {
            Camera.Size size = cam.getParameters().getPreviewSize();
            android.graphics.Bitmap bitmap = null;
            if (data != null && size != null) {
                android.graphics.YuvImage yuv = new android.graphics.YuvImage(data,
                        android.graphics.ImageFormat.NV21, size.width, size.height, null);
                java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
                yuv.compressToJpeg(new android.graphics.Rect(0, 0, size.width, size.height), 90, out);
                byte[] jpeg = out.toByteArray();
                bitmap = android.graphics.BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
            }
            callback.onFrame(bitmap);
            requestFrame();
        });
    }

    public interface PreviewFrameCallback {
        void onFrame(android.graphics.Bitmap bitmap);
    }

    private void requestFrame() {
        if (camera != null && scanning) {
            camera.setOneShotPreviewCallback((data, cam) -> {
                Camera.Size size = cam.getParameters().getPreviewSize();
                Handler handler = decodeHandler;
                if (handler != null && data != null && size != null) {
                    handler.post(() -> decodeFrame(data, size.width, size.height));
                }
            });
        }
    }

    private void decodeFrame(byte[] data, int width, int height) {
        Result result = null;
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0,
                    width, height, false);
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException | IllegalArgumentException e) {
            // no code in this frame
        } finally {
            reader.reset();
        }
        final Result found = result;
        mainHandler.post(() -> {
            if (found != null && scanning) {
                scanning = false;
                onScanResult(found, new Bundle());
            } else {
                requestFrame();
            }
        });
    }
}
