/*
 * Lets the user crop an image file into either a vertical or a horizontal frame, then hands the
 * crop result to the works-upload screen. Callers start it through the static helpers, which put
 * the image path, an optional publish type and an optional target width and height into the
 * intent. initContentView binds the views and then reads those extras, loads the image into both
 * zoom views of the clip layout, wires the two frame radio buttons and shows a tip dialog. Tapping
 * the right title button crops with the chosen frame into a cache file. The shared clip callback
 * then opens the upload screen and closes this one with RESULT_OK.
 */
package com.galmelix.client.ui.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.config.CacheManager;
import com.galmelix.client.thirdparty.bean.ClipImgBean;
import com.galmelix.client.thirdparty.view.crop.ClipImageLayout;
import com.galmelix.client.thirdparty.view.crop.ClipZoomImageView;
import com.galmelix.client.ui.works.UploadingNewWorksActivity;
import com.galmelix.client.util.PubDialogUtil;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderBuilder;
import com.task.force.commonacc.sdk.log.Logger;

import java.io.IOException;

/**
 * 图片裁剪页面
 */
public class PhotoClipNewActivity extends IGalleryBaseActivity {
    /**
     * Request code for the upload screen; a RESULT_OK returned with it makes this screen finish
     * with RESULT_OK as well.
     */
    private static final int CROP_SUCC_UPLOADING = 1;

    private ClipImageLayout mClipImageLayout;
    /**
     * Source image path taken from the "uriImage" extra; used for the EXIF read, for loading both
     * views and as the path placed in the clip result bean.
     */
    private String mStrImage;
    /**
     * Overwritten in initData by the "publishType" extra, which makes it null when the extra is
     * absent.
     */
    private String publishType = "uploadingPhoto";
    private RadioButton btnV, btnH;
    private String plates = "1";//1:竖板；2：横板.
    private Bitmap bitmap, returnBm;
    private PubDialogUtil dialog;
    private Bitmap bitmap1 = null;
    /**
     * -1 means no target size was given; both values are passed to the upload screen as strings,
     * so "-1" reaches it in that case.
     */
    private int widthO = -1, heightO = -1;
    /**
     * Frame code handed to the upload screen; it is set in onClick right before clipping starts.
     */
    private String cropPlates = "";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_new_photo_clip_layout;
    }

    /**
     * @param imageUri 图片路径
     */
    public static void startActivityForResult(Activity activity, String imageUri, int requestCode) {
        Intent intent = new Intent(activity, PhotoClipNewActivity.class);
        intent.putExtra("uriImage", imageUri);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * @param imageUri 图片路径
     */
    public static void startActivityForResult(Activity activity, String imageUri, String publishType, int requestCode) {
        Intent intent = new Intent(activity, PhotoClipNewActivity.class);
        intent.putExtra("uriImage", imageUri);
        intent.putExtra("publishType", publishType);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * @param imageUri 图片路径
     */
    public static void startActivityForResult(Activity activity, String imageUri, String publishType, int requestCode, int widthO, int heightO) {
        Intent intent = new Intent(activity, PhotoClipNewActivity.class);
        intent.putExtra("uriImage", imageUri);
        intent.putExtra("publishType", publishType);
        intent.putExtra("width", widthO);
        intent.putExtra("height", heightO);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startActivity(Activity activity, Uri uri) {
        Intent intent = new Intent(activity, PhotoClipNewActivity.class);
        intent.setData(uri);
        activity.startActivity(intent);
    }


    /**
     * Both are computed once per activity instance, so every crop from this screen writes to the
     * same file, path + currentPhotoName.
     */
    String path = CacheManager.getImgDir(mActivity);
    String currentPhotoName = CacheManager.createDefaultName();

    @Override
    protected void initContentView() {
        initViews();
        initData();
    }

    @Override
    protected void setContentListener() {

    }

    /**
     * 初始化视图
     */
    protected void initViews() {
        tvTitle.setText(R.string.app_name);
        mClipImageLayout = (ClipImageLayout) findView(R.id.id_clipImageLayout);
        btnV = (RadioButton) findView(R.id.rbtn_v);
        btnH = (RadioButton) findView(R.id.rbtn_h);
        btnRightText.setVisibility(View.VISIBLE);
        btnRightText.setText(R.string.activity_new_photo_clip_next_txt);
        btnRightText.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    protected void initData() {

        Intent intent = getIntent();
        mStrImage = intent.getStringExtra("uriImage");
        publishType = getIntent().getStringExtra("publishType");
        // getIntExtra returns the -1 default when the caller used a helper without a size.
        widthO = getIntent().getIntExtra("width", -1);
        heightO = getIntent().getIntExtra("height", -1);

        // The size is applied to the clip layout only when both values were supplied; a single
        // value alone is ignored.
        if (widthO != -1 && heightO != -1) {
            mClipImageLayout.setWidthO(widthO);
            mClipImageLayout.setHeightO(heightO);
        }

        try {
            // ExifInterface throws IOException for an unreadable file; the image is then not
            // loaded, but the finally block still wires the frame buttons and the tip dialog still
            // shows.
            ExifInterface exif = new ExifInterface(mStrImage);
            // A missing orientation tag falls back to 1, the normal orientation, which leaves
            // degree at 0.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
            Logger.YMM().e("开始裁剪  xyz ", " orientation = " + orientation);
            int degree = 0;
            // Only the three plain rotations set a degree; mirrored or unknown orientations keep 0
            // and take the direct load below.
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
            }
            if (degree > 0) {
                bitmap1 = rotateBitmapByDegree(mStrImage, degree);
            } else {
                // The loaded drawable arrives through the listener and is set on both the vertical
                // and the horizontal view, so switching frames shows the same image; the
                // placeholder is used until then.
                CommonImageLoader.getLoader(this).placeholder(R.drawable.default_bg_cdb3dd).load(mStrImage).GetDrawable(new ImageLoaderBuilder.LoadDrawableFinishListener() {
                    @Override
                    public void onLoadFinish(Drawable drawable) {
                        mClipImageLayout.mZoomImageViewV.setImageDrawable(drawable);
                        mClipImageLayout.mZoomImageViewH.setImageDrawable(drawable);
                    }
                });
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            btnV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // plates records the choice that onClick reads; sethVertical switches the
                    // visible frame in the layout.
                    plates = "1";
                    mClipImageLayout.sethVertical();
                }
            });
            btnH.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    plates = "2";
                    mClipImageLayout.sethHorizontal();
                }
            });
        }
        showClipDialog();

    }


    /**
     * Passed to clipH and clipV. start shows a dialog the user cannot dismiss and disables the
     * Next button, which blocks a second crop while one is running.
     */
    private ClipZoomImageView.ClipBitmapCallback mClipBitmapCallback = new ClipZoomImageView.ClipBitmapCallback() {
        @Override
        public void start() {
            PhotoClipNewActivity.this.showDialogNotCanDismiss("");
            btnRightText.setEnabled(false);
        }

        @Override
        public void onProgress() {

        }

        @Override
        public void end(ClipImgBean bean) {
            hideDialog();

            // The bean carries the original source path mStrImage, not the crop output path.
            bean.setPath(mStrImage);
            UploadingNewWorksActivity.startActivity(mActivity, bean, cropPlates, publishType, CROP_SUCC_UPLOADING, String.valueOf(widthO), String.valueOf(heightO));
            // The result is set and the screen finished right after the upload screen is launched,
            // so the caller gets RESULT_OK as soon as the crop completes.
            setResult(RESULT_OK);
            finish();
        }
    };

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Only the Next button is handled here; every other click is left to the base class.
        if (view == btnRightText) {

            Logger.YMM().e(" 图片路径 ", " = " + path + currentPhotoName);

            //裁剪横板图
            if (plates.equals("2")) {
                cropPlates = "1";
                mClipImageLayout.clipH(path + currentPhotoName, mClipBitmapCallback);
            }
            //裁剪竖板图
            if (plates.equals("1")) {
                cropPlates = "2";
                mClipImageLayout.clipV(path + currentPhotoName, mClipBitmapCallback);
            }

        }
    }

    /**
     * 将图片分别加载到竖板和横板视图中，返回 returnBm。
     */
    public Bitmap rotateBitmapByDegree(String url, int orientationDegree) {
        CommonImageLoader.getLoader(this).placeholder(R.drawable.default_bg_cdb3dd).load(url).GetDrawable(new ImageLoaderBuilder.LoadDrawableFinishListener() {
            @Override
            public void onLoadFinish(Drawable drawable) {
                mClipImageLayout.mZoomImageViewV.setImageDrawable(drawable);
            }
        });
        CommonImageLoader.getLoader(this).placeholder(R.drawable.default_bg_cdb3dd).load(url).GetDrawable(new ImageLoaderBuilder.LoadDrawableFinishListener() {
            @Override
            public void onLoadFinish(Drawable drawable) {
                mClipImageLayout.mZoomImageViewH.setImageDrawable(drawable);
            }
        });
        return returnBm;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The images are cleared from both views before the bitmaps are recycled, so neither view
        // keeps a recycled bitmap to draw.
        mClipImageLayout.mZoomImageViewV.setImageBitmap(null);
        mClipImageLayout.mZoomImageViewH.setImageBitmap(null);
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        if (returnBm != null && !returnBm.isRecycled()) {
            returnBm.recycle();
        }
        if (bitmap1 != null && !bitmap1.isRecycled()) {
            bitmap1.recycle();
        }
        mClipImageLayout = null;
        btnV = null;
        btnH = null;
        btnLeftText = null;
        // Both calls are only requests to the runtime and give no guarantee that memory is freed
        // at this point.
        System.gc();
        System.runFinalization();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, and unknown request codes, are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CROP_SUCC_UPLOADING://发布作品
                    setResult(RESULT_OK);
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    public void showClipDialog() {
        LayoutInflater inflater = LayoutInflater.from(PhotoClipNewActivity.this);
        // Inflated with a null parent because the view is handed to the dialog instead of being
        // attached here.
        View view = inflater.inflate(R.layout.igallery_push_equment_null_view, null);

        TextView tipsTitleTv = (TextView) view.findViewById(2131299296);
        tipsTitleTv.setText(R.string.tips);
        TextView tipsTv = (TextView) view.findViewById(R.id.tipsTv);
        tipsTv.setText(R.string.clipNotice);
        TextView pushToBindEquTv = (TextView) view.findViewById(R.id.push_to_bind_equ_tv);
        pushToBindEquTv.setText(R.string.I_know);

        if (null == dialog) {
            dialog = new PubDialogUtil(this, true);
        }

        pushToBindEquTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.showDialog(view);
    }

}
