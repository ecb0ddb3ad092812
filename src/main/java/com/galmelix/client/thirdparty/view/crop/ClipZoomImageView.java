/*
 * Shows a drawable through one matrix that the user can pinch, double-tap and drag, while keeping
 * the image covering a centred crop window. The window's size comes from a side padding and a 16:9
 * or 9:16 shape chosen by mType. onGlobalLayout runs once a drawable is present: it sizes the
 * window, sets the minimum, middle and maximum scales, and places the image. After that, every
 * gesture post-multiplies mScaleMatrix, and checkBorder pulls the edges back to the window. clip
 * snapshots the view, then crops, rescales and saves the window on a background thread. It reports
 * the crop origin and size, mapped back through the matrix and count. Callers must set mType, the
 * padding and widthO/heightO before that first fitting layout pass, because onGlobalLayout reads
 * them only once.
 */
package com.galmelix.client.thirdparty.view.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.galmelix.client.thirdparty.bean.ClipImgBean;
import com.galmelix.client.thirdparty.utils.BitmapUtil;
import com.galmelix.client.thirdparty.utils.DensityUtils;
import com.task.force.commonacc.sdk.log.Logger;

import java.io.File;
import java.io.IOException;

/**
 * 控件作用，可以对图片进行放大，缩小，移动。
 * 控件作用，可以对选中截取图片
 */
public class ClipZoomImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener, View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {
    private static final String TAG = "ClipZoomImageView";

    /**
     * Lets onGlobalLayout fit the image a single time; once it turns false, later layout passes
     * leave the matrix alone.
     */
    private boolean once = true;


    /**
     * True while an AutoScaleRunnable is pending; onDoubleTap ignores taps until run clears it on
     * reaching the target.
     */
    private boolean isAutoScale;

    /**
     * Minimum pixel distance a single move event must cover before dragging starts.
     */
    private int mTouchSlop;


    // 用于存放矩阵的9个值
    private final float[] matrixValues = new float[9];
    // 水平方向与View的边距
    private float mPaddingHor;
    // 垂直方向与View的边距
    private float mPaddingVer;

    // 控制缩放相关模块
    private ScaleGestureDetector mScaleGestureDetector = null;
    /**
     * Holds all zoom and pan; each gesture post-multiplies it and then pushes it with
     * setImageMatrix, and getScale reads its X scale.
     */
    private final Matrix mScaleMatrix = new Matrix();
    // 用于双击缩放
    private GestureDetector mGestureDetector; // 双击时触发的事件

    // 最大缩放级别
    public float SCALE_MAX = 4.0f;
    // 双击放大达到的级别
    private float SCALE_MID = 2.0f;
    // 初始缩放级别
    private float SCALE_MIN = 1.0f;

    /**
     * clip scales the saved image so that its longer side equals this value.
     */
    private float imageMax = 1920f;
    private float imageMin = 1080f;
    //截取 屏幕状态   竖屏    横屏
    public String mType = "vertical";
    //原始宽度与图片宽度的系数
    private float count = 1;
    /**
     * View的宽和高
     **/
    private int xWidth = 1;
    private int yHeight = 1;

    /**
     * 图片最终截取宽
     */
    private int endWidth = 1;
    /**
     * 图片最终截取高
     */
    private int endHeight = 1;

    /**
     * 图片的原始宽度和高度，未设置时为 -1
     */
    private int widthO = -1;
    /**
     * Both are set by the caller; once both are set, onGlobalLayout derives count from widthO, and
     * the vertical branch compares the crop height with heightO.
     */
    private int heightO = -1;

    /**
     * Crop window's top-left corner in view pixels, recorded at layout for horizontal mode;
     * onPostExecute subtracts it from the matrix translation.
     */
    private float xCutH = 0;
    private float yCutH = 0;

    /**
     * Same corner recorded for any mode other than horizontal.
     */
    private float xCutV = 0;
    private float yCutV = 0;

    /**
     * The crop at view resolution, before rescaling; it stays null until a clip's background step
     * succeeds and is returned by getCropBitmap.
     */
    Bitmap createBitmap;

    /**
     * 裁剪 的宽度
     */
    private float mCropWidth;

    /**
     * 裁剪的 高度
     */
    private float mCropHeight;


    /**
     * Animates a double-tap zoom by multiplying by BIGGER or SMALLER around (x, y), reposting
     * every 16 ms, then applies one correcting factor. From a scale of 1.0 toward 2.0, ten steps
     * reach about 1.967 and the eleventh about 2.105, so the correction is 2 / 2.105 ≈ 0.95.
     */
    private class AutoScaleRunnable implements Runnable {
        static final float BIGGER = 1.07f;
        static final float SMALLER = 0.93f;
        private float tmpScale;

        // 缩放的目标值
        private float mTargetScale;
        // 缩放的中心位置
        private float x; // 缩放中心
        private float y;

        public AutoScaleRunnable(float targetScale, float x, float y) {
            this.mTargetScale = targetScale;
            this.x = x;
            this.y = y;

            // The direction is fixed once, here. An equal scale picks SMALLER, so run takes one
            // step down and then corrects straight back.
            if (getScale() < mTargetScale) {
                tmpScale = BIGGER;
            } else {
                tmpScale = SMALLER;
            }

        }

        @Override
        public void run() {
            // 进行缩放
            mScaleMatrix.postScale(tmpScale, tmpScale, x, y);
            checkBorder(); // 超出边界则添加平移
            setImageMatrix(mScaleMatrix);

            // 是否超出预设值 未超出则继续循环，超则设置为预设值
            final float currentScale = getScale();
            // Keeps stepping only while the target lies ahead in the direction of travel.
            if ((tmpScale > 1f && currentScale < mTargetScale) || (tmpScale < 1f && mTargetScale < currentScale)) {
                ClipZoomImageView.this.postDelayed(this, 16);
            } else {
                // Undoes the overshoot so that the scale ends exactly on the target.
                final float deltaScale = mTargetScale / currentScale;
                mScaleMatrix.postScale(deltaScale, deltaScale, x, y);
                checkBorder();
                setImageMatrix(mScaleMatrix);

                isAutoScale = false;
            }
        }
    }


    public ClipZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX scale type is what makes setImageMatrix drive the drawing.
        setScaleType(ScaleType.MATRIX);


        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Blocks a second runnable from fighting the running one over the shared matrix.
                if (isAutoScale)
                    return true;
                // 双击时进行缩放
                final float x = e.getX();
                final float y = e.getY();
                // Below the middle zoom, the tap zooms in to SCALE_MID at the tap point; otherwise
                // it zooms back to SCALE_MIN. Both values are multiples of the fit scale set at
                // layout.
                if (getScale() < SCALE_MID) {
                    postDelayed(new AutoScaleRunnable(SCALE_MID, x, y), 16);
                    isAutoScale = true;
                } else {
                    postDelayed(new AutoScaleRunnable(SCALE_MIN, x, y), 16);
                    isAutoScale = true;
                }
                return true;
            }
        });

        mScaleGestureDetector = new ScaleGestureDetector(context, this);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The view handles its own touches, and onTouch returns true, so it consumes every event.
        this.setOnTouchListener(this);
    }

    public ClipZoomImageView(Context context) {
        this(context, null);
    }

    /**
     * 自由缩放
     */
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scale = getScale();
        float scaleFactor = detector.getScaleFactor();

        // With no drawable there is nothing to scale; returning true still marks the event as
        // handled for the detector.
        if (getDrawable() == null) return true;


        /**
         * 缩放的范围控制
         */
        if ((scale < SCALE_MAX && scaleFactor > 1.0f) || (scale > SCALE_MIN && scaleFactor < 1.0f)) {
            /**
             * 最大值最小值判断
             */
            if (scaleFactor * scale < SCALE_MIN) {
                // Clamps the factor so the product lands on the limit. With SCALE_MIN 1.0, a scale
                // of 1.2 and a factor of 0.8 give 0.96, so the factor becomes 1.0 / 1.2 ≈ 0.833.
                scaleFactor = SCALE_MIN / scale;
            }
            // Likewise, a scale of 3.8 with a factor of 1.1 would give 4.18, so with SCALE_MAX 4.0
            // the factor becomes about 1.053.
            if (scaleFactor * scale > SCALE_MAX) {
                scaleFactor = SCALE_MAX / scale;
            }
            /**
             * 设置缩放比例
             */
            mScaleMatrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
            // Scaling about the focus point can shift an edge inside the crop window; checkBorder
            // moves it back.
            checkBorder();
            setImageMatrix(mScaleMatrix);
        }
        return true;
    }

    /**
     * 根据当前图片的Matrix获得图片的范围
     */
    private RectF getMatrixRectF() {
        // Maps the drawable's intrinsic bounds through the matrix to get its on-screen rectangle;
        // with no drawable the rectangle stays empty at the origin.
        Matrix matrix = mScaleMatrix;
        RectF rectF = new RectF();
        Drawable d = getDrawable();
        if (null != d) {
            rectF.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            matrix.mapRect(rectF);
        }
        return rectF;
    }

    // 最后一次主触摸点（pointer）的X坐标，Y坐标
    private float mLastX;
    private float mLastY;

    // 判断是否可以拖动
    private boolean isCanDrag;
    // 最后一次触摸点上的数量
    private int lastPointerCount;

    /**
     * 多点触控控制
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A handled double tap ends processing, so that event is not also used for scaling or
        // dragging.
        if (mGestureDetector.onTouchEvent(event))
            return true;
        mScaleGestureDetector.onTouchEvent(event);

        float x = 0, y = 0;
        // Averages all pointers, so a drag follows the fingers' midpoint and a pinch can pan at
        // the same time.
        final int pointerCount = event.getPointerCount();
        // 得到多个touch的中心点
        for (int i = 0; i < pointerCount; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x = x / pointerCount;
        y = y / pointerCount;

        /**
         * 每当触摸点发生变化时，重置mLastX , mLastY
         */
        if (pointerCount != lastPointerCount) {
            isCanDrag = false;
            mLastX = x;
            mLastY = y;
        }

        lastPointerCount = pointerCount;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:

                float dx = x - mLastX;
                float dy = y - mLastY;
                Logger.YMM().e("test", "dx " + dx + "   dy " + dy);
                // mLastX and mLastY are updated on every move, so the slop is tested against each
                // event's own delta.
                if (!isCanDrag) {
                    isCanDrag = isCanDrag(dx, dy);
                }
                if (isCanDrag) {
                    if (getDrawable() != null) {
                        RectF rectF = getMatrixRectF();

                        Log.e("Mars", " rectF.width() : " + rectF.width() + " // " + (getWidth() - 2 * mPaddingHor));
                        Log.e("Mars", " rectF.height() : " + rectF.height() + "dsfds getHeight  " + getHeight() + " // " + (getHeight() - 2 * mPaddingVer));
                        /**
                         * 当不满屏或者边界出现黑边时
                         */
                        if ((int) rectF.width() <= ((int) (getWidth() - 2 * mPaddingHor))) {
                            dx = 0;
                        }
                        if ((int) rectF.height() <= ((int) (getHeight() - 2 * mPaddingVer))) {
                            dy = 0;
                        }
                        /**
                         * 移动
                         */
                        mScaleMatrix.postTranslate(dx, dy);
                        checkBorder();
                        Logger.YMM().e("move ", mScaleMatrix.toShortString());
                        setImageMatrix(mScaleMatrix);
                    }
                }
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Setting the count to zero makes the next gesture's first event take the reset
                // branch.
                lastPointerCount = 0;
                break;
        }


        return true;
    }


    /**
     * 获得当前的缩放比例
     */
    public final float getScale() {
        // Only the X scale is read; every scaling here is uniform, so X and Y stay equal.
        mScaleMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is registered while attached and removed on detach.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    /**
     * "horizontal" gives a 16:9 window and "vertical" a 9:16 one; any other string leaves the fit
     * scale at 1.0 and mCropHeight unchanged.
     */
    public void setScreenScale(String type) {
        this.mType = type;
    }

    @Override
    public void onGlobalLayout() {
        // Returning without clearing once lets a later layout pass try again once a drawable
        // exists.
        if (once) {
            Drawable d = getDrawable();
            if (d == null)
                return;
            int width = getWidth();
            int height = getHeight();
            // 拿到图片的宽和高
            int dw = d.getIntrinsicWidth();
            int dh = d.getIntrinsicHeight();

            if (widthO != -1 && heightO != -1) {
                // Converts drawable pixels to original pixels; a 4000-wide original shown as a
                // 1000-wide drawable gives 4.
                count = (1.0f * widthO) / dw;
            }
            Logger.YMM().e("图片的宽", "  dw" + dw);
            Logger.YMM().e("图片的高", "  dh" + dh);
            float scale = 1.0f;
            /**
             * 设置图片的缩放值，使图片铺满裁剪区域
             */
            mCropWidth = this.getWidth() - 2 * mPaddingHor;
            Log.e("裁剪区域的宽度 ", "  " + mCropWidth);
            if (mType.equals("horizontal")) {
                // The larger of the two fit ratios makes the image cover the window. A 1000 ×
                // 562.5 window and an 800 × 800 drawable give 1.25 and about 0.70, so 1.25 is
                // chosen.
                mCropHeight = (mCropWidth / 16) * 9;
                float scaleW = mCropWidth / dw;
                float scaleH = mCropHeight / dh;
                if (scaleH > scaleW) {
                    scale = scaleH;
                } else {
                    scale = scaleW;
                }
                // Centres the window vertically in the view.
                mPaddingVer = (this.getHeight() - mCropHeight) / 2;
            } else if (mType.equals("vertical")) {
                //最小的间距
                mCropHeight = (mCropWidth / 9) * 16;
                // If heightO is still -1, or the crop would be taller than the view, this branch
                // is taken. It fixes the vertical margin at 50dp and derives a 9:16 width from the
                // height that remains.
                if (mCropHeight > getHeightO() || mCropHeight > this.getHeight()) {
                    // This branch overwrites mPaddingHor, replacing any value given to
                    // setHorizontalPadding.
                    mPaddingVer = DensityUtils.dip2px(getContext(), 50);
                    mCropHeight = this.getHeight() - 2 * mPaddingVer;
                    mCropWidth = (mCropHeight * 9) / 16;
                    mPaddingHor = (this.getWidth() - mCropWidth) / 2;
                } else {
                    mPaddingVer = (this.getHeight() - mCropHeight) / 2;
                }
                float scaleW = mCropWidth / dw;
                float scaleH = mCropHeight / dh;
                if (scaleH > scaleW) {
                    scale = scaleH;
                } else {
                    scale = scaleW;
                }
            }
            Log.e("裁剪区域的高度 ", "  " + mCropHeight);


            // The window's origin is stored per mode for clip's offset mapping.
            if (mType.equals("horizontal")) {
                xCutH = mPaddingHor;
                yCutH = mPaddingVer;
            } else {
                xCutV = mPaddingHor;
                yCutV = mPaddingVer;
            }
            // 初始化缩放比例
            SCALE_MIN = scale;
            // The limits are relative to the cover scale, so pinching never shrinks the image
            // below the window and caps it at four times that size.
            SCALE_MID = scale * 2;
            SCALE_MAX = scale * 4;

            // Centres the intrinsic size first, then scales about the view centre so the image
            // stays centred; with a view 1080 wide and dw 2000, x moves by −460.
            mScaleMatrix.postTranslate((width - dw) / 2, (height - dh) / 2);
            mScaleMatrix.postScale(scale, scale, getWidth() / 2, getHeight() / 2);
            setImageMatrix(mScaleMatrix);

            once = false;
        }
    }


    /**
     * The snapshot is taken here on the main thread, where draw and AsyncTask.execute are meant to
     * be called. The background step crops from that snapshot.
     */
    public void clip(String tempPath, ClipBitmapCallback mClipBitmapCallback) {
        xWidth = getWidth();
        yHeight = getHeight();
        Bitmap bitmap = Bitmap.createBitmap(xWidth, yHeight,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(canvas);
        // Fallback for when no layout pass has sized the window.
        if (mCropWidth <= 0) {
            mCropWidth = this.getWidth() - 2 * mPaddingHor;
        }
        new AsyncTask<String, String, ClipImgBean>() {
            @Override
            protected void onPreExecute() {
                if (mClipBitmapCallback != null) {
                    mClipBitmapCallback.start();
                }
            }

            @Override
            protected ClipImgBean doInBackground(String... params) {
                // Fallback height taken from the mode's aspect ratio.
                if (mCropHeight <= 0) {
                    if (mType.equals("horizontal")) {
                        mCropHeight = (mCropWidth / 16) * 9;
                    } else if (mType.equals("vertical")) {
                        mCropHeight = (mCropWidth / 9) * 16;
                    }
                }
                ClipImgBean mClipImgBean = new ClipImgBean();
                try {
                    // Cuts the window out of the snapshot at the padding offsets.
                    createBitmap = Bitmap
                            .createBitmap(bitmap, (int) mPaddingHor, (int) mPaddingVer,
                                    (int) mCropWidth, (int) mCropHeight);


                    int formerWidth = createBitmap.getWidth();
                    Logger.YMM().e("formerWidth  ", "" + formerWidth);

                    int formerHeight = createBitmap.getHeight();
                    Logger.YMM().e("formerHeight  ", "" + formerHeight);

                    endWidth = formerWidth;
                    endHeight = formerHeight;

                    //缩放系数
                    float coe = 1;
                    float max = Math.max(formerWidth, formerHeight);
                    {
                        // Scales the longer side to imageMax. A 1000 × 1778 crop gives coe ≈ 1.08
                        // and an output of about 1080 × 1920; smaller crops are enlarged.
                        coe = imageMax / max;
                        Matrix matrix = new Matrix();
                        matrix.postScale(coe, coe);
                        Bitmap imgBitmap = Bitmap.createBitmap(createBitmap, 0, 0, formerWidth, formerHeight, matrix, true);


                        int myWidth = imgBitmap.getWidth();
                        Logger.YMM().e("myWidth  ", "" + myWidth);

                        int myHeight = imgBitmap.getHeight();
                        Logger.YMM().e("myHeight  ", "" + myHeight);

                        File file = new File(tempPath);

                        try {
                            // A failure to create the file is only printed, and saving still goes
                            // ahead.
                            file.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Logger.YMM().e(" bitmap保存文件  ", "  if 文件是否创建成功" + file.exists());
                        BitmapUtil.savePNG_After(imgBitmap, tempPath);
                        // Frees the snapshot and the scaled copy after saving; the crop field is
                        // kept.
                        if (!bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                        if (!imgBitmap.isRecycled()) {
                            imgBitmap.recycle();
                        }
                    }
                } catch (OutOfMemoryError error) {
                    error.printStackTrace();
                }

                mClipImgBean.setTempUrl(tempPath);
                return mClipImgBean;
            }

            @Override
            protected void onPostExecute(ClipImgBean result) {

                // Runs on the main thread. Translation minus the window origin gives the offset in
                // view pixels; dividing by the scale gives drawable pixels, and count gives
                // original pixels. A translation of −200, an origin of 40, a scale of 2 and a
                // count of 4 give 480.
                if (mClipBitmapCallback != null) {
                    float[] values = new float[9];
                    mScaleMatrix.getValues(values);
                    float x = values[Matrix.MTRANS_X];
                    float y = values[Matrix.MTRANS_Y];

                    float xCut;
                    float yCut;
                    if (mType.equals("horizontal")) {
                        xCut = xCutH;
                        yCut = yCutH;
                    } else {
                        xCut = xCutV;
                        yCut = yCutV;
                    }

                    Float xx = (Math.abs(x - xCut) / values[Matrix.MSCALE_X]) * count;
                    Float yy = (Math.abs(y - yCut) / values[Matrix.MSCALE_Y]) * count;

                    Logger.YMM().e("sdfdsfs     sdfd", xx + "   yy:   " + yy);

                    // The crop size is converted the same way: a crop 1000 wide at scale 2 with
                    // count 4 gives 2000.
                    endWidth = (int) (endWidth / values[Matrix.MSCALE_X] * count);
                    endHeight = (int) (endHeight / values[Matrix.MSCALE_Y] * count);

                    Logger.YMM().e("end    ", endWidth + "     endY:   " + endHeight);


                    // These ratios are only logged; the result holds absolute values.
                    float xRatio = xx / xWidth;
                    float yRatio = yy / yHeight;
                    Logger.YMM().e("sdfdsfs", xRatio + "   yy:   " + yRatio);
                    result.setX(String.valueOf(xx.intValue()));
                    result.setY(String.valueOf(yy.intValue()));
                    result.setWidth(String.valueOf(endWidth));
                    result.setHeight(String.valueOf(endHeight));
                    mClipBitmapCallback.end(result);
                }

            }
        }.execute("", "");
    }

    /**
     * start runs on the main thread before the background work, and end runs after it with the
     * filled result; clip does not call onProgress.
     */
    public interface ClipBitmapCallback {
        void start();

        void onProgress();

        void end(ClipImgBean mClipImgBean);
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true lets the scale gesture proceed.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }


    /**
     * Returns the last crop at view resolution, or null before any clip has succeeded.
     */
    public Bitmap getCropBitmap() {
        return createBitmap;
    }

    /**
     * 边界检测
     */
    private void checkBorder() {
        // Works out the translation that keeps the crop window covered. When the image is at least
        // as wide as the window (with a 0.01 float tolerance), it pulls the left edge to
        // mPaddingHor or the right edge to the view width minus padding. A left edge at 60 with
        // padding 40 gives −20.
        RectF rect = getMatrixRectF();
        float deltaX = 0;
        float deltaY = 0;
        final float viewWidth = this.getWidth();
        final float viewHeight = this.getHeight();

        Log.e(TAG, "rect.width() =  " + rect.width() + " , width - 2 * mHorizontalPadding =" + (viewWidth - 2 * mPaddingHor));
        // 判断移动或缩放后，图片显示是否超出屏幕边界

        if (rect.width() + 0.01 >= viewWidth - 2 * mPaddingHor) {
            if (rect.left > mPaddingHor) {
                deltaX = -rect.left + mPaddingHor;
            }
            if (rect.right < viewWidth - mPaddingHor) {
                deltaX = viewWidth - mPaddingHor - rect.right;
            }
        }


        // The vertical correction is applied whether or not the image is taller than the window.
        // When both tests hold, the bottom adjustment replaces the top one.
        if (rect.height() + 0.01 >= viewHeight - 2 * mPaddingVer) {
            if (rect.top > mPaddingVer) {
                deltaY = -rect.top + mPaddingVer;
            }
            if (rect.bottom < viewHeight - mPaddingVer) {
                deltaY = viewHeight - mPaddingVer - rect.bottom;
            }
        } else {
            if (rect.top > mPaddingVer) {
                deltaY = -rect.top + mPaddingVer;
            }
            if (rect.bottom < viewHeight - mPaddingVer) {
                deltaY = viewHeight - mPaddingVer - rect.bottom;
            }
        }
        mScaleMatrix.postTranslate(deltaX, deltaY);
    }

    /**
     * 是否是移动
     */
    private boolean isCanDrag(float dx, float dy) {
        Logger.YMM().e("test", mTouchSlop + "   touchSlop");
        Logger.YMM().e("test", Math.sqrt((dx * dx) + (dy * dy)) + "   sqrt");
        return Math.sqrt((dx * dx) + (dy * dy)) >= mTouchSlop;
    }


    /**
     * 设置水平间距
     */
    public void setHorizontalPadding(float horizontalPadding) {
        // Side margin of the crop window in pixels; it is read at the first fitting layout, and
        // vertical mode may replace it.
        this.mPaddingHor = horizontalPadding;
    }

    public int getWidthO() {
        return widthO;
    }

    /**
     * Sets the original width used to derive count.
     */
    public void setWidthO(int width) {
        widthO = width;
    }

    public int getHeightO() {
        return heightO;
    }

    /**
     * Sets the original height; the vertical branch of onGlobalLayout compares the crop height
     * with it.
     */
    public void setHeightO(int height) {
        heightO = height;
    }
}
