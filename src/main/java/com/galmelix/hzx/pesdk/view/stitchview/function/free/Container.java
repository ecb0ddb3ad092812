/*
 * Keeps one picture's placement on the free-layout canvas as a single Matrix from bitmap pixels to
 * canvas coordinates. The matrix changes for drags, pinches, the corner zoom icon, flips,
 * 90-degree turns and bitmap swaps. config must run first: it builds the initial scale, offset and
 * angle and stores the zoom icon that drawBorder and touchIcon read. Hit tests and border drawing
 * map the bitmap's four corners through the matrix, passing the flip flags so the corner order
 * follows mirroring. Filter choices are recorded here and read by launchSaverBeforeDrawAsLine,
 * which builds the Saver that subclasses draw from while saving.
 */
package com.galmelix.hzx.pesdk.view.stitchview.function.free;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.galmelix.hzx.pesdk.core.utils.PELog;
import com.galmelix.hzx.pesdk.view.stitchview.utils.FreeHelper;
import com.galmelix.hzx.pesdk.view.stitchview.utils.MatrixUtil;

/**
 * Description: 显示的图片容器基类
 */

public abstract class Container {

    /**
     * Slot index of this container; equals compares only this value.
     */
    protected int position;                          // 在容器中位置
    /**
     * Pre-operations on this matrix act in bitmap pixel space, and post-operations act in canvas
     * space after everything already applied.
     */
    protected Matrix matrix = new Matrix();             // 最终的组合矩阵
    /**
     * Lut bytes of the chosen native filter, handed to the Saver when saving; cleared when the
     * source changes.
     */
    protected byte[] lut;
    /**
     * Null until launchSaverBeforeDrawAsLine builds it; subclasses read it in draw while saving.
     */
    Saver mSaver;

    private static final float ATTACH_OFFSET = 1.5f; // 吸附角度容差
    /**
     * Scale limits expressed as fractions of minFreeDisplaySize divided by the bitmap width; see
     * adjustDisplayBitmapMinSize.
     */
    private static final float MIN_SCALE_FACTOR = 0.1f;
    private static final float MAX_SCALE_FACTOR = 4f;
    /**
     * Extra pixels added on each side of the zoom icon's hit box, so touches just outside the
     * drawn icon still hit it.
     */
    private static final float TOUCH_OFFSET = 5; // 触摸偏移，容错值

    /**
     * Places the zoom icon by rotating it about its own center and then moving it onto the corner;
     * it is rebuilt on every selected, non-saving draw.
     */
    private Matrix iconMatrix = new Matrix();                 // 单独处理的图标旋转矩阵
    private Drawable zoomIcon;                                  // 图标
    private RectF touchRect = new RectF();                      // 未旋转坐标系下的触摸范围框
    /**
     * Scratch buffers reused by hit tests and border drawing, so no arrays are allocated per touch
     * or per frame.
     */
    private float[] unRotatedPoints = new float[2];            // 未旋转前的触摸位置
    private float[] boundPoints = new float[8];            // 左上、右上、左下、右下的位置
    private float[] mappedBoundPoints = new float[8];      // 经过matrix映射到画布的四个顶点
    private Rect realZoomIconBounds;
    private float[] unRotatedMappedBoundPoints = new float[8]; // 上述位置未旋转

    private float[] matrixValues = new float[9];

    /**
     * Values from the last config or update; update needs lastDisplayWidth and the last center to
     * compute its scale ratio and move.
     */
    private float lastDisplayWidth;
    private float lastCenterX, lastCenterY;
    private float lastTranslateX, lastTranslateY;
    private float lastAngle;

    /**
     * Each flip toggles its flag, and MatrixUtil.getBoundPoints receives both flags, so the corner
     * order follows the mirrored picture.
     */
    private boolean isHorizontalFlip = false;                   // 是否水平翻转
    private boolean isVerticalFlip = false;                     // 是否垂直翻转
    private boolean isSelect = false;                           // 是否被选中
    /**
     * At most one of these is true, because each backup method sets one flag and clears the other.
     */
    private boolean isNativeFilter;
    private boolean isNetworkFilter;
    private String netId;

    public abstract void release();

    public abstract Bitmap getSource();

    public abstract Bitmap getCurrent();

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract void setBitmap(Bitmap source, Bitmap current);

    public abstract void changeSource(Bitmap bitmap);

    public abstract void draw(Canvas canvas, boolean save);

    Container() {

    }

    /**
     * Copies the other container's placement and filter state. Matrix, RectF and Rect values are
     * copied into new objects, while the float scratch arrays and the lut array are shared with
     * other. A new PictureContainer has no current bitmap at the setBitmap call, so setBitmap sees
     * no previous bitmap and keeps the copied matrix unchanged.
     */
    Container(Container other) {
        this.matrix = new Matrix(other.matrix);
        this.iconMatrix = new Matrix(other.iconMatrix);
        this.position = other.position;
        this.zoomIcon = other.zoomIcon;
        this.touchRect = new RectF(other.touchRect);
        this.realZoomIconBounds = new Rect(other.realZoomIconBounds);

        this.unRotatedPoints = other.unRotatedPoints;
        this.boundPoints = other.boundPoints;
        this.mappedBoundPoints = other.mappedBoundPoints;
        this.unRotatedMappedBoundPoints = other.unRotatedMappedBoundPoints;
        this.matrixValues = other.matrixValues;

        this.isHorizontalFlip = other.isHorizontalFlip;
        this.isVerticalFlip = other.isVerticalFlip;
        this.isSelect = other.isSelect;

        this.isNativeFilter = other.isNativeFilter;
        this.isNetworkFilter = other.isNetworkFilter;
        this.lut = other.lut;
        this.netId = other.netId;

        this.lastTranslateX = other.lastTranslateX;
        this.lastTranslateY = other.lastTranslateY;
        this.lastAngle = other.lastAngle;
        this.lastDisplayWidth = other.lastDisplayWidth;
        this.lastCenterX = other.lastCenterX;
        this.lastCenterY = other.lastCenterY;

        setBitmap(other.getSource(), other.getCurrent());
    }

    /**
     * Must run before any drawing or touch handling. initMatrix sets the first placement and the
     * last* values that update relies on. initMatrix posts onto the existing matrix without
     * resetting it, so it expects the identity matrix of a new container. The icon is drawn at its
     * intrinsic size from its own origin, and iconMatrix later moves it onto the corner.
     */
    public void config(float centerX, float centerY, float displayWidth, float angle, Drawable zoomIcon) {
        initMatrix(centerX, centerY, displayWidth, angle);
        this.zoomIcon = zoomIcon;
        realZoomIconBounds = new Rect(0, 0, this.zoomIcon.getIntrinsicWidth(), this.zoomIcon.getIntrinsicHeight());

    }

    public void update(float centerX, float centerY, float displayWidth, float angle) {
        // Moves by the change of center and rescales by the ratio of display widths, e.g. 500 to
        // 750 gives 1.5. preScale scales around the bitmap's center. This relies on
        // lastDisplayWidth having been set by config.
        float translateX = centerX - this.lastCenterX;
        float translateY = centerY - this.lastCenterY;
        this.lastCenterX = centerX;
        this.lastCenterY = centerY;
        float scale;
        if (displayWidth != lastDisplayWidth) {
            scale = displayWidth / lastDisplayWidth;
            matrix.preScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
            this.lastDisplayWidth = displayWidth;
        }
        // Posted, so the move happens in canvas space after the scale about the bitmap center.
        matrix.postTranslate(translateX, translateY);
    }

    /**
     * Keeps the on-screen size and center when current has been swapped for a bitmap of another
     * width. Example: a previous width of 2000 px and a current width of 1000 px give scale 2, so
     * each new pixel is drawn twice as large. The preScale pivots at the bitmap origin, which
     * shifts the picture, so the mapped center is measured before and after and the difference is
     * posted back. A null previous leaves the matrix unchanged.
     */
    protected void update(Bitmap previous) {
        if (previous != null) {
            float scale = (previous.getWidth() * 1f) / getCurrent().getWidth();
            PointF oldPoint = MatrixUtil.getTargetBitmapAndMatrixMappedCenterPoint(previous, matrix);
            matrix.preScale(scale, scale);
            PointF newPoint = MatrixUtil.getTargetBitmapAndMatrixMappedCenterPoint(getCurrent(), matrix);
            float dx = oldPoint.x - newPoint.x;
            float dy = oldPoint.y - newPoint.y;
            matrix.postTranslate(dx, dy);
        }
    }

    /**
     * 还原翻转
     */
    void resetFlipAction() {
        // Flipping again toggles the flag back, and the second mirror cancels the first, so only
        // the flips that are set get undone.
        if (isHorizontalFlip) {
            flipHorizontally();
        }
        if (isVerticalFlip) {
            flipVertically();
        }
    }

    /**
     * 还原滤镜
     */
    void resetNativeAndNetworkFilter() {
        // With both flags and their payloads cleared, launchSaverBeforeDrawAsLine takes the
        // non-network path with a null lut.
        isNativeFilter = false;
        isNetworkFilter = false;
        lut = null;
        netId = null;
    }

    /**
     * 调整大小
     */
    void scaleMatrix(float previousWidth, float bitmapWidth) {
        // Scales about the bitmap origin only, without recentering. Example: a previous width of
        // 1000 and a new width of 500 give ratio 2, so the smaller bitmap covers the same screen
        // width.
        float ratio = (previousWidth * 1f) / bitmapWidth;
        matrix.preScale(ratio, ratio);
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public void rotate() {
        // Turns 90 degrees about the mapped center so the picture spins in place; positive angles
        // turn clockwise on the y-down canvas.
        PointF point = getMappedCenterPoint();
        matrix.postRotate(90, point.x, point.y);
    }

    /**
     * 垂直镜像
     */
    public void flipVertically() {
        isVerticalFlip = !isVerticalFlip;
        // The mirror is a preScale about the bitmap center, so it flips the content in place
        // before the rest of the matrix applies.
        matrix.preScale(1.0f, -1.0f, getCurrent().getWidth() / 2, getCurrent().getHeight() / 2);
    }

    /**
     * 水平镜像
     */
    public void flipHorizontally() {
        isHorizontalFlip = !isHorizontalFlip;
        // Same as flipVertically, but negating x instead of y.
        matrix.preScale(-1.0f, 1.0f, getCurrent().getWidth() / 2, getCurrent().getHeight() / 2);
    }

    /**
     * Records which filter is applied so that saving can rebuild it; this and
     * backupNetworkFilterDetails each clear the other's flag.
     */
    public void backupNativeFilterDetails(byte[] lut) {
        this.lut = lut;
        isNativeFilter = true;
        isNetworkFilter = false;
    }

    public void backupNetworkFilterDetails(String netId) {
        this.netId = netId;
        isNativeFilter = false;
        isNetworkFilter = true;
    }

    public void recoverOriginBitmap() {
        // Makes source the current bitmap as well; in PictureContainer this also rescales the
        // matrix by the width ratio so the on-screen size holds.
        setBitmap(getSource(), getSource());
    }

    /**
     * Scales to displayWidth, moves the picture so its center lands on the given center, then
     * rotates about that center. Example: a 1000 by 800 bitmap with displayWidth 500 and center
     * (300, 300) gives scale 0.5, displayHeight 400 and offset (50, 100).
     */
    private void initMatrix(float centerX, float centerY, float displayWidth, float angle) {
        this.lastDisplayWidth = displayWidth;
        this.lastCenterX = centerX;
        this.lastCenterY = centerY;
        float scale = displayWidth / getWidth();
        float displayHeight = getHeight() * scale;

        this.lastAngle = angle;
        this.lastTranslateX = centerX - displayWidth / 2;
        this.lastTranslateY = centerY - displayHeight / 2;
        matrix.postScale(scale, scale);
        matrix.postTranslate(lastTranslateX, lastTranslateY);
        matrix.postRotate(angle, centerX, centerY);
    }

    private void updateMatrix(float centerX, float centerY, float displayWidth, float angle) {
        float deltaAngle = angle - lastAngle;
        float scale = displayWidth / lastDisplayWidth;
        matrix.preScale(scale, scale);
        PointF point = MatrixUtil.getTargetBitmapAndMatrixMappedCenterPoint(getCurrent(), matrix);
        float dx = centerX - point.x;
        float dy = centerY - point.y;
        matrix.postTranslate(dx, dy);
        matrix.postRotate(deltaAngle, centerX, centerY);
    }

    /**
     * 准备保存时绘制用的图片和矩阵，未使用网络滤镜时对传入图片重新应用本地滤镜
     */
    public void launchSaverBeforeDrawAsLine(Bitmap originBitmap) {
        mSaver = new Saver();
        // A fresh Saver is built on each call, and the matrix is copied, so later gestures don't
        // change what gets saved.
        Matrix origin = new Matrix(this.matrix);
        int originWidth = getCurrent().getWidth();
        // A network-filtered current bitmap is saved as it is, with the live matrix. originBitmap
        // is recycled because this path does not use it.
        if (isNetworkFilter) {
            Bitmap filterBitmap = getCurrent();
            mSaver.initOriginBitmap(filterBitmap, origin);
            if (originBitmap != null && !originBitmap.isRecycled()) {
                originBitmap.recycle();
            }
        } else {
            // originBitmap must be non-null here because its width is read. The ratio keeps its
            // on-screen size equal to current's: a current width of 1000 px and an originBitmap
            // width of 4000 px give 0.25.
            float ratio = originWidth * 1f / originBitmap.getWidth();
            origin.preScale(ratio, ratio);

            // The Saver reapplies the stored lut to originBitmap; if the lut does not decode to a
            // bitmap, the Saver keeps originBitmap unfiltered.
            mSaver.initOriginBitmap(originBitmap, origin);
            mSaver.initFilterState(lut);

            mSaver.startHandleState();
        }
    }

    /**
     * Maps the four corners through the live matrix on each call, so the border follows every
     * gesture; a null canvas draws nothing.
     */
    void drawBorder(final Canvas canvas, boolean save) {
        if (canvas != null) {
            getBoundPoints(boundPoints); // 左上、右上、左下、右下的位置
            matrix.mapPoints(mappedBoundPoints, boundPoints);
            float lt_x = mappedBoundPoints[0];
            float lt_y = mappedBoundPoints[1];
            float rt_x = mappedBoundPoints[2];
            float rt_y = mappedBoundPoints[3];
            float lb_x = mappedBoundPoints[4];
            float lb_y = mappedBoundPoints[5];
            float rb_x = mappedBoundPoints[6];
            float rb_y = mappedBoundPoints[7];

            // Corners laid out as start/end pairs for the top, left, right and bottom edges.
            float[] sequenceBoundPoints = new float[]{
                    lt_x, lt_y, rt_x, rt_y, lt_x, lt_y, lb_x, lb_y,
                    rt_x, rt_y, rb_x, rb_y, rb_x, rb_y, lb_x, lb_y
            };
            FreeHelper.getInstance().drawBorder(canvas, sequenceBoundPoints);
            // 选中且非保存时才画图标
            if (isSelect && !save) {
                // Angle of the bottom edge from its left corner to its right corner, so the icon
                // turns with the picture and is centered on the bottom-right corner.
                float degrees = calculateRotation(rb_x, rb_y, lb_x, lb_y);
                configIconMatrix(rb_x, rb_y, degrees);
                drawZoomIcon(canvas);
            }
        }
    }

    public void drawSaveBorder(Canvas canvas, float saveScale) {
        Matrix tempMatrix = new Matrix(matrix);
        tempMatrix.postScale(saveScale, saveScale);
        getBoundPoints(boundPoints); // 左上、右上、左下、右下的位置
        matrix.mapPoints(mappedBoundPoints, boundPoints);
        float lt_x = mappedBoundPoints[0];
        float lt_y = mappedBoundPoints[1];
        float rt_x = mappedBoundPoints[2];
        float rt_y = mappedBoundPoints[3];
        float lb_x = mappedBoundPoints[4];
        float lb_y = mappedBoundPoints[5];
        float rb_x = mappedBoundPoints[6];
        float rb_y = mappedBoundPoints[7];

        float[] sequenceBoundPoints = new float[]{
                lt_x, lt_y, rt_x, rt_y, lt_x, lt_y, lb_x, lb_y,
                rt_x, rt_y, rb_x, rb_y, rb_x, rb_y, lb_x, lb_y
        };
        FreeHelper.getInstance().drawBorder(canvas, sequenceBoundPoints);
    }


    /**
     * Draws the icon within its intrinsic-size bounds under iconMatrix; save and restore keep the
     * concat from affecting later drawing.
     */
    private void drawZoomIcon(Canvas canvas) {
        if (canvas != null) {
            canvas.save();
            canvas.concat(iconMatrix);
            zoomIcon.setBounds(realZoomIconBounds);
            zoomIcon.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Angle in degrees, from -180 to 180, of the vector from (centerX, centerY) to (touchX,
     * touchY), with y pointing down.
     */
    private float calculateRotation(float touchX, float touchY, float centerX, float centerY) {
        double x = touchX - centerX;
        double y = touchY - centerY;
        return (float) Math.toDegrees(Math.atan2(y, x));
    }

    private float calculateDistance(float touchX, float touchY, float centerX, float centerY) {
        double x = touchX - centerX;
        double y = touchY - centerY;
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Rotates the icon about its own center, then moves it so that center sits on (x, y).
     */
    private void configIconMatrix(float x, float y, float degrees) {
        iconMatrix.reset();
        iconMatrix.postRotate(degrees, zoomIcon.getIntrinsicWidth() / 2, zoomIcon.getIntrinsicHeight() / 2);
        iconMatrix.postTranslate(x - (zoomIcon.getIntrinsicWidth() / 2), y - zoomIcon.getIntrinsicHeight() / 2);
    }

    public int position() {
        return position;
    }

    public boolean contains(float x, float y) {
        return contains(new float[]{x, y});
    }

    /**
     * Undoes the picture's rotation about the canvas origin for both the corners and the point.
     * Using the same rotation keeps their relative positions, so the rotated picture becomes an
     * axis-aligned box. MatrixUtil.trapToRect writes that box into touchRect, and a plain
     * rectangle test follows.
     */
    public boolean contains(float[] point) {
        getBoundPoints(boundPoints); // 左上、右上、左下、右下的位置
        matrix.mapPoints(mappedBoundPoints, boundPoints);
        Matrix reverseMatrix = new Matrix();
        reverseMatrix.setRotate(-getCurrentAngle());
        reverseMatrix.mapPoints(unRotatedMappedBoundPoints, mappedBoundPoints);
        reverseMatrix.mapPoints(unRotatedPoints, point);
        MatrixUtil.trapToRect(touchRect, unRotatedMappedBoundPoints);
        return touchRect.contains(unRotatedPoints[0], unRotatedPoints[1]);
    }

    public boolean touchIcon(float touchX, float touchY) {
        return getIconBounds().contains(touchX, touchY);
    }

    /**
     * Unrotated hit box centered on the mapped fourth bound point, the corner where drawBorder
     * puts the icon, and grown by TOUCH_OFFSET on each side. Example: a 40 by 40 icon at (300,
     * 200) gives 275 to 325 across and 175 to 225 down.
     */
    private RectF getIconBounds() {
        float[] p = new float[2];
        getBoundPoints(boundPoints);
        matrix.mapPoints(p, new float[]{boundPoints[6], boundPoints[7]});
        return new RectF(p[0] - zoomIcon.getIntrinsicWidth() / 2f - TOUCH_OFFSET,
                p[1] - zoomIcon.getIntrinsicHeight() / 2f - TOUCH_OFFSET,
                p[0] + zoomIcon.getIntrinsicWidth() / 2f + TOUCH_OFFSET,
                p[1] + zoomIcon.getIntrinsicHeight() / 2f + TOUCH_OFFSET);
    }

    private void getBoundPoints(float[] points) {
        MatrixUtil.getBoundPoints(points, isHorizontalFlip, isVerticalFlip, getWidth(), getHeight());
    }

    private PointF getCenterPoint() {
        return MatrixUtil.getCenterPoint(getWidth(), getHeight());
    }

    /**
     * Returns the bitmap's center mapped through matrix into canvas coordinates; the PointF passed
     * to the helper call is the one returned.
     */
    public PointF getMappedCenterPoint() {
        PointF point = getCenterPoint();
        getMappedCenterPoint(point, new float[2], new float[2]);
        return point;
    }

    private void getMappedCenterPoint(PointF point, float[] mappedPoints, float[] tempPoints) {
        // 获取中心点并且通过该次变换映射到屏幕图层
        MatrixUtil.getMappedCenterPoint(matrix, point, mappedPoints, tempPoints, getWidth(), getHeight());
    }

    public float getCurrentAngle() {
        return getMatrixAngle(matrix);
    }

    /**
     * Reads the rotation from the matrix. With rotation a and scale s, MSCALE_X is s·cos a and
     * MSKEW_X is -s·sin a, so negating atan2 gives a. Example: rotating 30 degrees at scale 2
     * gives entries 1.732 and -1, atan2 gives -30, and the result is 30.
     */
    public float getMatrixAngle(Matrix matrix) {
        return (float) Math.toDegrees(-(Math.atan2(getMatrixValue(matrix, Matrix.MSKEW_X),
                getMatrixValue(matrix, Matrix.MSCALE_X))));
    }

    public float getMatrixScale(Matrix matrix) {
        // MSCALE_X squared plus MSKEW_Y squared equals s squared, so entries 1.732 and 1 give
        // scale 2 whatever the rotation.
        return (float) Math.sqrt(Math.pow(getMatrixValue(matrix, Matrix.MSCALE_X), 2) + Math.pow(getMatrixValue(matrix, Matrix.MSKEW_Y), 2));
    }

    public float getMatrixValue(Matrix matrix, int valueIndex) {
        // Reuses matrixValues instead of allocating on each call.
        matrix.getValues(matrixValues);
        return matrixValues[valueIndex];
    }

    /**
     * 平移
     */
    public void translateBy(float x, float y) {
        // Posted, so x and y are canvas offsets whatever the current scale or rotation.
        matrix.postTranslate(x, y);
    }

    /**
     * 中心点超出显示区域时调整回边界内
     */
    public void adjustCenterPosition() {
        // Moves the picture by the least amount that puts its mapped center back inside
        // FreeHelper's display rect; a center already inside leaves both deltas at 0. Example:
        // left edge 0 and center x -50 give a shift of 50 to the right.
        float deltaAdjustX = 0;
        float deltaAdjustY = 0;
        PointF currentPoint = getMappedCenterPoint();
        RectF displayRect = FreeHelper.getInstance().getFreeDisplayRect();
        float left = displayRect.left;
        float top = displayRect.top;
        float right = displayRect.right;
        float bottom = displayRect.bottom;
        float currentX = currentPoint.x;
        float currentY = currentPoint.y;

        if (currentX < left) {
            deltaAdjustX = left - currentX;
        } else if (currentX > right) {
            deltaAdjustX = right - currentX;
        }

        if (currentY < top) {
            deltaAdjustY = top - currentY;
        } else if (currentY > bottom) {
            deltaAdjustY = bottom - currentY;
        }
        matrix.postTranslate(deltaAdjustX, deltaAdjustY);
    }

    /**
     * 将显示大小限制在最小和最大缩放之间
     */
    public void adjustDisplayBitmapMinSize(float minFreeDisplaySize) {
        // Example: minFreeDisplaySize 1000 and width 2000 give limits 0.05 and 2. A current scale
        // of 0.03 is multiplied by 0.05 / 0.03, about 1.67, about the mapped center. A scale
        // exactly at a limit also calls scaleBy, with factor 1.
        float currentScale = MatrixUtil.getScale(matrix);
        float minScale = MIN_SCALE_FACTOR * minFreeDisplaySize / getWidth();
        float maxScale = MAX_SCALE_FACTOR * minFreeDisplaySize / getWidth();
        if (minScale >= currentScale) {
            scaleBy(minScale / currentScale);
        } else if (maxScale <= currentScale) {
            scaleBy(maxScale / currentScale);
        }
    }

    public void scaleBy(float scale, float mapPointX, float mapPointY) {
        // The pivot is in canvas coordinates because the scale is posted.
        matrix.postScale(scale, scale, mapPointX, mapPointY);
    }

    public void scaleBy(float scale) {
        PointF mappedPoint = getMappedCenterPoint();
        matrix.postScale(scale, scale, mappedPoint.x, mappedPoint.y);
    }

    public void zoomAndScaleBy(float touchX, float touchY, float lastTouchX, float lastTouchY) {
        // Handles a drag of the corner icon. The distance from the mapped center to the touch sets
        // the scale ratio, and its angle sets the rotation. Example: a distance going from 100 to
        // 150 scales by 1.5, and an angle going from 45 to 60 turns 15 degrees. Both angles use
        // the same argument order, so their difference is the turn around the center.
        PointF point = getMappedCenterPoint();
        float newDistance = calculateDistance(point.x, point.y, touchX, touchY);
        float newRotation = calculateRotation(point.x, point.y, touchX, touchY);
        float oldDistance = calculateDistance(point.x, point.y, lastTouchX, lastTouchY);
        float oldRotation = calculateRotation(point.x, point.y, lastTouchX, lastTouchY);
        matrix.postScale(newDistance / oldDistance, newDistance / oldDistance, point.x, point.y);
        float deltaRotation = newRotation - oldRotation;
        if (!attachBeautifulAngle(deltaRotation, point)) {
            matrix.postRotate(deltaRotation, point.x, point.y);
        }
    }

    /**
     * 2指拖动的时候计算属性
     */
    public void zoomAndScaleByTwoPoints(float newP1x, float newP1y, float oldP1x, float oldP1y,
                                        float newP2x, float newP2y, float oldP2x, float oldP2y) {
        // The ratio of the finger spacing and the change in angle of the line between the fingers
        // are both applied about the picture's mapped center, not about the point between the
        // fingers.
        PointF point = getMappedCenterPoint();
        float newDistance = calculateDistance(newP1x, newP1y, newP2x, newP2y);
        float newRotation = calculateRotation(newP1x, newP1y, newP2x, newP2y);
        float oldDistance = calculateDistance(oldP1x, oldP1y, oldP2x, oldP2y);
        float oldRotation = calculateRotation(oldP1x, oldP1y, oldP2x, oldP2y);
        PELog.i("newDistance:" + newDistance + ",oldDistance:" + oldDistance + ",newRotation:" + newRotation + ",oldRotation:" + oldRotation);
        // Coincident old fingers give distance 0 and atan2(0, 0) = 0; returning here skips the
        // division by zero.
        if (oldDistance == 0 && oldRotation == 0) {
            return;
        }
        matrix.postScale(newDistance / oldDistance, newDistance / oldDistance, point.x, point.y);
        float deltaRotation = newRotation - oldRotation;
        if (!attachBeautifulAngle(deltaRotation, point)) {
            matrix.postRotate(deltaRotation, point.x, point.y);
        }
    }

    private boolean lastAttach = false;

    /**
     * 吸附角度
     *
     * @return 是否吸附到了特殊角度
     */
    private boolean attachBeautifulAngle2(float deltaAngle, PointF point) {
        // 上次已吸附则本次跳过
        if (lastAttach) {
            lastAttach = false;
            return false;
        }

        float currentAngle = getCurrentAngle();
        float targetAngle = currentAngle + deltaAngle;

        float adjustAngle = 0;
        boolean shouldAttach = false;

        // 0度吸附（水平）
        if (targetAngle >= -ATTACH_OFFSET && targetAngle <= ATTACH_OFFSET) {
            adjustAngle = 0 - currentAngle; // 直接调整到0度
            shouldAttach = true;
        }
        // 90度吸附（垂直）

        else if (targetAngle >= -90 - ATTACH_OFFSET && targetAngle <= -90 + ATTACH_OFFSET) {
            adjustAngle = -90 - currentAngle;
            shouldAttach = true;
        } else if (targetAngle >= 90 - ATTACH_OFFSET && targetAngle <= 90 + ATTACH_OFFSET) {
            adjustAngle = 90 - currentAngle;
            shouldAttach = true;
        }
        // 180度吸附

        else if (targetAngle >= -180 - ATTACH_OFFSET && targetAngle <= -180 + ATTACH_OFFSET) {
            adjustAngle = -180 - currentAngle;
            shouldAttach = true;
        } else if (targetAngle >= 180 - ATTACH_OFFSET && targetAngle <= 180 + ATTACH_OFFSET) {
            adjustAngle = 180 - currentAngle;
            shouldAttach = true;
        }

        // 应用吸附
        if (shouldAttach && adjustAngle != 0) {
            matrix.postRotate(adjustAngle, point.x, point.y);
            lastAttach = true;
            return true;
        }

        return false;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality rests only on position, so two containers in the same slot are equal whatever
        // their bitmaps or matrices.
        return obj instanceof Container && position == ((Container) obj).position;
    }

    /**
     * Returns false for every input, so both zoom methods always rotate by the raw delta
     * themselves.
     */
    private boolean attachBeautifulAngle(float deltaAngle, PointF point) {
        return false;
    }
}
