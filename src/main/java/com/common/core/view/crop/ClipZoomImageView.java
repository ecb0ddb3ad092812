/*
 * An ImageView that lets the user pinch-zoom, drag and double-tap an image behind a fixed crop
 * window, then cuts out the window's pixels and reports the crop rectangle in source-image pixels.
 * On the first global layout with a drawable, it sizes the crop window (16:9 or 9:16 by mType),
 * scales the drawable to cover it, and derives the min, mid and max scale from that cover scale.
 * Touches go first to the double-tap detector, then to the scale detector and a manual drag path,
 * all editing the shared mScaleMatrix and calling checkBorder before setImageMatrix. clip renders
 * the view, crops and resizes it on a background task, saves it, and builds the coordinates on the
 * main thread.
 */
package com.common.core.view.crop;

import android.annotation.SuppressLint;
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

import com.common.core.bean.ClipImgBean;
import com.common.core.utils.BitmapUtil;
import com.common.http.basecore.utils.LogInfo;

import java.io.File;
import java.io.IOException;

/**
 * 缩放、拖动功能 实现思路：
 * 首先初始化时设置ScaleType为MATRIX；然后：
 * (1)缩放：通过监听多点触控时缩放的比例，然后拿到Matrix，使用postScale(float x, float y)进行缩放。
 * (2)拖动：设置手指触摸的模式，分别处理ACTION_DOWN、ACTION_MOVE来实现 注意点：
 * (1)初始化时，将放大后的图片移动至居中显示。 (2)缩放时以多点触控的中心点为缩放中心；拖动时处理移动冲突。
 * (3)图片缩放后平移时，防止出现白边：上下左右平移的时候，处理边界问题（图片的边框离控件的边框的距离）
 * (4)图片双击放大/缩小：使用GestureDetector判断是否为双击事件，通过不断缩放逻辑处理动画；
 */
@SuppressLint("ClickableViewAccessibility")
public class ClipZoomImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener,
        View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {
    private static final String TAG = ClipZoomImageView.class.getSimpleName();
    /*********************************** 缩放过程中某一瞬时状态 ***************************************/
    private float SCALE_MIN = 1.0f; // 最小缩放比例
    /**
     * Public, but onGlobalLayout overwrites it with four times the cover scale, so a value set
     * before the first layout does not survive.
     */
    public float SCALE_MAX = 4.0f; // 最大缩放比例
    private float SCALE_MID = 2.0f; // 双击缩放比例
    /**
     * Cleared only when a drawable was present at layout, so a layout pass without a drawable
     * leaves initialisation for a later pass.
     */
    private boolean once = true; // 是否第一次初始化
    /**
     * Reused buffer for getScale, so reading the scale allocates nothing.
     */
    private final float[] matrixValues = new float[9];
    private ScaleGestureDetector mScaleGestureDetector = null;
    private final Matrix mScaleMatrix = new Matrix();
    /**
     * The longer side of the saved image is scaled to this many pixels, up or down.
     */
    private float imageMax = 1920;
    private float imageMin = 1080;
    /**
     * "horizontal" gives a 16:9 crop window and "vertical" a 9:16 one; the value is read in
     * onGlobalLayout and again in clip.
     */
    public String mType = "horizontal";
    /**
     * Multiplier from drawable pixels to original-image pixels, applied to every coordinate handed
     * to ClipBitmapCallback.end.
     */
    private float count = 1;
    /**
     * View size captured when clip starts.
     */
    private int xWidth = 1;
    private int yHeight = 1;
    /**
     * Crop size in view pixels, set on the background thread and converted to original-image
     * pixels in onPostExecute.
     */
    private int endWidth = 1;
    private int endHeight = 1;
    /**
     * -1 means unset; both widthO and heightO must be set for count to change.
     */
    private int widthO = -1;
    private int heightO = -1;
    /**
     * Crop window size in view pixels, computed at first layout, or lazily in clip if layout never
     * ran.
     */
    private float mCropWidth;
    private float mCropHeight;
    private float mPaddingHor; // 裁剪区域左右边距
    private float mPaddingVer; // 裁剪区域上下边距
    /**
     * Crop window's top-left corner kept per orientation; onPostExecute subtracts it from the
     * matrix translation to find the crop offset inside the image.
     */
    private float xCutH = 0.f;
    private float yCutH = 0.f;
    private float xCutV = 0.f;
    private float yCutV = 0.f;
    /*********************************** 触摸手指时某一瞬时状态 ***************************************/
    private float mLastX;
    private float mLastY;
    private int mTouchSlop; // touchSlop ：触发移动事件的最小距离
    private boolean isCanDrag; // 是否可以拖动，当前移动距离大于等于touchSlop时，此项设为true
    /**
     * Set to 0 on UP or CANCEL so the next touch always re-anchors mLastX and mLastY.
     */
    private int lastPointerCount; // 多点触控的个数
    private boolean isAutoScale; // 是否处于自动缩放中
    private GestureDetector mGestureDetector; // 双击事件

    public ClipZoomImageView(Context context) {
        this(context, null);
    }

    /**
     * MATRIX scale type is required; otherwise setImageMatrix has no visible effect.
     */
    public ClipZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setScaleType(ScaleType.MATRIX);
        // 使用手势检测
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (isAutoScale) { // 如果处于自动缩放的过程中，则不执行双击事件
                    return true;
                }
                float x = e.getX();
                float y = e.getY();
                // Toggles between two levels: below the mid scale it animates to SCALE_MID,
                // otherwise back to SCALE_MIN. With a cover scale of 0.5, mid is 1.0.
                if (getScale() < SCALE_MID) {
                    // 16 ms is roughly one frame; the runnable reposts itself at the same interval
                    // until it reaches the target.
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
        setOnTouchListener(this);
    }

    /**
     * The change is applied only while there is room in the gesture's direction, and the factor is
     * clamped so scale times factor stays within [SCALE_MIN, SCALE_MAX]. Example with min 0.5 and
     * max 2: scale 1.9 and factor 1.1 give 2.09, so the factor becomes 2/1.9 ≈ 1.053. Always
     * returns true so the detector keeps reporting relative factors.
     */
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scale = getScale(); // 当前图片的缩放比例
        float scaleFactor = detector.getScaleFactor(); // 本次手势的缩放因子

        if (null != getDrawable()) {
            // 缩小时，图片最小缩放为初始化大小
            if ((scale < SCALE_MAX && scaleFactor > 1.0f) || (scale > SCALE_MIN && scaleFactor < 1.0f)) {
                if (scaleFactor * scale < SCALE_MIN) {
                    scaleFactor = SCALE_MIN / scale;
                }
                // 放大时， 图片最大放大到SCALE_MAX
                if (scaleFactor * scale > SCALE_MAX) {
                    scaleFactor = SCALE_MAX / scale;
                }

                // Scaling about the pinch focus can move an edge inside the crop window;
                // checkBorder translates it back before the matrix is shown.
                mScaleMatrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
                checkBorder();
                setImageMatrix(mScaleMatrix);
            }
        }
        return true;
    }

    /**
     * 获取图片经过缩放，平移之后的矩形
     */
    private RectF getMatrixRectF() {
        // Maps the drawable's intrinsic bounds through the current matrix, so the rectangle is in
        // view coordinates; with no drawable it stays empty at 0,0,0,0.
        Matrix matrix = mScaleMatrix;
        RectF rectF = new RectF();
        Drawable d = getDrawable();
        if (null != d) {
            rectF.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            matrix.mapRect(rectF);
        }
        return rectF;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A consumed double tap returns early, so that event reaches neither the scale detector
        // nor the drag code.
        if (mGestureDetector.onTouchEvent(event)) { // 双击事件源自于双击第二次按下时。此处表示双击事件发生在单点时，
            return true;
        }
        mScaleGestureDetector.onTouchEvent(event);

        float x = 0, y = 0;
        // 拿到多点触控的中心点
        final int pointerCount = event.getPointerCount();
        for (int i = 0; i < pointerCount; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x = x / pointerCount;
        y = y / pointerCount;
        /**
         * 每当触摸点发生变化时，重置mLasX , mLastY
         */
        if (pointerCount != lastPointerCount) {
            isCanDrag = false;
            mLastX = x;
            mLastY = y;
        }
        lastPointerCount = pointerCount;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Zeroing forces the count check above to re-anchor on the next gesture.
                lastPointerCount = 0;
                break;

            case MotionEvent.ACTION_MOVE:
                LogInfo.log("test", "xxx " + x + "   yyyyy " + y);
                LogInfo.log("test", "mLastX " + mLastX + "   mLastY " + mLastY);
                float dx = x - mLastX;
                float dy = y - mLastY;
                LogInfo.log("test", "dx " + dx + "   dy " + dy);
                // mLastX and mLastY are updated on every move, so the slop is compared with the
                // delta of a single move event, not with the distance from where the touch began.
                if (!isCanDrag) {
                    isCanDrag = isCanDrag(dx, dy);
                }
                if (isCanDrag) {
                    // 获得图片经过缩放和平移后的矩形，如果此矩形的宽小于控件的宽，则dx赋值0，不可沿x轴方向移动
                    // 高同理
                    if (null != getDrawable()) {
                        // 可以拖动
                        RectF rectF = getMatrixRectF();
                        Log.e("Mars", " rectF.width() : " + rectF.width() + " // " + (getWidth() - 2 * mPaddingHor));
                        Log.e("Mars",
                                " rectF.height() : " + rectF.height() + "dsfds getHeight  " + getHeight() + " // "
                                        + (getHeight() - 2 * mPaddingVer));
                        // Both sides are truncated to int. An image no wider than the crop window
                        // cannot move horizontally; the height check does the same vertically.
                        if ((int) rectF.width() <= (int) (getWidth() - 2 * mPaddingHor)) {
                            dx = 0;
                        }
                        if ((int) rectF.height() <= (int) (getHeight() - 2 * mPaddingVer)) {
                            dy = 0;
                        }
                        // The raw delta is applied first and checkBorder then pulls back any
                        // overshoot, so the image never leaves a gap inside the crop window.
                        mScaleMatrix.postTranslate(dx, dy);
                        checkBorder();
                        LogInfo.log("move ", mScaleMatrix.toShortString());
                        setImageMatrix(mScaleMatrix);
                    }
                }
                mLastX = x;
                mLastY = y;
                break;
        }

        return true;
    }

    /**
     * The matrix only ever gets uniform scales, so MSCALE_X also stands for the Y scale.
     */
    public final float getScale() {
        mScaleMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach and removed on detach, so the listener does not outlive the view
        // tree.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    /**
     * Must be called before the first layout, since mType picks the crop aspect there and in clip.
     */
    public void setScreenScale(String mType) {
        this.mType = mType;

    }

    /**
     * Runs once, once a drawable exists, and needs mPaddingHor set before it runs.
     */
    @Override
    public void onGlobalLayout() {
        if (once) {
            Drawable d = getDrawable();
            if (null != d) {
                int width = getWidth();
                int height = getHeight();

                // 拿到图片的宽和高
                int dw = d.getIntrinsicWidth();
                int dh = d.getIntrinsicHeight();
                if (widthO != -1 && heightO != -1) {
                    // Ratio of the original width to the drawable width. A 4000-wide original
                    // shown as a 1000-wide drawable gives 4, a 1500-wide original 1.5. count
                    // stays 1 unless both widthO and heightO are set before the first layout.
                    count = (1.0f * widthO) / dw;
                }
                LogInfo.log("图片的宽", "  dw" + dw);
                LogInfo.log("图片的高", "  dh" + dh);
                float scale = 1.0f;
                // Example: a view 1080 wide with padding 40 gives a crop width of 1000.
                mCropWidth = getWidth() - 2 * mPaddingHor;
                Log.e("裁剪区域的宽度 ", "  " + mCropWidth);
                if (mType.equals("horizontal")) {
                    // Continuing the example, the height is 562.5. For a 2000×1000 drawable, A =
                    // 0.5 and B = 0.5625, so scale 0.5625 makes the image cover the window in both
                    // directions.
                    mCropHeight = (mCropWidth / 16) * 9;// 因为是以X轴剪裁的，所以Y轴 = mCropWidth * 9 / 16;
                    float A = mCropWidth / dw;
                    float B = mCropHeight / dh;
                    scale = B > A ? B : A;// 取较大者，使图片铺满裁剪区域
                } else if (mType.equals("vertical")) {
                    mCropHeight = (mCropWidth / 9) * 16;// 因为是以X轴剪裁的，所以Y轴 = mCropWidth * 16 / 9;
                    // If 9:16 at full width is taller than the view, the window is fitted to the
                    // height and centred horizontally. Example: a 1080×1600 view with padding 0
                    // gives height 1920, which becomes 1600, width 900, padding 90.
                    if (mCropHeight > getHeight()) {
                        mCropHeight = getHeight();
                        mCropWidth = (mCropHeight * 9) / 16;
                        mPaddingHor = (getWidth() - mCropWidth) / 2;
                    }
                    float A = mCropWidth / dw;
                    float B = mCropHeight / dh;
                    scale = B > A ? B : A;// 取较大者，使图片铺满裁剪区域
                }

                Log.e("裁剪区域的高度 ", "  " + mCropHeight);
                // Centres the crop window vertically.
                mPaddingVer = (getHeight() - mCropHeight) / 2;

                // The corner is stored per orientation so onPostExecute reads the pair matching
                // mType.
                if (mType.equals("horizontal")) {
                    xCutH = mPaddingHor;
                    yCutH = mPaddingVer;
                } else {
                    xCutV = mPaddingHor;
                    yCutV = mPaddingVer;
                }

                // The limits become relative to the cover scale, so zooming out can never uncover
                // the crop area.
                SCALE_MIN = scale;
                SCALE_MID = SCALE_MIN * 2;
                SCALE_MAX = SCALE_MIN * 4;

                // This uses integer division. The drawable is centred first, and scaling about the
                // view centre afterwards keeps it centred.
                mScaleMatrix.postTranslate((width - dw) / 2, (height - dh) / 2);// 将图片右移((width - dw) / 2)个像素，下移((height -
                // dh) / 2)个像素
                mScaleMatrix.postScale(scale, scale, getWidth() / 2, getHeight() / 2);

                setImageMatrix(mScaleMatrix);
                once = false;
            }
        }
    }

    @SuppressLint("SdCardPath")
    public void clip(final String path, ClipBitmapCallback mClipBitmapCallback) {
        xWidth = this.getWidth();
        yHeight = this.getHeight();

        final Bitmap bitmap = Bitmap.createBitmap(xWidth, yHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        ClipZoomImageView.this.draw(canvas);
        // Falls back to the padding-based width if layout never computed one.
        if (mCropWidth <= 0) {
            mCropWidth = getWidth() - 2 * mPaddingHor;
        }
        // 开始耗时操作
        AsyncTask<String, String, ClipImgBean> task = new AsyncTask<String, String, ClipImgBean>() {

            @Override
            protected void onPreExecute() {
                if (mClipBitmapCallback != null) {
                    mClipBitmapCallback.start();
                }
            }

            @Override
            protected ClipImgBean doInBackground(String... params) {
                // The same aspect fallback as in onGlobalLayout, used when layout never set the
                // height.
                if (mCropHeight <= 0) {
                    if (mType.equals("horizontal")) {
                        mCropHeight = (mCropWidth / 16) * 9;// 因为是以X轴剪裁的，所以Y轴 = mCropWidth * 9 / 16;
                    } else if (mType.equals("vertical")) {
                        mCropHeight = (mCropWidth / 9) * 16;// 因为是以X轴剪裁的，所以Y轴 = mCropWidth * 16 / 9;
                    }
                }
                // Cuts the crop window out of the rendered view, truncating the offsets and size
                // to int. The result stays in the createBitmap field for getCropBitmap and is not
                // recycled here.
                createBitmap = Bitmap.createBitmap(bitmap, (int) mPaddingHor, (int) mPaddingVer, (int) mCropWidth,
                        (int) mCropHeight);

                int formerWidth = createBitmap.getWidth();
                LogInfo.log("formerWidth  ", formerWidth + "");
                int formerHeight = createBitmap.getHeight();
                LogInfo.log("formerHeight  ", formerHeight + "");
                endWidth = formerWidth;
                endHeight = formerHeight;

                // Example: a 1000×562 crop gives scale 1920/1000 = 1.92 and about 1920×1079
                // output.
                int max = Math.max(formerWidth, formerHeight);
                float scale = imageMax / (float) max;
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);

                ClipImgBean bean = new ClipImgBean();
                try {
                    Bitmap mbitmap = Bitmap.createBitmap(createBitmap, 0, 0, formerWidth, formerHeight, matrix, true);
                    LogInfo.log("myWidth  ", mbitmap.getWidth() + "");
                    LogInfo.log("myHeight  ", mbitmap.getHeight() + "");

                    File f = new File(path);

                    try {
                        // A failed create is only printed; saving is still attempted.
                        f.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    LogInfo.log(" bitmap保存文件  ", "  if 文件是否创建成功" + f.exists());
                    BitmapUtil.savePNG_After(mbitmap, path);
                    bean.setTempUrl(path);
                    // Both the rendered view bitmap and the resized copy are released after
                    // saving; only the cropped bitmap stays alive.
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    if (!mbitmap.isRecycled()) {
                        mbitmap.recycle();
                    }
                } catch (OutOfMemoryError error) {
                    error.printStackTrace();
                }

                return bean;
            }

            @Override
            protected void onPostExecute(ClipImgBean bean) {
                if (mClipBitmapCallback != null) {

                    // 获取到缩放后图片的真实大小
                    float matrixScaleArray[] = new float[9];
                    mScaleMatrix.getValues(matrixScaleArray);
                    // Indices 2 and 5 are MTRANS_X and MTRANS_Y, the image's top-left corner in
                    // view coordinates.
                    float translateX = matrixScaleArray[2];
                    float translateY = matrixScaleArray[5];
                    float xCut;
                    float yCut;
                    if (mType.equals("horizontal")) {
                        xCut = xCutH;
                        yCut = yCutH;
                    } else {
                        xCut = xCutV;
                        yCut = yCutV;
                    }
                    // The distance from the image's left edge to the crop's left edge, divided by
                    // the scale, gives drawable pixels; count turns those into original pixels.
                    // Example: translateX -200, xCut 40, scale 0.5 and count 2 give 240 / 0.5 × 2
                    // = 960.
                    Float xPoint = Math.abs(translateX - xCut) / matrixScaleArray[Matrix.MSCALE_X] * count;
                    Float yPoint = Math.abs(translateY - yCut) / matrixScaleArray[Matrix.MSCALE_Y] * count;
                    LogInfo.log("sdfdsfs     sdfd", xPoint + "   yy:   " + yPoint);
                    // Example: a 1000 px crop at scale 0.5 and count 2 gives 4000 original pixels,
                    // truncated to int.
                    endWidth = (int) (endWidth / matrixScaleArray[Matrix.MSCALE_X] * count);
                    endHeight = (int) (endHeight / matrixScaleArray[Matrix.MSCALE_Y] * count);

                    LogInfo.log("end    ", endWidth + "     endY:   " + endHeight);
                    LogInfo.log("sdfdsfs", xPoint / xWidth + "   yy:   " + yPoint / yHeight);
                    bean.setX(String.valueOf(xPoint.intValue()));
                    bean.setY(String.valueOf(yPoint.intValue()));
                    bean.setWidth(String.valueOf(endWidth));
                    bean.setHeight(String.valueOf(endHeight));
                    mClipBitmapCallback.end(bean);
                }
            }
        };
        // The parameters are never read by doInBackground.
        task.execute("", "");
    }

    /**
     * Returns null until a clip's background step has run, and is written from the background
     * thread.
     */
    public Bitmap getCropBitmap() {
        return createBitmap;
    }

    Bitmap createBitmap;

    /**
     * 边界检测
     */
    private void checkBorder() {
        // Only the position is corrected, never the scale. Horizontally, edges are clamped to the
        // crop window only when the image is at least as wide; vertically, both branches pull the
        // edges in the same way. Example: rect.left 60 with padding 40 gives deltaX -20. If both
        // edge conditions hold, the second assignment wins. The 0.01 absorbs float error.
        RectF rect = getMatrixRectF();
        float deltaX = 0;
        float deltaY = 0;

        int width = getWidth();
        int height = getHeight();
        Log.e(TAG, "rect.width() =  " + rect.width() + " , width - 2 * mHorizontalPadding =" + (width - 2 * mPaddingHor));
        // 如果宽或高大于屏幕，则控制范围 ; 这里加0.01是因为精度丢失会产生问题，但是误差一般很小
        if (rect.width() + 0.01 >= width - 2 * mPaddingHor) {
            if (rect.left > mPaddingHor) {
                deltaX = -rect.left + mPaddingHor;
            }
            if (rect.right < width - mPaddingHor) {
                deltaX = width - mPaddingHor - rect.right;
            }
        }
        if (rect.height() + 0.01 >= height - 2 * mPaddingVer) {
            if (rect.top > mPaddingVer) {
                deltaY = -rect.top + mPaddingVer;
            }
            if (rect.bottom < height - mPaddingVer) {
                deltaY = height - mPaddingVer - rect.bottom;
            }
        } else {
            if (rect.top > mPaddingVer) {
                deltaY = -rect.top + mPaddingVer;
            }
            if (rect.bottom < height - mPaddingVer) {
                deltaY = height - mPaddingVer - rect.bottom;
            }
        }
        mScaleMatrix.postTranslate(deltaX, deltaY);// 若不满足范围控制，则进行构造出位移差，进行偏移
    }

    /**
     * 是否是拖动行为
     *
     * @param dx x轴移动的距离
     * @param dy y轴移动的距离
     * @return 移动距离是否达到touchSlop
     */
    private boolean isCanDrag(float dx, float dy) {
        LogInfo.log("test", mTouchSlop + "   touchSlop");
        LogInfo.log("test", Math.sqrt((dx * dx) + (dy * dy)) + "   sqrt");
        return Math.sqrt((dx * dx) + (dy * dy)) >= mTouchSlop;
    }

    /**
     * 自动缩放的任务
     */
    private class AutoScaleRunnable implements Runnable {
        /**
         * Each frame scales by 7%. From 1 to 2 it takes 11 steps, since 1.07^10 ≈ 1.967 and
         * 1.07^11 ≈ 2.105; the final snap in run then corrects the overshoot.
         */
        static final float BIGGER = 1.07f;
        static final float SMALLER = 0.93f;
        private float mTargetScale; // 目标缩放值：双击事件时，准备偏移到的缩放值，准备放大时为SCALE_MID，准备缩小时回到SCALE_MIN
        private float tmpScale; // 每一步的缩放比例

        // 缩放的中心点
        private float x;
        private float y;

        /**
         * 传入目标缩放值，根据目标值与当前值，判断应该放大还是缩小
         */
        public AutoScaleRunnable(float mTargetScale, float mainX, float mainY) {
            this.mTargetScale = mTargetScale;
            this.x = mainX;
            this.y = mainY;
            // The direction is chosen once here from the scale at the time of the tap.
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
            checkBorder();
            setImageMatrix(mScaleMatrix);

            final float currentScale = getScale();
            // 如果值在合法范围内，继续缩放
            if (((tmpScale > 1.f) && (currentScale < mTargetScale)) || ((tmpScale < 1.f) && (mTargetScale < currentScale))) {
                ClipZoomImageView.this.postDelayed(this, 16);
            } else {
                // 设置为目标的缩放比例
                final float deltaScale = mTargetScale / currentScale;
                mScaleMatrix.postScale(deltaScale, deltaScale, x, y);
                checkBorder();
                setImageMatrix(mScaleMatrix);
                // Clearing the flag lets the next double tap start a new animation.
                isAutoScale = false;
            }
        }
    }

    /**
     * Read at first layout; in vertical mode onGlobalLayout may replace it to centre a
     * height-limited window.
     */
    public void setHorizontalPadding(float f) {
        this.mPaddingHor = f;

    }

    public int getWidthO() {
        return widthO;
    }

    /**
     * Needed with setHeightO before the first layout, or count stays 1.
     */
    public void setWidthO(int w) {
        this.widthO = w;
    }

    public int getHeightO() {
        return heightO;
    }

    public void setHeightO(int h) {
        this.heightO = h;
    }

    /**
     * start is called from onPreExecute and end from onPostExecute, both on the main thread.
     */
    public interface ClipBitmapCallback {
        void end(ClipImgBean bean);

        void onProgress();

        void start();
    }
}
