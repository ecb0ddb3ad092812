/*
 * Fits a background poster bitmap into the view while keeping its aspect ratio, places one image
 * slot (Receptacle) per source bitmap over it, and lets the user select, drag, swap, pinch and tap
 * those slots. Calling init stores the data, but layout waits until onSizeChanged has a non-empty
 * size; then calculatePosition derives the scale and offsets, and createReceptaclesAndBindSource
 * turns fractional slot strings into pixel rectangles. The slot list, selection, single-click and
 * swap state all live in the PosterHelper singleton, which touch handling, drawing and the public
 * edit methods share. onDraw draws slot images first, then the background, then each slot's top
 * layer, all clipped to the poster rectangle.
 */
package com.galmelix.hzx.pesdk.view.stitchview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.galmelix.hzx.pesdk.bean.PosterPointBean;
import com.galmelix.hzx.pesdk.core.StitchMemory;
import com.galmelix.hzx.pesdk.core.utils.PELog;
import com.galmelix.hzx.pesdk.utils.STToastUtil;
import com.galmelix.hzx.pesdk.view.stitchview.function.poster.Receptacle;
import com.galmelix.hzx.pesdk.view.stitchview.listener.SaveResultListener;
import com.galmelix.hzx.pesdk.view.stitchview.utils.DrawingUtil;
import com.galmelix.hzx.pesdk.view.stitchview.utils.FileUtils;
import com.galmelix.hzx.pesdk.view.stitchview.utils.PosterHelper;
import com.galmelix.hzx.pesdk.view.stitchview.utils.saver.PosterSaver;

import java.util.ArrayList;

/**
 * 海报拼接view
 */
public final class PosterView extends View {

    /**
     * Subtracted from the free width or height before fitting; at 0 the fitted side fills the free
     * space exactly.
     */
    private final static float BASE_OFFSET = 0;
    private Context mContext;

    private Bitmap mBackgroundBitmap;
    private Matrix mBackgroundMatrix;

    private ArrayList<PosterPointBean> mPoints;
    private ArrayList<Bitmap> mBitmaps;

    private EditListener mEditListener;

    /**
     * Half the platform touch slop, found by integer division; an UP within this distance of the
     * DOWN point counts as a tap.
     */
    private int touchSlop;

    /**
     * Set once, on the first non-empty size, so layout is computed a single time.
     */
    private boolean getViewWidth = false;
    /**
     * downX/downY stay fixed from ACTION_DOWN for the tap test, while lastX/lastY move with each
     * event so drags apply per-event deltas.
     */
    private float downX, downY, lastX, lastY;
    /**
     * Previous positions of pointers 0 and 1, seeded on the second pointer down and refreshed
     * after every two-pointer event.
     */
    private float zoomLastX1, zoomLastY1, zoomLastX2, zoomLastY2;

    /**
     * Free size is the measured view size; canvas size is the fitted background size; the offsets
     * center that canvas inside the free area.
     */
    private float mFreeWidth = 0;
    private float mFreeHeight = 0;
    private float mLeftOffset = 0;
    private float mTopOffset = 0;
    private float mCanvasWidth = 0;
    private float mCanvasHeight = 0;

    /**
     * Gates onDraw; it becomes true only when init finishes with a known view size.
     */
    private boolean isDataReady = false;

    private boolean isSelect = false;
    private boolean lastSelect = false;
    /**
     * Of these selection fields, move and pinch read only isSelect and mLastSelectPosition, an
     * index into the current slot list.
     */
    private int mSelectPosition = -1;
    private int mLastSelectPosition = -1;

    /**
     * True once any two-pointer event is handled; it blocks one-finger drags and makes UP run the
     * min-size adjustment instead of the tap or swap logic; reset on UP or CANCEL.
     */
    private boolean isScaleAction = false;

    /**
     * Pointer count kept by hand: DOWN sets 1, each POINTER_DOWN adds one, each POINTER_UP removes
     * one, and UP/CANCEL reset it to 0.
     */
    private int mPointerSize = 0;

    private float mOriginWidth;
    private float mOriginHeight;

    public PosterView(Context context) {
        super(context);
        init(context);
    }

    public PosterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PosterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mBackgroundMatrix = new Matrix();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop() / 2;
    }

    /**
     * Poster rectangle in view coordinates; used as the clip in onDraw and handed to PosterHelper.
     */
    private RectF mDisplayRect;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the first non-empty size is captured, so later size changes never re-lay out the
        // poster. If init ran before layout, its stored data is replayed here now that the free
        // area is known.
        if (!getViewWidth && w > 0 && h > 0) {
            getViewWidth = true;
            mFreeWidth = getMeasuredWidth();
            mFreeHeight = getMeasuredHeight();
            if (mBitmaps != null) {
                init(mBitmaps, mPoints, mBackgroundBitmap);
            }
        }
    }

    public void setEditListener(EditListener listener) {
        this.mEditListener = listener;
    }

    /**
     * The bitmap list is kept even if later checks fail, so onSizeChanged replays init with the
     * stored values and repeats every check.
     */
    public void init(ArrayList<Bitmap> bitmaps, ArrayList<PosterPointBean> entities, Bitmap backgroudBitmap) {
        if (bitmaps == null || bitmaps.size() == 0) {
            STToastUtil.showMessage(getContext(),"停留时间过长，请退出重试");
            PELog.e("You can't apply a empty source list");
            return;
        }
        mBitmaps = bitmaps;

        if (entities == null || entities.size() == 0 || backgroudBitmap == null) {
            STToastUtil.showMessage(getContext(),"停留时间过长，请退出重试");
            PELog.e("You can't apply a empty pointers list or a null display bitmap");
            return;
        }
        // A count mismatch drops the background and empties the shared slot list, so the next draw
        // shows nothing from this poster.
        if (bitmaps.size() != entities.size()) {
            PELog.e("中台数据错误，请提醒");
            mBackgroundBitmap = null;
            PosterHelper.getInstance().getReceptacles().clear();
            invalidate();
            return;
        }
        mPoints = entities;
        mBackgroundBitmap = backgroudBitmap;
        // Before the first size is known, the data is only stored; onSizeChanged calls init again
        // later.
        if (!getViewWidth) {
            return;
        }
        //这里进入 说明要执行初始化操作了 大刀阔斧
        calculatePosition();
        // Must follow calculatePosition, because slot rectangles are built from the canvas size
        // and offsets it sets.
        createReceptaclesAndBindSource();
        isDataReady = true;
        invalidate();

    }

    /**
     * Pairs bitmaps and points by index and scales each fraction by the canvas size; e.g. canvas
     * 960 wide, left offset 60, x "0.1", w "0.5" gives left 156, width 480, right 636. Strings
     * that fail to parse count as 0. The new list replaces the one held by PosterHelper.
     */
    private void createReceptaclesAndBindSource() {
        int size = mBitmaps.size();
        ArrayList<Receptacle> created = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            Bitmap bitmap = mBitmaps.get(i);
            PosterPointBean point = mPoints.get(i);
            float left = StringToFloat(point.getX()) * mCanvasWidth + mLeftOffset;
            float top = StringToFloat(point.getY()) * mCanvasHeight + mTopOffset;
            float width = StringToFloat(point.getW()) * mCanvasWidth;
            float height = StringToFloat(point.getH()) * mCanvasHeight;
            float right = left + width;
            float bottom = top + height;
            PELog.i("x=" + point.getX() + ",y=" + point.getY() + ",w=" + point.getW() + ",h=" + point.getH());
            PELog.i("left=" + left + ",right=" + right + ",top=" + top + ",bottom=" + bottom + ",width=" + width + ",height=" + height);
            Receptacle receptacle = new Receptacle(i, left, right, top, bottom, width, height, bitmap);
            created.add(receptacle);
        }

        PosterHelper.getInstance().setReceptacles(created);
    }

    /**
     * Fits the side whose ratio limits the scale; e.g. free 1080x1920 (0.5625) against background
     * 1000x2000 (0.5): free is wider, so height fits: canvas height 1920, scale 0.96, canvas width
     * 960, left offset 60, top 0.
     */
    private void calculatePosition() {
        if (mFreeHeight == 0 || mFreeWidth == 0 || mBackgroundBitmap == null) {
            PELog.e("没有剩余空间或者背景为空");
            return;
        }
        float backgroundWidth = mBackgroundBitmap.getWidth();
        float backgroundHeight = mBackgroundBitmap.getHeight();
        PELog.i("background width=" + backgroundWidth + ",background height=" + backgroundHeight);
        mBackgroundMatrix.reset();
        float scale;
        if (mFreeWidth / mFreeHeight > backgroundWidth / backgroundHeight) {
            mCanvasHeight = mFreeHeight - BASE_OFFSET;
            scale = mCanvasHeight / backgroundHeight;
            mCanvasWidth = scale * backgroundWidth;
            mTopOffset = 0;
            mLeftOffset = (mFreeWidth - mCanvasWidth) / 2;
        } else {
            mCanvasWidth = mFreeWidth - BASE_OFFSET;
            scale = mCanvasWidth / backgroundWidth;
            mCanvasHeight = scale * backgroundHeight;
            mLeftOffset = 0;
            mTopOffset = (mFreeHeight - mCanvasHeight) / 2;
        }
        // Scaling comes before translating so the offsets are applied in view pixels and are not
        // themselves scaled.
        mBackgroundMatrix.postScale(scale, scale);
        mBackgroundMatrix.postTranslate(mLeftOffset, mTopOffset);
        mDisplayRect = new RectF(mLeftOffset, mTopOffset,
                mLeftOffset + mCanvasWidth,
                mTopOffset + mCanvasHeight);
        PosterHelper.getInstance().updatePosterDisplayRect(mDisplayRect);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking drops the pointer-index bits so POINTER_DOWN/UP compare correctly for any
        // pointer.
        final int action = event.getAction() & MotionEvent.ACTION_MASK;
        // Counting runs before the busy check, so the count stays right even while gestures are
        // refused.
        if (action == MotionEvent.ACTION_POINTER_DOWN) {
            mPointerSize++;
        } else if (action == MotionEvent.ACTION_POINTER_UP) {
            mPointerSize--;
        } else if (action == MotionEvent.ACTION_DOWN) {
            mPointerSize = 1;
        }
        // While PosterHelper reports busy, a toast is shown and the event is refused; a refused
        // DOWN means Android sends no more events for that gesture.
        if (!PosterHelper.getInstance().getTouchState()) {
            STToastUtil.showMessage(getContext(),"正在处理中，请稍后。。。");
            return false;
        }
        if (action == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
            return false;
        }

        // The second pointer's arrival only records start points; scaling starts with the next
        // two-pointer event.
        if (action == MotionEvent.ACTION_POINTER_DOWN && mPointerSize == 2) {
            zoomLastX1 = event.getX(0);
            zoomLastY1 = event.getY(0);
            zoomLastX2 = event.getX(1);
            zoomLastY2 = event.getY(1);
            return true;
        }

        ArrayList<Receptacle> vessels = PosterHelper.getInstance().getReceptacles();
        // Every event counted with two pointers, MOVE included, goes to the pinch handler.
        if (mPointerSize == 2) {
            onScaleAndRotateWithTwoPoints(event, vessels);
        } else if (action == MotionEvent.ACTION_DOWN && mPointerSize == 1 && onDownWithOnePoint(event, vessels)) {
            return true;
        } else if (action == MotionEvent.ACTION_MOVE && mPointerSize == 1) {
            onMoveWithOnePoint(event, vessels);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mPointerSize = 0;
            onUpOrCancel(event);
            isScaleAction = false;
        } else if (action == MotionEvent.ACTION_POINTER_UP) {
            PELog.e("pointer up action");
            lastX = event.getX();
            lastY = event.getY();
        } else {
            onTouchOthers();
            return false;
        }
        return true;
    }

    private void onTouchOthers() {
        isSelect = false;
        lastSelect = isSelect;
        mSelectPosition = -1;
        mLastSelectPosition = -1;
        isScaleAction = false;
        PosterHelper.getInstance().clearSelectState();
        PosterHelper.getInstance().clearSingleClickState();
        if (mEditListener != null) {
            mEditListener.onEditHide();
        }
        PELog.e("poster_view_action_null_clear");

        invalidate();
    }

    /**
     * Decides what the gesture was: a tap toggles the selected slot's single-click state and shows
     * or hides the edit UI; a drag swaps with the slot under the finger or lets the slot settle
     * its picture; a pinch enforces a minimum display size scaled by the canvas width. Selection,
     * swap target and drag-drawing state are cleared in every case.
     */
    private void onUpOrCancel(MotionEvent event) {
        float currentX = event.getX();
        float currentY = event.getY();
        Receptacle receptacle = PosterHelper.getInstance().getSelectReceptacle();
        if (!isScaleAction) {
            // A tap is an UP within touchSlop of the DOWN point. More movement is handled as a
            // drag.
            if (Math.hypot(currentX - downX, currentY - downY) <= touchSlop) {
                if (receptacle != null) {
                    boolean isEdit = receptacle.changeSingleClick();
                    if (isEdit) {
                        if (mEditListener != null) {
                            mEditListener.onEditShow();
                        }
                    } else {
                        if (mEditListener != null) {
                            mEditListener.onEditHide();
                        }
                    }
                }
            } else {
                //其他方式处理 移动 看看是否可以互换
                if (receptacle != null) {
                    // The swap target is chosen by where the finger is lifted; -1 means no other
                    // slot is there.
                    int changePosition = PosterHelper.getInstance().getChangeReceptacleIndex(receptacle.index, currentX, currentY);
                    if (changePosition != -1) {
                        PosterHelper.getInstance().changeTwoReceptacle(receptacle.index, changePosition);
                        if (mEditListener != null) {
                            mEditListener.onReceptacleSwap();
                        }
                    } else {
                        receptacle.checkAndMovePicture();
                    }
                }
                PosterHelper.getInstance().clearChangeVessel();
            }
        } else {
            if (receptacle != null) {
                // The canvas width is passed so the minimum size follows the on-screen poster
                // scale.
                receptacle.adjustDisplayBitmapMinSize(mCanvasWidth);
            }
        }
        PosterHelper.getInstance().clearSelectState();
        PosterHelper.getInstance().clearChangeVessel();
        PosterHelper.getInstance().clearDrawMoveState();
        invalidate();
    }

    /**
     * Moves the selected slot's picture by the delta since the last event, marks the slot under
     * the finger as swap candidate (or clears it), and recenters the floating top layer on the
     * finger.
     */
    private void onMoveWithOnePoint(MotionEvent event, ArrayList<Receptacle> vessels) {
        if (isSelect && !isScaleAction) {
            float currentX = event.getX();
            float currentY = event.getY();
            float moveX = currentX - lastX;
            float moveY = currentY - lastY;
            PELog.e("action move ");
            lastX = currentX;
            lastY = currentY;
            if (mLastSelectPosition != -1) {
                Receptacle receptacle = vessels.get(mLastSelectPosition);
                receptacle.translateXY(moveX, moveY);
                int changePosition = PosterHelper.getInstance().getChangeReceptacleIndex(receptacle.index, currentX, currentY);
                if (changePosition != -1 && !isScaleAction) {
                    PosterHelper.getInstance().chooseChangeReceptacle(changePosition);
                    // Flags the dragged slot to draw its moving picture while a swap target is
                    // highlighted.
                    receptacle.isDrawMovePic = true;
                } else {
                    PosterHelper.getInstance().clearChangeVessel();
                }
                receptacle.resetTopMatrix(currentX, currentY);
                invalidate();
            }
        }
    }

    /**
     * Records the down point and selects the first slot in list order that contains it; returns
     * false when none does, which ends in the decline branch of onTouchEvent.
     */
    private boolean onDownWithOnePoint(MotionEvent event, ArrayList<Receptacle> vessels) {
        lastX = event.getX();
        lastY = event.getY();
        downX = lastX;
        downY = lastY;
        for (int i = 0, size = vessels.size(); i < size; i++) {
            Receptacle receptacle = vessels.get(i);
            if (receptacle.contains(downX, downY)) {
                PosterHelper.getInstance().changeSelectPosition(i);
                mLastSelectPosition = i;
                isSelect = true;
                PELog.d("选中图片:" + i);
                invalidate();
                return true;
            }
        }
        return false;
    }

    /**
     * Passes both current and previous pointer positions so the slot derives scale and rotation
     * from the change between two events; previous positions update even without a selection, so
     * each step stays incremental.
     */
    private void onScaleAndRotateWithTwoPoints(MotionEvent event, ArrayList<Receptacle> vessels) {
        isScaleAction = true;
        float currentX1 = event.getX(0);
        float currentY1 = event.getY(0);
        float currentX2 = event.getX(1);
        float currentY2 = event.getY(1);
        if (isSelect) {
            if (mLastSelectPosition != -1) {
                Receptacle receptacle = vessels.get(mLastSelectPosition);
                receptacle.zoomAndScaleByTwoPoints(currentX1, currentY1,
                        zoomLastX1, zoomLastY1,
                        currentX2, currentY2,
                        zoomLastX2, zoomLastY2);
                invalidate();
            }
        }
        zoomLastX1 = currentX1;
        zoomLastY1 = currentY1;
        zoomLastX2 = currentX2;
        zoomLastY2 = currentY2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isDataReady) {
            return;
        }
        canvas.save();
        // Clipping keeps slot images and top layers that are moved past the poster edge from
        // showing outside it.
        canvas.clipRect(mDisplayRect);
        ArrayList<Receptacle> vessels = PosterHelper.getInstance().getReceptacles();
        for (Receptacle receptacle : vessels) {
            // Slot images go under the background, and each slot's top layer goes over it in the
            // second loop.
            receptacle.draw(canvas, false);
        }
        if (mBackgroundBitmap != null && mBackgroundMatrix != null) {
            canvas.drawBitmap(mBackgroundBitmap, mBackgroundMatrix, DrawingUtil.getNullPaint());
        }
        for (Receptacle receptacle : vessels) {
            receptacle.drawTop(canvas);
        }
        canvas.restore();
    }

    /**
     * Any parse failure, including a null string, yields 0, so a bad point field puts that edge at
     * the canvas origin or gives zero size.
     */
    private float StringToFloat(String value) {
        try {
            float result = Float.parseFloat(value);
            return result;
        } catch (Exception e) {
            return 0;
        }
    }


    /**
     * onEditShow/onEditHide follow tap toggles and touches outside any slot; onReceptacleSwap
     * fires after a swap on finger-up.
     */
    public interface EditListener {
        void onEditShow();

        void onEditHide();

        void onReceptacleSwap();
    }

    /**
     * 获得当前选中对象的原始索引
     */
    public int getSelectReceptacleOriginIndex() {
        return PosterHelper.getInstance().getSingleClickReceptacleIndex();
    }

    /**
     * Rotate and both flips act only on the single-clicked slot and do nothing when none is set.
     */
    public void rotateBitmap() {
        Receptacle receptacle = PosterHelper.getInstance().getSingleClickReceptacle();
        if (receptacle != null) {
            receptacle.rotate();
            invalidate();
        }
    }

    public void verFlipBitmap() {
        Receptacle receptacle = PosterHelper.getInstance().getSingleClickReceptacle();
        if (receptacle != null) {
            receptacle.flipVertical();
            invalidate();
        }
    }

    public void horFlipBitmap() {
        Receptacle receptacle = PosterHelper.getInstance().getSingleClickReceptacle();
        if (receptacle != null) {
            receptacle.flipHorizontal();
            invalidate();
        }
    }

    public Matrix getSelectMatrixForFilterItem(float item) {
        return null;
    }

    /**
     * The slot keeps its source bitmap while showing the filtered one, and stores the LUT bytes
     * alongside.
     */
    public void setNativeFilterBitmap(Bitmap bitmap, byte[] lut) {
        Receptacle receptacle = PosterHelper.getInstance().getSingleClickReceptacle();
        if (receptacle != null) {
            receptacle.changeBitmapForFilter(receptacle.source, bitmap);
            receptacle.backupNativeFilterLut(lut);
            invalidate();
        }
    }

    /**
     * Same as the native filter path, but records the network filter path instead of a LUT.
     */
    public void setNetworkFilterBitmap(Bitmap bitmap, String path) {
        Receptacle receptacle = PosterHelper.getInstance().getSingleClickReceptacle();
        if (receptacle != null) {
            receptacle.changeBitmapForFilter(receptacle.source, bitmap);
            receptacle.backupNetworkFilter(path);
            invalidate();
        }
    }

    /**
     * Passing the source as both arguments puts the unfiltered image back on display.
     */
    public void recoverBitmap() {
        Receptacle receptacle = PosterHelper.getInstance().getSingleClickReceptacle();
        if (receptacle != null) {
            receptacle.changeSource(receptacle.source, receptacle.source, false);
            invalidate();
        }
    }

    public Bitmap getSelectBitmap() {
        Receptacle receptacle = PosterHelper.getInstance().getSingleClickReceptacle();
        if (receptacle != null) {
            return receptacle.source;
        }
        return null;
    }

    /**
     * 替换指定原始索引的图片
     *
     * @param isNeedMemory 是否需要刷新内存库
     */
    public void changeTargetReceptacleBitmap(int originReceptacle, Bitmap replaceBitmap, String path, boolean isNeedMemory) {
        if (replaceBitmap == null || TextUtils.isEmpty(path)) {
            return;
        }
        ArrayList<Receptacle> vessels = PosterHelper.getInstance().getReceptacles();
        if (vessels == null || vessels.size() <= originReceptacle || originReceptacle < 0) {
            return;
        }
        if (isNeedMemory) {
            StitchMemory.updateBitmap(originReceptacle, replaceBitmap, false);
            StitchMemory.updatePath(originReceptacle, path, false);
        }
        Receptacle receptacle = getTargetOriginIndexReceptacle(originReceptacle, vessels);
        if (receptacle != null) {
            receptacle.changeSource(replaceBitmap, replaceBitmap, true);
            invalidate();
        }
    }

    private Receptacle getTargetOriginIndexReceptacle(int originReceptacle, ArrayList<Receptacle> vessels) {
        for (Receptacle receptacle : vessels) {
            if (receptacle.sourceIndex == originReceptacle) {
                return receptacle;
            }
        }
        return null;
    }

    /**
     * Renders the poster through PosterSaver with the background and current offsets, writes the
     * result as a quality-100 JPEG, recycles the rendered bitmap after writing, and reports the
     * returned path; a null result or saver failure reports onFail.
     */
    public void saveOrigin4KResult(final PosterView.SaveListener listener) {
        PosterSaver saver = new PosterSaver();
        saver.saveBitmap(mBackgroundBitmap, mLeftOffset, mTopOffset, new SaveResultListener() {
            @Override
            public void onSuccess(Bitmap finalBitmap) {
                if (finalBitmap == null) {
                    if (listener != null) {
                        listener.onFail();
                    }
                    PELog.e("save -- error : canvas bitmap is null");
                    return;
                }
                String imagePath = FileUtils.saveBitmapWithJPEG(finalBitmap, 100, "Scale");
                if (!finalBitmap.isRecycled()) {
                    finalBitmap.recycle();
                }
                if (listener != null) {
                    listener.onSuccess(imagePath);
                }
            }

            @Override
            public void onFail(String message) {
                PELog.e("save -- error : " + message);
                if (listener != null) {
                    listener.onFail();
                }
            }
        });
    }

    /**
     * onSuccess receives the path returned by FileUtils.saveBitmapWithJPEG.
     */
    public interface SaveListener {
        void onSuccess(String url);

        void onFail();
    }
}
