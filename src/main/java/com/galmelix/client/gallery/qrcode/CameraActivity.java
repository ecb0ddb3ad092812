package com.galmelix.client.gallery.qrcode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dtr.zxing.activity.BaseCaptureActivity;
import com.galmelix.client.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * The scanner screen of the gallery: a camera preview with two modes, reading QR codes
 * (operateType 1) and taking a picture for artwork recognition (operateType 2). A subclass gets
 * each code read in {@link #getInfo(String)} and each picture taken in {@link #takePic(Bitmap)};
 * the click hooks let it act before or after the mode changes.
 */
public abstract class CameraActivity extends BaseCaptureActivity {

    public static final int OPERATE_QRCODE = 1;
    public static final int OPERATE_AI = 2;

    /** 1: reading QR codes; 2: artwork recognition from a picture. */
    protected int operateType = OPERATE_QRCODE;

    protected RelativeLayout topRl;
    protected ImageView backImg;
    protected TextView titleTv;
    protected ImageView helpImg;
    protected ImageView switchImg;
    protected ViewfinderView viewfinderView;
    protected ImageView capturePreImg;
    protected ImageView blinkImg;
    protected ImageView mIgPreview;
    protected LinearLayout bottomLl;
    protected TextView qrCodeTv;
    protected TextView aiTv;
    protected ImageView captureImg;

    /** The picture picked from the album in recognition mode. */
    protected String aiLocalImg;

    /** A code read from the preview or from a picture; empty when a picture held none. */
    public abstract void getInfo(String s);

    @Override
    protected void initViews() {
        FrameLayout root = (FrameLayout) actionView.getParent();
        int pad = dp(12);

        viewfinderView = new ViewfinderView(this);
        root.addView(viewfinderView, 1, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        viewfinderView.setPaintLabel(getString(R.string.scan_desc));

        mIgPreview = newImage(root);
        capturePreImg = newImage(root);
        blinkImg = new ImageView(this);
        blinkImg.setBackgroundColor(0x80FFFFFF);
        blinkImg.setVisibility(View.GONE);
        root.addView(blinkImg, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        topRl = new RelativeLayout(this);
        backImg = new ImageView(this);
        backImg.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        backImg.setPadding(pad, pad, pad, pad);
        backImg.setOnClickListener(v -> finish());
        RelativeLayout.LayoutParams backLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        backLp.addRule(RelativeLayout.ALIGN_PARENT_START);
        topRl.addView(backImg, backLp);

        titleTv = new TextView(this);
        titleTv.setTextColor(Color.WHITE);
        titleTv.setText(R.string.scan_title);
        titleTv.setVisibility(View.GONE);
        RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        topRl.addView(titleTv, titleLp);

        switchImg = new ImageView(this);
        switchImg.setId(View.generateViewId());
        switchImg.setImageResource(android.R.drawable.ic_menu_rotate);
        switchImg.setPadding(pad, pad, pad, pad);
        switchImg.setOnClickListener(v -> switchClick());
        RelativeLayout.LayoutParams switchLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        switchLp.addRule(RelativeLayout.ALIGN_PARENT_END);
        topRl.addView(switchImg, switchLp);

        helpImg = new ImageView(this);
        helpImg.setImageResource(android.R.drawable.ic_menu_help);
        helpImg.setPadding(pad, pad, pad, pad);
        helpImg.setOnClickListener(v -> helpClick());
        RelativeLayout.LayoutParams helpLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        helpLp.addRule(RelativeLayout.START_OF, switchImg.getId());
        topRl.addView(helpImg, helpLp);

        root.addView(topRl, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        // The top-right text button of the capture screen opens the album.
        actionView.setText(R.string.camera_roll);
        actionView.setOnClickListener(v -> picImgFromLocal());
        FrameLayout.LayoutParams actionLp = (FrameLayout.LayoutParams) actionView.getLayoutParams();
        actionLp.gravity = Gravity.BOTTOM | Gravity.END;
        actionView.bringToFront();

        bottomLl = new LinearLayout(this);
        bottomLl.setGravity(Gravity.CENTER);
        bottomLl.setPadding(pad, pad, pad, pad * 4);
        qrCodeTv = newTab(R.string.scan_tab_qrcode);
        qrCodeTv.setOnClickListener(v -> qrCodeClick());
        captureImg = new ImageView(this);
        captureImg.setImageResource(android.R.drawable.ic_menu_camera);
        captureImg.setPadding(pad, pad, pad, pad);
        captureImg.setOnClickListener(v -> captureClick());
        aiTv = newTab(R.string.scan_tab_ai);
        aiTv.setOnClickListener(v -> aiClick());
        bottomLl.addView(qrCodeTv);
        bottomLl.addView(captureImg);
        bottomLl.addView(aiTv);
        root.addView(bottomLl, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        showMode();
    }

    @Override
    public void onScanResult(Result rawResult, Bundle bundle) {
        getInfo(rawResult == null ? "" : rawResult.getText());
    }

    /** Only QR codes are read: the mode tabs and the capture button are hidden. */
    protected void scanOnlyModel() {
        operateType = OPERATE_QRCODE;
        bottomLl.setVisibility(View.GONE);
        switchImg.setVisibility(View.INVISIBLE);
        showMode();
    }

    /** Reading codes goes on after a result was shown. */
    protected void continuePreview() {
        if (operateType == OPERATE_QRCODE) {
            restartScan();
        }
    }

    public void qrCodeClick() {
        if (operateType == OPERATE_QRCODE) {
            return;
        }
        operateType = OPERATE_QRCODE;
        showMode();
        restartScan();
    }

    public void aiClick() {
        operateType = OPERATE_AI;
        showMode();
    }

    public void switchClick() {
        if (operateType == OPERATE_QRCODE) {
            aiClick();
        } else {
            qrCodeClick();
        }
    }

    /** In recognition mode, takes the picture in the preview and hands it to takePic. */
    public void captureClick() {
        if (operateType != OPERATE_AI) {
            return;
        }
        capturePreviewFrame(bitmap -> {
            if (bitmap != null) {
                takePic(bitmap);
            }
        });
    }

    /** A picture was taken in recognition mode. */
    public void takePic(Bitmap bitmap) {
        blinkImg.setVisibility(View.VISIBLE);
    }

    public void helpClick() {
    }

    public void picImgFromLocal() {
    }

    /** Reads a QR code from a picture in the album and hands its text (empty when none) to getInfo. */
    protected void decodeLocalPic(String path) {
        String text = "";
        Bitmap bitmap = TextUtils.isEmpty(path) ? null : BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            try {
                Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                        new RGBLuminanceSource(width, height, pixels))));
                text = result.getText();
            } catch (Exception e) {
                text = "";
            }
        }
        getInfo(text);
    }

    protected void setAiLocaImg(String path) {
        this.aiLocalImg = path;
    }

    /** A recognition request ended: the waiting shade goes, and with hideImage the picture too. */
    protected void resetAi(boolean hideImage) {
        blinkImg.setVisibility(View.GONE);
        if (hideImage) {
            capturePreImg.setVisibility(View.GONE);
            mIgPreview.setVisibility(View.GONE);
        }
    }

    private void showMode() {
        boolean qrcode = operateType == OPERATE_QRCODE;
        viewfinderView.setVisibility(qrcode ? View.VISIBLE : View.GONE);
        captureImg.setVisibility(qrcode ? View.INVISIBLE : View.VISIBLE);
        qrCodeTv.setAlpha(qrcode ? 1f : 0.5f);
        aiTv.setAlpha(qrcode ? 0.5f : 1f);
    }

    private ImageView newImage(FrameLayout root) {
        ImageView imageView = new ImageView(this);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setVisibility(View.GONE);
        root.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    private TextView newTab(int text) {
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setPadding(dp(16), dp(8), dp(16), dp(8));
        return textView;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
