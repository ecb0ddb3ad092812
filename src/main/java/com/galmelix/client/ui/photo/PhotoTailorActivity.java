/*
 * Crops a local image file into either a horizontal or a vertical shape, chosen with two radio
 * buttons, and hands the result to the upload screen. initContentView runs initViews, which sets
 * up the toolbar and the confirm handler, and then setupImage. setupImage loads the image into
 * both zoom views of the clip layout, taking the EXIF orientation into account, and wires the
 * radio buttons. The radio listeners and the confirm handler share cropMode. Confirm writes the
 * clip to savePath plus defaultFileName, launches UploadingWorksActivity with that path, returns
 * RESULT_OK and finishes. onDestroy clears the views and recycles any bitmaps it holds.
 */
package com.galmelix.client.ui.photo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.view.View;
import android.widget.RadioButton;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.ui.works.UploadingWorksActivity;
import com.galmelix.client.util.RoundedCornersTransform;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.galmelix.client.ui.photo.squarecrop.ClipImageLayout;
import com.ixnezo.util.LogOut;
import com.ixnezo.util.PhotoUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;

import unnamed.ImageOptions;
import unnamed.ImageRequests;
import unnamed.ImageResource;
import unnamed.ImageViewResourceTarget;
import unnamed.ImageTransition;

/**
 * 图片裁剪
 */
public class PhotoTailorActivity extends IGalleryBaseActivity {

    private ClipImageLayout clipLayout;
    private RadioButton verticalRadio;
    private RadioButton horizontalRadio;
    /**
     * Each radio has a bottom icon, and only the icon of the selected radio is visible.
     */
    private View verticalIcon;  // radio 的底部图标
    private View horizontalIcon;
    /**
     * "2" selects the horizontal clip, which is the default, and "1" the vertical clip; the radio
     * listeners set it and the confirm handler reads it.
     */
    private String cropMode = "2";  // 裁剪模式
    private Bitmap sourceBitmap;
    private Bitmap croppedBitmap;
    private Bitmap rotatedBitmap = null;
    /*** 图片裁切后保存到文件 */
    String savePath = ImageOptions.getSaveDir(this);
    /**
     * Created once per activity instance, so the clip is always written to savePath followed by
     * this name.
     */
    String defaultFileName = PhotoUtil.createDefaultName();

    /**
     * Passed to UploadingWorksActivity.launch and matched in onActivityResult.
     */
    private static final int CROP_REQUEST_CODE = 1;
    /**
     * 开始图片裁切
     *
     * @param activity
     */
    public static void start(Activity activity, String uriImage, int requestCode) {
        // The file path goes in the "uriImage" extra, which setupImage reads back.
        Intent intent = new Intent(activity, PhotoTailorActivity.class);
        intent.putExtra("uriImage", uriImage);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 开始图片裁切
     *
     * @param activity
     */
    public static void start(Activity activity, Uri uri) {
        // Sets the URI as the intent data and launches without asking for a result.
        Intent intent = new Intent(activity, PhotoTailorActivity.class);
        intent.setData(uri);
        activity.startActivity(intent);
    }

    protected void initViews() {
        verticalIcon = findViewById(R.id.btn_v_icon);
        horizontalIcon = findViewById(R.id.btn_h_icon);
        clipLayout = (ClipImageLayout) findViewById(R.id.id_clipImageLayout);
        verticalRadio = (RadioButton) findViewById(R.id.rbtn_v);
        horizontalRadio = (RadioButton) findViewById(R.id.rbtn_h);
        // btnLeft and btnRight are toolbar buttons inherited from the base activity.
        btnLeft.setImageResource(R.mipmap.exit_background_white);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setImageResource(R.mipmap.duihao_white);
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Disabled at once so a second tap cannot clip again and start a second upload
                // screen.
                btnRight.setEnabled(false);

                String path = null;

                String modelType = "";
                // The model type is the reverse of cropMode: mode "2" clips horizontally and sends
                // "1", and mode "1" clips vertically and sends "2".
                if (cropMode.equals("2")) {
                    modelType = "1";
                    path = clipLayout.clipH(savePath + defaultFileName);

                }
                if (cropMode.equals("1")) {
                    modelType = "2";
                    path = clipLayout.clipV(savePath + defaultFileName);
                }
                // The upload screen is started before this activity finishes, with path set by
                // whichever clip ran.
                UploadingWorksActivity.launch(PhotoTailorActivity.this, path, modelType, CROP_REQUEST_CODE);

                // RESULT_OK tells the caller that the crop was confirmed.
                setResult(RESULT_OK);
                finish();

                System.gc();//回收
                System.runFinalization();

            }
        });
    }

    protected void setupImage() {

        // The path comes from the "uriImage" extra set by start(Activity, String, int).
        final String imagePath = getIntent().getStringExtra("uriImage");
        try {
            try {
                ExifInterface exifInterface = new ExifInterface(imagePath);
                // Reads ORIENTATION_NORMAL when the file has no orientation tag, which leaves
                // degree at 0.
                int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                LogOut.e("开始裁剪  lmn ", " orientation = " + orientation);
                int degree = 0;
                // Only the three pure rotations set a degree; flipped or transposed orientations
                // fall through and keep 0.
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        degree = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        degree = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        degree = 270;
                        break;
                    default:
                        break;
                }

                if (degree > 0) {
                    rotatedBitmap = loadRotatedImage(imagePath, degree);
                } else {
                    ImageLoader.getInstance().displayImage("file://" + imagePath, clipLayout.mZoomImageViewV);
                    ImageLoader.getInstance().displayImage("file://" + imagePath, clipLayout.mZoomImageViewH);
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        } finally {

        }


        // Shows only the vertical icon and switches the layout to the vertical clip area, which
        // the confirm handler then uses.
        verticalRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("ResourceAsColor")
            public void onClick(View v) {
                verticalIcon.setVisibility(View.VISIBLE);
                horizontalIcon.setVisibility(View.GONE);
                cropMode = "1";
                clipLayout.sethVertical();
            }
        });

        // Mirror of the vertical listener, switching back to the default horizontal mode.
        horizontalRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("ResourceAsColor")
            public void onClick(View v) {
                horizontalIcon.setVisibility(View.VISIBLE);
                verticalIcon.setVisibility(View.GONE);
                cropMode = "2";
                clipLayout.sethHorizontal();
            }
        });
    }

    /**
     * Starts two asynchronous loads of the same file, one per zoom view, with a
     * RoundedCornersTransform made with 0.0F. It returns the croppedBitmap field at once, without
     * waiting for either load.
     */
    public Bitmap loadRotatedImage(final String path, final int degree) {

        ImageRequests.with(this).load("file://" + path)
                .asBitmap()
                .transform(new BitmapTransformation[]{new RoundedCornersTransform(this, 0.0F)})
                .into(new ImageViewResourceTarget(clipLayout.mZoomImageViewV) {
                    @Override
                    public void onResourceReady(final ImageResource resource, final ImageTransition<? super ImageResource> animation) {
                        super.onResourceReady(resource, animation);

                    }
                });

        ImageRequests.with(this).load("file://" + path)
                .asBitmap()
                .transform(new BitmapTransformation[]{new RoundedCornersTransform(this, 0.0F)})
                .into(new ImageViewResourceTarget(clipLayout.mZoomImageViewH) {
                    @Override
                    public void onResourceReady(final ImageResource resource, final ImageTransition<? super ImageResource> animation) {
                        super.onResourceReady(resource, animation);
                    }
                });

        return croppedBitmap;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The views let go of their bitmaps before those bitmaps are recycled below, so they never
        // draw a recycled bitmap.
        clipLayout.mZoomImageViewV.setImageBitmap(null);
        clipLayout.mZoomImageViewH.setImageBitmap(null);
        // The isRecycled check keeps a bitmap from being recycled a second time.
        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            sourceBitmap.recycle();
        }
        if (croppedBitmap != null && !croppedBitmap.isRecycled()) {
            croppedBitmap.recycle();
        }
        if (rotatedBitmap != null && !rotatedBitmap.isRecycled()) {
            rotatedBitmap.recycle();
        }

        // Nulling the view fields drops the activity's references to them after destruction.
        clipLayout = null;
        verticalRadio = null;
        horizontalRadio = null;

        verticalIcon = null;
        horizontalIcon = null;
        retainedReference = null;
        System.gc();//回收
        System.runFinalization();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled upload leaves this activity open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CROP_REQUEST_CODE:
                    // A successful upload screen passes RESULT_OK back through this activity to
                    // its own caller.
                    setResult(RESULT_OK);
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_photo_tailor;
    }

    @Override
    protected void initContentView() {
        // initViews must run first because setupImage uses clipLayout, the radios and the icons
        // that it looks up.
        initViews();
        setupImage();
    }

    /**
     * No listeners are set here; initViews and setupImage set all of them.
     */
    @Override
    protected void setContentListener() {

    }
}
