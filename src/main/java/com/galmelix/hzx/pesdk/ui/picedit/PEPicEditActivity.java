/*
 * Lets the user rotate, flip and crop one image at a fixed or free aspect ratio, and hands the
 * chosen edit back to the caller as numbers rather than as a new bitmap. Setup loads the file
 * named by the "srcPath" extra into a preview bitmap and either replays a saved edit from the
 * "PIC_EDIT_BEAN" extra or restores the last ratio from shared preferences. Button clicks then
 * update the preview bitmap, the rotation and flip fields and the crop mode. Confirm packs those
 * fields with the crop rect into the result intent.
 */
package com.galmelix.hzx.pesdk.ui.picedit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galmelix.hzx.pesdk.R;
import com.galmelix.hzx.pesdk.bean.PicEditBean;
import com.galmelix.hzx.pesdk.core.base.PEBaseActivity;
import com.galmelix.hzx.pesdk.navigator.PEImageEditComponent;
import com.galmelix.hzx.pesdk.ui.picedit.simplecropview.CropImageView;
import com.galmelix.hzx.pesdk.ui.picedit.utils.Consts;
import com.galmelix.hzx.pesdk.utils.BitmapUtils;
import com.galmelix.hzx.pesdk.utils.FileUtil;
import com.galmelix.hzx.pesdk.utils.SharedPreferencesUtils;

import java.io.IOException;

public class PEPicEditActivity extends PEBaseActivity implements View.OnClickListener {
    public static final int RATE_ORIGINAL = 0;  // 原图
    public static final int RATE_9_16 = 1;  // 9:16
    public static final int RATE_16_9 = 2;  // 16:9
    public static final int RATE_3_4 = 3;  // 3:4
    public static final int RATE_4_3 = 4;  // 4:3

    /**
     * Shared-preferences key for the last chosen ratio; setCropMode writes it on every call,
     * including the restores during setup.
     */
    private static final String LAST_RATE_POS = "last_rate_pos";

    private CropImageView cropImageView;

    private ImageView iv1_cancel;
    private ImageView iv4_confirm;


    private ImageView freeCropIcon;   // 原始比例
    private ImageView ratio9x16Icon;   // 比例裁剪9:16
    private ImageView ratio16x9Icon;  // 比例裁剪16:9
    private ImageView ratio3x4Icon;    // 比例裁剪3:4
    private ImageView ratio4x3Icon; // 比例裁剪为4:3

    private RelativeLayout rotateLayout; // 顺时针旋转90度
    private RelativeLayout flipLayout;  // 水平翻转

    /**
     * Both drawable arrays and ivs are indexed by the RATE_ constants, so all three must keep the
     * same 0..4 order.
     */
    private int[] imageViewBlueBg = {R.drawable.pe_picedit_1_1_blue, R.drawable.pe_picedit_9_16_blue, R.drawable.pe_picedit_16_9_blue, R.drawable.pe_picedit_3_4_blue, R.drawable.pe_picedit_4_3_blue};
    private int[] imageViewGrayBg = {R.drawable.pe_picedit_1_1_black, R.drawable.pe_picedit_9_16_black, R.drawable.pe_picedit_16_9_black, R.drawable.pe_picedit_3_4_black, R.drawable.pe_picedit_4_3_black};
    private ImageView[] ivs = null;

    private String mSrcPath;

    /**
     * The preview as currently shown: each rotate or flip replaces it with a transformed copy, so
     * its width and height swap after an odd number of rotations.
     */
    private Bitmap tmpBitmap;

    /**
     * Each flip factor is 1 or -1 and is kept in the source image's axes, not the screen's; a
     * saved bean with flipX 0 is therefore read as "never edited".
     */
    private int mFlipX = 1;
    private int mFlipY = 1;
    /**
     * Clockwise rotation in degrees, kept to 0, 90, 180 or 270.
     */
    private int mRotate = 0;

    /**
     * Set to the same width as mOriginWidth during setup and never changed here, so the scale
     * built from the pair stays 1.
     */
    private int mScaleWidth = 0;

    private int mOriginWidth = 0;

    private int rateType = RATE_ORIGINAL;

    @Override
    protected int getContentLayout() {
        return R.layout.pe_activity_picedit;
    }

    @Override
    protected void initConfigBeforeLayout() {

    }

    @Override
    protected void initContentView() {
        initField();
    }


    public void initField() {
        bindActivityWithPermission(this);
        cropImageView = (CropImageView) findViewById(R.id.activity_PicEdit_civ0);
        iv1_cancel = (ImageView) findViewById(R.id.activity_PicEdit_iv1);
        rotateLayout = (RelativeLayout) findViewById(R.id.activity_PicEdit_rl0);
        flipLayout = (RelativeLayout) findViewById(R.id.activity_PicEdit_rl1);
        iv4_confirm = (ImageView) findViewById(R.id.activity_PicEdit_iv4);


        freeCropIcon = (ImageView) findViewById(R.id.activity_PicEdit_iv5);     // 原始的比例
        ratio9x16Icon = (ImageView) findViewById(R.id.activity_PicEdit_iv6);    //  9:16
        ratio16x9Icon = (ImageView) findViewById(R.id.activity_PicEdit_iv7);    //  16:9
        ratio3x4Icon = (ImageView) findViewById(R.id.activity_PicEdit_iv8);        // 3:4
        ratio4x3Icon = (ImageView) findViewById(R.id.activity_PicEdit_iv9);      // 4:3

        ivs = new ImageView[]{freeCropIcon, ratio9x16Icon, ratio16x9Icon, ratio3x4Icon, ratio4x3Icon};


        // The same path is used for the preview and for region decoding in getBitmapByOriginal.
        mSrcPath = getIntent().getStringExtra("srcPath");
        PicEditBean picEditBean = getIntent().getParcelableExtra("PIC_EDIT_BEAN");

        tmpBitmap = FileUtil.getBitmap(mSrcPath);  // 用于显示预览的原图
        mOriginWidth = tmpBitmap.getWidth();
        mScaleWidth = tmpBitmap.getWidth();

        // The default; the saved edit's ratio below, or on a fresh open the posted restore,
        // replaces it.
        cropImageView.setCropMode(CropImageView.CropMode.FIT_IMAGE);    // 默认的裁剪

        // flipX is only ever 1 or -1 once set, so a nonzero value marks a bean from an earlier
        // confirmed edit.
        if (picEditBean != null && picEditBean.getFlipX() != 0) {//之前编辑过
            mFlipX = picEditBean.getFlipX();
            mFlipY = picEditBean.getFlipY();
            mRotate = picEditBean.getRotate();

            // Replays the saved flips and rotation on the fresh decode so the preview matches the
            // state the crop rect was saved against.
            tmpBitmap = BitmapUtils.turnRotateBitmap(tmpBitmap, mFlipX, mFlipY, mRotate);
            cropImageView.setImageBitmap(tmpBitmap);
            setCropMode(picEditBean.getRateType());
            // Posted so the saved rect is applied after the bitmap and crop mode set just above
            // have been handed to the view.
            cropImageView.post(new Runnable() {
                @Override
                public void run() {
                    cropImageView.setResultRect(picEditBean.getLeft(), picEditBean.getTop(), picEditBean.getRight(), picEditBean.getBottom());
                }
            });
        } else {
            cropImageView.setImageBitmap(tmpBitmap);
            // The stored ratio is applied from a posted task, after the bitmap is set; this still
            // calls setCropMode, which marks an operation even if the user changes nothing.
            cropImageView.post(new Runnable() {
                @Override
                public void run() {
                    setCropMode((Integer) SharedPreferencesUtils.getParam(PEPicEditActivity.this, LAST_RATE_POS, RATE_ORIGINAL));  // 恢复上次选择的比例
                }
            });

        }

        cropImageView.setDebug(false);

        iv1_cancel.setOnClickListener(this);   // 取消图片编辑
        rotateLayout.setOnClickListener(this);     // 顺时针旋转用户照片
        flipLayout.setOnClickListener(this);   // 水平翻转照片
        iv4_confirm.setOnClickListener(this);   // 确定图片编辑

        freeCropIcon.setOnClickListener(this);             // 原始的比例
        ratio9x16Icon.setOnClickListener(this);    //  9:16
        ratio16x9Icon.setOnClickListener(this);    //  16:9
        ratio3x4Icon.setOnClickListener(this);        // 3:4
        ratio4x3Icon.setOnClickListener(this);      // 4:3

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.activity_PicEdit_iv1) {  // 取消
            finish();
        } else if (id == R.id.activity_PicEdit_rl0) {  // 顺时针旋转用户照片
            // Marks the edit as changed so confirm returns a result; without any such call confirm
            // just finishes.
            Consts.hasOperation = true;
            tmpBitmap = BitmapUtils.rotateBitmap(tmpBitmap, 90);
            // The modulo wraps a fourth turn: 270 + 90 gives 0.
            mRotate = (mRotate + 90) % 360;
            cropImageView.setImageBitmap(tmpBitmap);
        } else if (id == R.id.activity_PicEdit_rl1) {  // 水平翻转照片
            Consts.hasOperation = true;
            tmpBitmap = BitmapUtils.turnBitmap(tmpBitmap, -1, 1);
            // The preview is always flipped on screen-horizontal; at 0 or 180 degrees that is the
            // source's x axis, at 90 or 270 it is the source's y axis. Example: rotate once (90)
            // then flip, and mFlipY becomes -1 while mFlipX stays 1.
            if (mRotate == 0 || mRotate == 180) {  // 旋转后的水平方向对应原图的哪一轴
                mFlipX = mFlipX * -1;
            } else {
                mFlipY = mFlipY * -1;
            }
            cropImageView.setImageBitmap(tmpBitmap);
        } else if (id == R.id.activity_PicEdit_iv4) {  // 裁剪完成，返回裁剪参数
            // When no operation was recorded, no result is set and the caller receives whatever
            // result code the base activity reports by default.
            if (Consts.hasOperation) {
                Rect rect = cropImageView.getResultCropRect();
                Intent intent = new Intent();
                intent.putExtra("ROTATE", mRotate);
                intent.putExtra("FLIPX", mFlipX);
                intent.putExtra("FLIPY", mFlipY);
                intent.putExtra("TOP", rect.top);
                intent.putExtra("LEFT", rect.left);
                intent.putExtra("RIGHT", rect.right);
                intent.putExtra("BOTTOM", rect.bottom);
                intent.putExtra("RATE_TYPE", rateType);

                // The result carries parameters only; the caller must replay rotation, flips and
                // crop on the source itself.
                setResult(PEImageEditComponent.SCANNER_RESULT_CODE, intent);
            }
            finish();
        } else if (id == R.id.activity_PicEdit_iv5) {           // 原始的比例
            setCropMode(RATE_ORIGINAL);
        } else if (id == R.id.activity_PicEdit_iv6) {  //  9:16
            setCropMode(RATE_9_16);
        } else if (id == R.id.activity_PicEdit_iv7) {  //  16:9
            setCropMode(RATE_16_9);
        } else if (id == R.id.activity_PicEdit_iv8) {    //  3:4
            setCropMode(RATE_3_4);
        } else if (id == R.id.activity_PicEdit_iv9) {  // 4:3
            setCropMode(RATE_4_3);
        }
    }

    /**
     * Rebuilds the cropped image from the file at full quality: maps the on-screen crop rect back
     * into source-image coordinates, decodes only that region, then applies the flips and
     * rotation. Returns null if the decoder throws IOException.
     */
    private Bitmap getBitmapByOriginal() {
        Bitmap bitmap = null;
        try {

            Rect rect = new Rect();

            Matrix matrix = new Matrix();
            // Both widths come from the same decoded bitmap, so scale is 1 and the inverse matrix
            // below leaves the rect unchanged.
            float scale = mScaleWidth * 1.0f / mOriginWidth;
            matrix.postScale(scale, scale);

            Rect cropRect = cropImageView.getResultCropRect();   // 获取裁剪区域

            // Each branch undoes the rotation (and per axis the flip) by swapping axes and
            // mirroring against the preview's size. Example at 90 degrees, no flips: a crop with
            // top 10 maps to source left 10, and right 300 on a 400-wide preview maps to source
            // top 100.
            if (mRotate == 0) {
                rect.left = mFlipX == 1 ? cropRect.left : tmpBitmap.getWidth() - cropRect.right;
                rect.right = mFlipX == 1 ? cropRect.right : tmpBitmap.getWidth() - cropRect.left;

                rect.top = mFlipY == 1 ? cropRect.top : tmpBitmap.getHeight() - cropRect.top;
                rect.bottom = mFlipY == 1 ? cropRect.bottom : tmpBitmap.getHeight() - cropRect.bottom;
            } else if (mRotate == 90) {
                rect = new Rect();
                rect.left = mFlipX == 1 ? cropRect.top : tmpBitmap.getHeight() - cropRect.top;
                rect.right = mFlipX == 1 ? cropRect.bottom : tmpBitmap.getHeight() - cropRect.bottom;

                rect.top = mFlipY == 1 ? tmpBitmap.getWidth() - cropRect.right : cropRect.right;
                rect.bottom = mFlipY == 1 ? tmpBitmap.getWidth() - cropRect.left : cropRect.left;
            } else if (mRotate == 180) {
                rect = new Rect();
                rect.left = mFlipX == 1 ? tmpBitmap.getWidth() - cropRect.right : cropRect.right;
                rect.right = mFlipX == 1 ? tmpBitmap.getWidth() - cropRect.left : cropRect.left;

                rect.top = mFlipY == 1 ? tmpBitmap.getHeight() - cropRect.bottom : cropRect.bottom;
                rect.bottom = mFlipY == 1 ? tmpBitmap.getHeight() - cropRect.top : cropRect.top;
            } else if (mRotate == 270) {
                rect = new Rect();
                rect.left = mFlipX == 1 ? tmpBitmap.getHeight() - cropRect.bottom : cropRect.bottom;
                rect.right = mFlipX == 1 ? tmpBitmap.getHeight() - cropRect.top : cropRect.top;

                rect.top = mFlipY == 1 ? cropRect.left : tmpBitmap.getWidth() - cropRect.left;
                rect.bottom = mFlipY == 1 ? cropRect.right : tmpBitmap.getWidth() - cropRect.right;
            }

            // Undoes the scale so the rect is in the file's pixel grid; the casts below truncate
            // any fractions.
            Matrix matrix2 = new Matrix();
            matrix.invert(matrix2);    // 获取之前的逆矩阵

            RectF dst = new RectF();
            matrix2.mapRect(dst, new RectF(rect.left, rect.top, rect.right, rect.bottom));

            Rect result = new Rect((int) dst.left, (int) dst.top, (int) dst.right, (int) dst.bottom);

            // Region decoding reads only the needed part of the file instead of the whole image.
            BitmapRegionDecoder mBitmapRegionDecoder = BitmapRegionDecoder.newInstance(mSrcPath, false);
            bitmap = mBitmapRegionDecoder.decodeRegion(result, new BitmapFactory.Options());

            // Flips are applied before rotation because they were recorded in source axes, so they
            // must act on the unrotated region.
            bitmap = BitmapUtils.turnBitmap(bitmap, mFlipX, mFlipY);

            if (mRotate == 90) {
                bitmap = BitmapUtils.rotateBitmap(bitmap, 90);
            } else if (mRotate == 180) {
                bitmap = BitmapUtils.rotateBitmap(bitmap, 180);
            } else if (mRotate == 270) {
                bitmap = BitmapUtils.rotateBitmap(bitmap, 270);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }


    /**
     * Single entry point for ratio changes from setup and from the five ratio buttons: sets the
     * view's mode, records rateType for the result, persists it and updates the icons.
     */
    private void setCropMode(int rateType) {
        Consts.hasOperation = true;
        SharedPreferencesUtils.setParam(this, LAST_RATE_POS, rateType);
        // A value outside 0..4 matches no case, leaving the view's mode and this.rateType
        // unchanged, though the value is still persisted.
        switch (rateType) {
            case RATE_ORIGINAL:
                cropImageView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
                this.rateType = RATE_ORIGINAL;
                break;
            case RATE_3_4:          // 比例裁剪3:4
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                this.rateType = RATE_3_4;
                break;
            case RATE_4_3:        // 比例裁剪为4:3
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                this.rateType = RATE_4_3;
                break;
            case RATE_9_16:       //  9:16
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                this.rateType = RATE_9_16;
                break;
            case RATE_16_9:          //  16:9
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                this.rateType = RATE_16_9;
                break;
        }
        // Uses the parameter, not this.rateType, so an unknown value reaches resetBtStatus as is.
        resetBtStatus(rateType);
    }

    /**
     * 重新设置按钮状态
     */
    private void resetBtStatus(int index) {
        // Exactly one icon turns blue when index is 0..4; any other index leaves all five gray.
        for (int i = 0; i < ivs.length; i++) {
            if (i != index) {
                ivs[i].setImageResource(imageViewGrayBg[i]);
            } else {
                ivs[i].setImageResource(imageViewBlueBg[i]);
            }
        }
    }

}
