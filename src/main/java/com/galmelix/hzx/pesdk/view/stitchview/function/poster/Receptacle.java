/*
 * Holds one picture cell of a poster: a fixed rectangle on the canvas, the bitmap shown in it, and
 * a Matrix that maps that bitmap into the cell. The constructor fits the bitmap to cover the cell.
 * Gestures then pan, pinch or rotate the matrix and add to running totals, which a rotate or flip
 * clears again. draw clips to the cell, and drawTop paints the drag preview and the selection
 * outline. Before saving, launchSaverBeforeDrawAsLine fills a Saver, whose bitmap and matrix draw
 * then uses when isSaved is true.
 */
package com.galmelix.hzx.pesdk.view.stitchview.function.poster;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.galmelix.hzx.pesdk.view.stitchview.utils.DrawingUtil;
import com.galmelix.hzx.pesdk.view.stitchview.utils.MatrixUtil;
import com.galmelix.hzx.pesdk.view.stitchview.utils.PosterHelper;

public final class Receptacle {

    /**
     * Added back onto the 3-pixel inset of the selection rectangle, so each edge of the outline
     * sits 2.5 pixels inside the cell.
     */
    private static final float DEFAULT_BORDER_OFFSET = 0.5f;

    /**
     * Lower scale bound as a fraction of the shortest container edge per bitmap pixel;
     * adjustDisplayBitmapMinSize uses it.
     */
    private static final float MIN_SCALE_FACTOR = 0.1f;

    /**
     * Upper scale bound, used the same way as MIN_SCALE_FACTOR.
     */
    private static final float MAX_SCALE_FACTOR = 4.0f;
    /**
     * source is the bitmap drawn as the drag preview; current is the bitmap drawn in the cell, and
     * every width, height and pivot below is taken from current.
     */
    public Bitmap source, current;
    public Path path;
    /**
     * Both start at the constructor index; index is the key passed to PosterHelper when
     * single-click state changes.
     */
    public int index, sourceIndex;
    public byte[] lut;
    public boolean isChangeVessel = false;
    Saver mSaver;
    public String netId;
    /**
     * Size of the drag preview, 60% of the fitted picture size, used to centre the preview under
     * the finger.
     */
    private float afterWidth = 0f, afterHeight = 0f;
    private RectF rect;
    private RectF selectRect;
    private float scale;
    private Matrix matrix;
    private Matrix topMatrix;
    /**
     * Scale and translation added by gestures since the last fit or reset;
     * resetPictureConfigForRotateOrFlip uses them to undo the user's zoom and pan.
     */
    private float totalScaleFactor = 1f;
    private float totalTranslateX = 0f;
    private float totalTranslateY = 0f;
    /**
     * Cell bounds and size in canvas coordinates, plus the size of current measured at the last
     * initMatrix.
     */
    private float left, right, top, bottom, width, height, mOriginWidth, mOriginHeight;
    public boolean isNativeFilter = false;
    public boolean isFilter = false;


    public boolean isVerticalFlip = false;
    public boolean isHorizontalFlip = false;
    public Rotation rotation = Rotation.NUM_0;
    /**
     * While true the cell skips its own picture in draw, and drawTop paints source at topMatrix
     * instead.
     */
    public boolean isDrawMovePic;
    private Path selectPath;
    private boolean isSelect = false;
    private boolean isSingleClick = false;

    /**
     * The bounds are taken as given, and width and height are not recomputed from them; current
     * must be non-null, because updateConfig reads its size at once.
     */
    public Receptacle(int index, float left, float right, float top, float bottom, float width, float height, Bitmap source) {
        this.index = index;
        this.sourceIndex = index;
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
        this.width = width;
        this.height = height;
        this.matrix = new Matrix();
        this.topMatrix = new Matrix();
        this.source = source;
        this.current = source;
        updateConfig();
    }

    /**
     * With isNowMode true, flips, rotation and filter state are cleared; otherwise they are kept
     * and re-applied by initMatrix on the new bitmap. Either way the user's pan and zoom are lost.
     */
    public void changeSource(Bitmap source, Bitmap current, boolean isNowMode) {
        this.source = source;
        this.current = current;
        if (isNowMode) {
            isVerticalFlip = false;
            isHorizontalFlip = false;
            rotation = Rotation.NUM_0;
            this.isNativeFilter = false;
            this.isFilter = false;
            lut = null;
            netId = null;
        }
        initMatrix();
    }

    public void changeBitmapForFilter(Bitmap source, Bitmap newCurrent) {
        // Keeps the on-screen size when the filtered bitmap has a different resolution: for an old
        // width of 1000 and a new width of 500, scale is 2, and pre-scaling makes 500 new pixels
        // cover what 1000 old ones did.
        float scale = (float) this.current.getWidth() / (float) newCurrent.getWidth();
        this.source = source;
        this.current = newCurrent;
        this.matrix.preScale(scale, scale);
    }

    /**
     * The lut is kept so that launchSaverBeforeDrawAsLine can run it again on the full bitmap
     * through Saver.
     */
    public void backupNativeFilterLut(byte[] lut) {
        isFilter = true;
        isNativeFilter = true;
        this.lut = lut;
    }

    public void backupNetworkFilter(String netId) {
        isFilter = true;
        isNativeFilter = false;
        this.netId = netId;
    }

    private void updateConfig() {
        initMatrix();
        initPathAndRect();
    }

    private void initPathAndRect() {
        rect = new RectF(left, top, right, bottom);
        // For a cell with left 0 and right 300, the outline runs from 2.5 to 297.5.
        selectRect = new RectF(left + 3 - DEFAULT_BORDER_OFFSET, top + 3 - DEFAULT_BORDER_OFFSET, right - 3 + DEFAULT_BORDER_OFFSET, bottom - 3 + DEFAULT_BORDER_OFFSET);
        this.path = getRadiusPath(rect, 0);
        this.selectPath = getRadiusPath(selectRect, 0);
    }

    private Path getRadiusPath(RectF rectF, float radius) {
        Path mPath = new Path();
        mPath.addRoundRect(rectF, radius, radius, Path.Direction.CW);
        return mPath;
    }

    /**
     * Fits current to cover the cell, centred and cropped, then re-applies flips and rotation and
     * clears the gesture totals.
     */
    private void initMatrix() {
        mOriginWidth = current.getWidth();
        mOriginHeight = current.getHeight();
        float originWH = mOriginWidth / mOriginHeight;
        float destWH = width / height;
        float initTranX = 0f;
        float initTranY = 0f;
        // Example: a 1000x500 bitmap in a 300x300 cell gives originWH 2 and destWH 1, so the else
        // branch sets scale to 300/500 = 0.6 and initTranX to (600 - 300) / 2 = 150, which crops
        // 150 pixels off each side.
        if (originWH <= destWH) {
            scale = width / mOriginWidth;
            initTranY = (mOriginHeight * scale - height) / 2f;
        } else {
            scale = height / mOriginHeight;
            initTranX = (mOriginWidth * scale - width) / 2f;
        }

        totalTranslateX = 0f;
        totalTranslateY = 0f;
        totalScaleFactor = 1f;
        matrix.reset();
        matrix.postScale(scale, scale);
        // Post-translating after the scale shifts the picture in cell coordinates, moving its
        // overflow half off each edge.
        matrix.postTranslate(left - initTranX, top - initTranY);
        checkNeedRotateAndFlip();

        // With the 1000x500 example, the preview is 1000 * 0.6 * 0.6 = 360 pixels wide.
        afterWidth = mOriginWidth * scale * 0.6f;
        afterHeight = mOriginHeight * scale * 0.6f;

        resetTopMatrix(-1, -1);
    }

    /**
     * The flips are pre-applied about the bitmap's centre in bitmap pixels, so they mirror the
     * picture in place. The rotation is post-applied about the point that getMappedCenterPoint
     * returns.
     */
    private void checkNeedRotateAndFlip() {
        if (isHorizontalFlip) {
            matrix.preScale(-1, 1, current.getWidth() / 2, current.getHeight() / 2);
        }
        if (isVerticalFlip) {
            matrix.preScale(1, -1, current.getWidth() / 2, current.getHeight() / 2);
        }
        float rotationDegrees;
        switch (rotation) {
            case NUM_90:
                rotationDegrees = 90f;
                break;
            case NUM_180:
                rotationDegrees = 180f;
                break;
            case NUM_270:
                rotationDegrees = 270f;
                break;
            default:
                rotationDegrees = 0f;
                break;
        }
        // NUM_0 falls to the default case and adds no rotation.
        if (rotationDegrees != 0) {
            PointF point = getMappedCenterPoint();
            matrix.postRotate(rotationDegrees, point.x, point.y);
        }
    }

    /**
     * The value -1 for x or y is a sentinel meaning only rescale; otherwise the preview is
     * translated so that its centre lands on (x, y).
     */
    public void resetTopMatrix(float x, float y) {
        topMatrix.reset();
        topMatrix.postScale(scale * 0.6f, scale * 0.6f);
        if (x != -1 && y != -1) {
            topMatrix.postTranslate(x - afterWidth / 2, y - afterHeight / 2);
        }
    }

    // 把图片画到画布上
    public void draw(Canvas canvas, boolean isSaved) {
        // The save and restore pair keeps the clip from reaching any later drawing on the shared
        // canvas.
        canvas.save();
        canvas.clipPath(path);
        // Fills the cell grey first, so any part the picture does not cover shows the background.
        canvas.drawColor(Color.parseColor("#ececec"));
        // In preview mode the picture is left out while it is being dragged, since drawTop paints
        // it then.
        if (!isSaved) {
            if (!isDrawMovePic && current != null && !current.isRecycled()) {
                canvas.drawBitmap(current, matrix, DrawingUtil.getNullPaint());
            }
        } else if (mSaver != null) {
            if (mSaver.saveBitmap != null && mSaver.originMatrix != null) {
                canvas.drawBitmap(mSaver.saveBitmap, mSaver.originMatrix, DrawingUtil.getNullPaint());
            } else {
                canvas.drawBitmap(current, matrix, DrawingUtil.getNullPaint());
            }
        }
        canvas.restore();
    }

    /**
     * Meant to be called after every cell's draw, so the preview and outline paint over the other
     * cells, without the cell clip.
     */
    public void drawTop(Canvas canvas) {
        if (isDrawMovePic) {
            canvas.drawBitmap(source, topMatrix, DrawingUtil.getAlphaPaint());
        }
        if (isChangeVessel || isSingleClick) {
            canvas.drawPath(selectPath, DrawingUtil.getSelectPaint());
        }
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public boolean isSingleClick() {
        return isSingleClick;
    }

    public void setSingleClick(boolean singleClick) {
        this.isSingleClick = singleClick;
    }

    /**
     * Only asks PosterHelper to set the opposite state for this index, then returns the field's
     * value after that call.
     */
    public boolean changeSingleClick() {
        PosterHelper.getInstance().changeTargetSingleClickState(this.index,!isSingleClick);
        return isSingleClick;
    }

    public boolean contains(float x, float y) {
        return this.rect != null && this.rect.contains(x, y);
    }

    /**
     * Adds the move to the totals so that a later rotate or flip can undo it.
     */
    public void translateXY(float dx, float dy) {
        totalTranslateX += dx;
        totalTranslateY += dy;
        matrix.postTranslate(dx, dy);
    }

    /**
     * Pairs each down point with its move point. The ratio of the two spans gives the zoom and the
     * difference of their angles gives the turn, both about the picture centre. Example: spans of
     * 200 and 100 give a scale of 2. Only the scale goes into the totals; the turn does not.
     */
    public void zoomAndScaleByTwoPoints(float downPoint0X, float downPoint0Y, float downPoint1X, float downPoint1Y, float movePoint0X, float movePoint0Y, float movePoint1X, float movePoint1Y) {
        PointF centerPointF = getMappedCenterPoint();
        float centerX = centerPointF.x;
        float centerY = centerPointF.y;
        float downDistance = calculateDistance(downPoint0X, downPoint0Y, movePoint0X, movePoint0Y);
        float rotation = calculateRotation(downPoint0X, downPoint0Y, movePoint0X, movePoint0Y);
        float currentDistance = calculateDistance(downPoint1X, downPoint1Y, movePoint1X, movePoint1Y);
        float currentRotation = calculateRotation(downPoint1X, downPoint1Y, movePoint1X, movePoint1Y);
        // A zero second span would make the division below infinite, so the gesture is ignored.
        if (currentDistance == 0 && currentRotation == 0) {
            return;
        }
        float scale = downDistance / currentDistance;
        matrix.postScale(scale, scale, centerX, centerY);
        matrix.postRotate(rotation - currentRotation, centerX, centerY);
        totalScaleFactor *= scale;
    }

    /**
     * 计算两点连线的角度
     */
    private float calculateRotation(float downPoint1X, float downPoint1Y, float movePoint1X, float movePoint1Y) {
        // atan2 returns degrees in the range -180 to 180, measured from the move point toward the
        // down point.
        return (float) Math.toDegrees(Math.atan2(downPoint1Y - movePoint1Y, downPoint1X - movePoint1X));
    }


    private float calculateDistance(float downPoint0X, float downPoint0Y, float downPoint1X, float downPoint1Y) {
        double x = downPoint0X - downPoint1X;
        double y = downPoint0Y - downPoint1Y;
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Pulls the picture back when its mapped centre has left the cell, so that the centre rests on
     * the nearest edge. Example: with left at 100 and the centre at x 40, it moves 60 to the
     * right.
     */
    public void checkAndMovePicture() {
        float currentTouchMoveX = 0.0f;
        float currentTouchMoveY = 0.0f;
        PointF centerPointF = getMappedCenterPoint();
        if (centerPointF.x < left) {
            currentTouchMoveX += (left - centerPointF.x);
        } else if (centerPointF.x > right) {
            currentTouchMoveX += (right - centerPointF.x);
        }
        if (centerPointF.y < top) {
            currentTouchMoveY += (top - centerPointF.y);
        } else if (centerPointF.y > bottom) {
            currentTouchMoveY += (bottom - centerPointF.y);
        }
        if (currentTouchMoveX != 0.0f || currentTouchMoveY != 0.0f) {
            translateXY(currentTouchMoveX, currentTouchMoveY);
        }
    }

    /**
     * Clamps the matrix scale between minContainerEdge * 0.1 and * 4 per bitmap width. Example:
     * with an edge of 300 and a width of 1000, the bounds are 0.03 and 1.2, so a scale of 1.5 gets
     * a factor of 0.8.
     */
    public void adjustDisplayBitmapMinSize(float minContainerEdge) {
        float currentScale = MatrixUtil.getScale(matrix);
        float minFactor = minContainerEdge * MIN_SCALE_FACTOR / current.getWidth();
        float maxFactor = minContainerEdge * MAX_SCALE_FACTOR / current.getWidth();
        if (minFactor >= currentScale) {
            float factor = minFactor / currentScale;
            scaleBy(factor);
        } else if (maxFactor <= currentScale) {
            float factor = maxFactor / currentScale;
            scaleBy(factor);
        }
    }

    /**
     * Zooms about the picture centre so that the picture stays in place, and records the factor so
     * that a reset can undo it.
     */
    private void scaleBy(float factor) {
        PointF centerPointF = getMappedCenterPoint();
        matrix.postScale(factor, factor, centerPointF.x, centerPointF.y);
        totalScaleFactor *= factor;
    }

    /**
     * Turns the picture by 90 degrees about its centre, steps rotation through the enum order, and
     * wraps from NUM_270 back to NUM_0.
     */
    public void rotate() {
        PointF centerPointF = getMappedCenterPoint();
        this.matrix.postRotate(90f, centerPointF.x, centerPointF.y);
        switch (rotation) {
            case NUM_0:
                rotation = Rotation.NUM_90;
                break;
            case NUM_90:
                rotation = Rotation.NUM_180;
                break;
            case NUM_180:
                rotation = Rotation.NUM_270;
                break;
            case NUM_270:
                rotation = Rotation.NUM_0;
                break;
        }
        resetPictureConfigForRotateOrFlip();
    }

    /**
     * Pre-scaling mirrors the picture in bitmap space, so it flips in place whatever the current
     * mapping is.
     */
    public void flipVertical() {
        isVerticalFlip = !isVerticalFlip;
        matrix.preScale(1, -1, current.getWidth() / 2, current.getHeight() / 2);
        resetPictureConfigForRotateOrFlip();
    }

    public void flipHorizontal() {
        isHorizontalFlip = !isHorizontalFlip;
        matrix.preScale(-1, 1, current.getWidth() / 2, current.getHeight() / 2);
        resetPictureConfigForRotateOrFlip();
    }

    /**
     * Undoes the pan and zoom gathered since the last fit, so a rotate or flip starts from the
     * fitted size and position.
     */
    private void resetPictureConfigForRotateOrFlip() {
        // The translation was added in canvas space, so it is undone with a post-translate.
        matrix.postTranslate(-totalTranslateX, -totalTranslateY);
        // The zoom is undone in bitmap space about the bitmap centre; with a total of 2, this
        // pre-scales by 0.5.
        matrix.preScale(1 / totalScaleFactor, 1 / totalScaleFactor, current.getWidth() / 2, current.getHeight() / 2);
        totalScaleFactor = 1f;
        totalTranslateX = totalTranslateY = 0f;
        resetTopMatrix(-1, -1);
    }

    /**
     * Returns the same PointF that it passed to MatrixUtil.getMappedCenterPoint along with the
     * matrix and bitmap size; the two scratch arrays are thrown away.
     */
    private PointF getMappedCenterPoint() {
        PointF centerPointF = getCenterPoint();
        float[] unrotatedPoint = new float[2];
        float[] mappedPoint = new float[2];
        getMappedCenterPoint(centerPointF, unrotatedPoint, mappedPoint);
        return centerPointF;
    }

    private PointF getCenterPoint() {
        return MatrixUtil.getCenterPoint(current.getWidth(), current.getHeight());
    }

    private void getMappedCenterPoint(PointF centerPointF, float[] unrotatedPoint, float[] mappedPoint) {
        MatrixUtil.getMappedCenterPoint(matrix, centerPointF, unrotatedPoint, mappedPoint, current.getWidth(), current.getHeight());
    }

    /**
     * In the first branch, bitmap must be non-null, since its width is read before any check.
     */
    public void launchSaverBeforeDrawAsLine(Bitmap bitmap) {
        mSaver = new Saver();
        Matrix destMatrix = new Matrix(matrix);
        float dstWidth = current.getWidth();
        // With a native filter or no filter, the given bitmap is drawn in place of current. The
        // ratio makes it cover the same area: a width of 2000 against 1000 gives 0.5. A native
        // filter's lut is then applied to it.
        if (isNativeFilter || !isFilter) {
            float ratio = dstWidth / bitmap.getWidth();
            destMatrix.preScale(ratio, ratio);
            mSaver.initOriginBitmap(bitmap, destMatrix);
            if (isFilter) {
                mSaver.initFilterState(lut);
                mSaver.startHandleState();
            }
        } else {
            // A network filter keeps the already-filtered current for saving, and the unused
            // bitmap passed in is recycled here.
            mSaver.initOriginBitmap(current, destMatrix);
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    /**
     * Each release sits in its own try, so one that fails does not stop the rest. With no Saver,
     * the NullPointerException from the third block is swallowed.
     */
    public void recycle() {
        try {
            if (source != null && !source.isRecycled()) {
                source.recycle();
                source = null;
            }
        } catch (Exception ignore) {
        }
        try {
            if (current != null && !current.isRecycled()) {
                current.recycle();
                current = null;
            }
        } catch (Exception ignore) {
        }
        try {
            if (mSaver.saveBitmap != null && !mSaver.saveBitmap.isRecycled()) {
                mSaver.saveBitmap.recycle();
            }
        } catch (Exception ignore) {
        }
    }

}
