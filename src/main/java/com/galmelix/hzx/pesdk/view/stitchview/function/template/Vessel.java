/*
 * Models one cell of a photo collage: its rectangle on the canvas, the clip, highlight, border and
 * touch-bar paths built from that rectangle, and a Matrix that places the cell's bitmap inside it.
 * setResource and updateScale fit the bitmap so it covers the whole cell, centred. Later edge
 * changes rebuild that fit from stored old values, so the user's pan and zoom carry over. Touch
 * and scale events go to a Stitch helper built around this vessel, and redraw and selection
 * changes go out through the StitchListener. Border drags reach other cells through
 * TemplateHelper's shared vessel list and the index lists kept here. draw renders either the live
 * view or, when saving, the Saver's bitmap and matrix.
 */
package com.galmelix.hzx.pesdk.view.stitchview.function.template;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.galmelix.hzx.pesdk.core.StitchMemory;
import com.galmelix.hzx.pesdk.core.utils.PELog;
import com.galmelix.hzx.pesdk.core.utils.STLog;
import com.galmelix.hzx.pesdk.view.stitchview.function.ScaleGestureDetector;
import com.galmelix.hzx.pesdk.view.stitchview.listener.StitchListener;
import com.galmelix.hzx.pesdk.view.stitchview.model.Type;
import com.galmelix.hzx.pesdk.view.stitchview.utils.DrawingUtil;
import com.galmelix.hzx.pesdk.view.stitchview.utils.MatrixUtil;
import com.galmelix.hzx.pesdk.view.stitchview.utils.SystemUtil;
import com.galmelix.hzx.pesdk.view.stitchview.utils.TemplateHelper;

import java.security.InvalidParameterException;
import java.util.ArrayList;

/**
 * 该类用来描述拼图中的每一个子模块
 * <p>
 * 每一个子模块都是一个独立体,它有自己的变换,滤镜特效
 * <p>
 */

public class Vessel {

    //边框的触发变化范围
    private static final float TOUCH_BAR_LENGTH = SystemUtil.dip2px(StitchMemory.getContext(), 25);
    /**
     * Outward push, in pixels, for square-cornered borders when saving. setNoRadiusSavePath grows
     * the rect by it, drawNoRadiusBorder starts its gradients this far outside the rect, and it is
     * added to the width passed to setNoRadiusPath.
     */
    private static float NO_RADIUS_OFFSET = 0.2f;
    /**
     * Lower and upper bounds used by adjustDisplayBitmapMinSize, as multiples of dis / source
     * width. For example, dis 1000 and a 2000 px wide source give a matrix scale range of 0.05 to
     * 2.0.
     */
    private static final float MIN_SCALE_FACTOR = 0.1f;
    private static final float MAX_SCALE_FACTOR = 4.0f;
    private static final float DEFAULT_GRADUALNESS_OFFSET = 1.1f;
    /**
     * 模块在画布中的区域
     */
    public float left;
    public float top;
    public float right;
    public float bottom;
    /**
     * 屏幕尺寸: 此处可以根据画布尺寸和屏幕尺寸的比例调整原始画布的大小, 制作合适的模板
     */
    public float width = 0;
    public float height = 0;
    /**
     * Multiplies a unit side length in getCurrentWidthWithoutGap, so 0.5 means half of one unit.
     */
    public float originWidthFactor = 0;     //初始的宽占比
    public float originHeightFactor = 0;    //初始的高占比
    /**
     * Reported to the StitchListener in select and redraw callbacks, and printed in logs.
     */
    int index;                               //当前的序号
    /**
     * 剪裁区域对应的Path
     */
    public Path path;
    public Transformer transformer;         //该子模块的变换器,控制旋转,镜像,水平翻转
    public Filter filter;                   //该子模块的滤镜特效,用户可对每一个独立子模块进行滤镜特效操作
    /**
     * While true, dispatchEvent hands every event to the stitch helper without hit-testing. The
     * copy constructor moves this flag and the three below to the copy and clears them on the
     * source vessel.
     */
    public volatile boolean isSelect = false;        //被选中标志,一经选择,所有的手势不能操作另一个子模块

    public volatile boolean isChangeVessel = false;  //当前是否为移动子图状态

    public volatile boolean isSingleClick = false;   //记录是否是第一次点击

    public volatile boolean isDrawMovePic = false;   //拖动子图时显示其他的图片子图

    public Bitmap source;   //从"内存分配"模块获取的bitmap
    /**
     * Each list holds indexes into TemplateHelper.getInstance().getVessels(). A same* list names
     * cells whose same edge lies on this cell's line, and those edges move with it. For example,
     * moveTopBorder moves the top of every sameTops cell.
     */
    public ArrayList<Integer> sameTops = new ArrayList<>();
    public ArrayList<Integer> sameBottoms = new ArrayList<>();
    public ArrayList<Integer> sameLefts = new ArrayList<>();
    public ArrayList<Integer> sameRights = new ArrayList<>();//该顶部|底部|左边|右边直线的影响范围
    /**
     * Cells on the other side of the line, whose opposite edge moves with it. For example,
     * moveTopBorder moves the bottom of every cell in tops, and moveLeftBorder moves the right of
     * every cell in lefts.
     */
    public ArrayList<Integer> tops = new ArrayList<>();
    public ArrayList<Integer> bottoms = new ArrayList<>();
    public ArrayList<Integer> lefts = new ArrayList<>();
    public ArrayList<Integer> rights = new ArrayList<>();
    /**
     * Size of the drag preview: the fitted bitmap size times 0.6, the same factor topMatrix scales
     * by. resetTopMatrix uses half of it to centre the preview on the finger.
     */
    private float afterWidth = 0;
    private float afterHeight = 0;
    private Path selectPath;
    private RectF rect, selectRect, borderRect;
    /**
     * Pixel size of the bitmap given to setResource. updateScale and checkAndMovePicture measure
     * the image with it.
     */
    private float mOriginWidth;
    private float mOriginHeight;
    /**
     * Cover-fit factor from updateScale: the smallest scale at which the bitmap fills both width
     * and height of the cell.
     */
    private float scale;
    /**
     * Sum of every translateXY offset since the last resetBaseTranslateXY or
     * resetBaseConfigAsChange. It lets that pan be taken back out of matrix.
     */
    private float totalTranslateX = 0;
    private float totalTranslateY = 0;
    //调整资源
    private float oldScale = 1;
    private float oldLeft = 0;
    private float oldTop = 0;
    private float oldCenterX = 0;
    private float oldCenterY = 0;
    /**
     * Running sum of every edge move made by border drags. calculatePositionWithGap re-applies
     * them after the gap inset, and getCurrentWidthWithoutGap and getCurrentHeightWithoutGap fold
     * them into sizes.
     */
    private float leftOffsetByBorder = 0;
    private float rightOffsetByBorder = 0;
    private float topOffsetByBorder = 0;
    private float bottomOffsetByBorder = 0;
    /**
     * Reset to the fit scale on each updateScale and multiplied by each scaleXY factor.
     */
    private float totalScaleFactor;
    /**
     * When true, the next updateScale builds the fit into matrix from scratch instead of adjusting
     * it by differences.
     */
    private boolean isNew = true;

    /**
     * 下面存放缩放内容
     */
    private Matrix matrix;      //用来控制Bitmap的缩放和旋转的矩阵
    /**
     * Holds only the 0.6 scale and, optionally, a centring translation. drawTop uses it for the
     * half-transparent preview shown while a cell is dragged.
     */
    private Matrix topMatrix;   //用来控制Bitmap的缩放移动的矩阵
    private Path borderPath;    //边框画笔对应的Path
    private Path leftBorderPath, topBorderPath, rightBorderPath, bottomBorderPath; //无圆角时边框画笔对应的Path
    private Path displayLeftBorderPath, displayRightBorderPath, displayTopBorderPath, displayBottomBorderPath;
    /**
     * Short bars centred on each inner edge of the cell, shown by drawTouchBar after a single
     * click.
     */
    private Path touchPath; //点击事件Path
    private StitchListener stitchListener;
    private Stitch stitch;
    private Saver saver;

    /**
     * Paths and rects are built before the matrices and helpers. positionMode is still 0 at that
     * point, so touchPath gets bars on all four sides until updateDisplayRect rebuilds the paths.
     * No bitmap is attached until setResource.
     */
    public Vessel(int index, float left, float right, float top, float bottom, float width, float height, float originWidthFactor, float originHeightFactor) {
        this.index = index;
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
        this.width = width;
        this.height = height;
        updatePathsAndRects(true);
        matrix = new Matrix();
        topMatrix = new Matrix();
        stitch = new Stitch(this);
        transformer = new Transformer(this);
        filter = new Filter(this);
        transformer.originIndex = index;
        this.originWidthFactor = originWidthFactor;
        this.originHeightFactor = originHeightFactor;
    }

    /**
     * A null argument returns at once and leaves every field at its default, with no paths,
     * matrices or helpers. Otherwise rects, paths and matrices are new objects copied from v,
     * while source is the same Bitmap instance.
     */
    public Vessel(Vessel v) {
        if (v == null)
            return;
        this.index = v.index;
        this.left = v.left;
        this.right = v.right;
        this.top = v.top;
        this.bottom = v.bottom;
        this.width = v.width;
        this.height = v.height;
        this.afterWidth = v.afterWidth;
        this.afterHeight = v.afterHeight;
        rect = new RectF(v.rect);
        selectRect = new RectF(v.selectRect);
        borderRect = new RectF(v.borderRect);
        path = new Path(v.path);
        selectPath = new Path(v.selectPath);
        borderPath = new Path(v.borderPath);
        touchPath = new Path(v.touchPath);
        displayLeftBorderPath = new Path(v.displayLeftBorderPath);
        displayTopBorderPath = new Path(v.displayTopBorderPath);
        displayRightBorderPath = new Path(v.displayRightBorderPath);
        displayBottomBorderPath = new Path(v.displayBottomBorderPath);
        this.source = v.source;
        this.mOriginWidth = v.mOriginWidth;
        this.mOriginHeight = v.mOriginHeight;
        this.matrix = new Matrix(v.matrix);
        this.topMatrix = new Matrix(v.topMatrix);
        this.scale = v.scale;
        this.isSelect = v.isSelect;
        this.isChangeVessel = v.isChangeVessel;
        this.isSingleClick = v.isSingleClick;
        this.isDrawMovePic = v.isDrawMovePic;
        // Interaction flags are moved rather than duplicated, so only the copy stays selected or
        // dragged.
        v.isSelect = false;
        v.isChangeVessel = false;
        v.isSingleClick = false;
        v.isDrawMovePic = false;
        // New stitch, filter and transformer objects are bound to this vessel, then take v's
        // transform and filter state through deepCopy.
        this.stitch = new Stitch(this);
        this.filter = new Filter(this);
        this.transformer = new Transformer(this);
        this.transformer.deepCopy(v.transformer);
        this.filter.deepCopy(v.filter);

        this.positionMode = v.positionMode;
        // The adjacency lists are the same ArrayList instances as v's, so a change through either
        // vessel is seen by both.
        this.sameTops = v.sameTops;
        this.sameBottoms = v.sameBottoms;
        this.sameLefts = v.sameLefts;
        this.sameRights = v.sameRights;
        this.tops = v.tops;
        this.bottoms = v.bottoms;
        this.lefts = v.lefts;
        this.rights = v.rights;
        this.totalTranslateX = v.totalTranslateX;
        this.totalTranslateY = v.totalTranslateY;
        this.oldScale = v.oldScale;
        this.oldLeft = v.oldLeft;
        this.oldTop = v.oldTop;
        this.oldCenterX = v.oldCenterX;
        this.oldCenterY = v.oldCenterY;
        this.totalScaleFactor = v.totalScaleFactor;
        this.leftOffsetByBorder = v.leftOffsetByBorder;
        this.rightOffsetByBorder = v.rightOffsetByBorder;
        this.topOffsetByBorder = v.topOffsetByBorder;
        this.bottomOffsetByBorder = v.bottomOffsetByBorder;
        this.originHeightFactor = v.originHeightFactor;
        this.originWidthFactor = v.originWidthFactor;
        this.isNew = v.isNew;
    }

    /**
     * After this, invalidate and the update and notify methods do nothing, because each checks the
     * listener for null.
     */
    public void releaseListener() {
        stitchListener = null;
    }

    /**
     * Recycles the displayed bitmap, the transformer's backup and the saver's bitmap. source is
     * shared with any Vessel built from this one by the copy constructor, so that copy's source
     * becomes recycled too.
     */
    public void recycleSource() {
        //回收内存
        if (null != source && !source.isRecycled()) {
            source.recycle();
            source = null;
        }
        if (null != transformer) {
            Bitmap backupBitmap = transformer.getBackupSource();
            if (null != backupBitmap && !backupBitmap.isRecycled()) {
                // The transformer keeps its reference after this, so getBackupBitmap can return a
                // recycled bitmap.
                backupBitmap.recycle();
            }
        }
        if (null != saver && null != saver.saveBitmap && !saver.saveBitmap.isRecycled()) {
            saver.saveBitmap.recycle();
            saver.saveBitmap = null;
        }
    }


    /**
     * 以传入的边长(包含分割线宽度)作为一个边长单位W, 获取当前s实际的宽度(包含小于1个边长单位的实际宽度)
     *
     * @param W
     * @return
     */
    public float getCurrentWidthWithoutGap(float W) {
        // A positive left offset moves the left edge inward and a positive right offset moves the
        // right edge outward. For example, factor 0.5, W 800, left offset 10 and right offset -20
        // give 400 - 10 - 20 = 370.
        return originWidthFactor * W - leftOffsetByBorder + rightOffsetByBorder;
    }

    /**
     * 以传入的边长单位(包含分割线宽度)H, 获取当前s实际的高度(包含小于1个边长单位的实际宽度)
     *
     * @param H
     * @return
     */
    public float getCurrentHeightWithoutGap(float H) {
        // Same rule vertically. For example, factor 0.25, H 1200, top offset -15 and bottom offset
        // 5 give 300 + 15 + 5 = 320.
        return originHeightFactor * H - topOffsetByBorder + bottomOffsetByBorder;
    }

    /**
     * The parameter shadows the field isNew and only chooses between allocating the three rects
     * and reusing them in place.
     */
    private void updatePathsAndRects(boolean isNew) {
        float radius = TemplateHelper.getInstance().getRadius();
        // Dividing by 5 keeps the display trapezoids at the same width that draw and
        // drawNoRadiusBorder use for the live border.
        float gradualnessWidth = TemplateHelper.getInstance().getGradualnessWidth() / 5;
        // The clip rect is the cell itself. The highlight rect is inset 2.5 px on each side (3 -
        // 0.5), and the border rect is grown by 0.1 px on each side (1 - 1.1).
        if (isNew) {
            // 剪裁区域
            rect = new RectF(left, top, right, bottom);
            // 剪裁框周围的高亮框
            selectRect = new RectF(left + 3 - 0.5f, top + 3 - 0.5f, right - 3 + 0.5f, bottom - 3 + 0.5f);
            // 使剪切出来的bitmap呈现出边框外渐变效果
            borderRect = new RectF(left + 1f - 1.1f, top + 1f - 1.1f, right - 1f + 1.1f, bottom - 1f + 1.1f);
        } else {
            // 剪裁区域
            rect.set(left, top, right, bottom);
            // 剪裁框周围的高亮框
            selectRect.set(left + 3 - 0.5f, top + 3 - 0.5f, right - 3 + 0.5f, bottom - 3 + 0.5f);
            // 使剪切出来的bitmap呈现出边框外渐变效果
            borderRect.set(left + 1f - 1.1f, top + 1f - 1.1f, right - 1f + 1.1f, bottom - 1f + 1.1f);
        }

        // path is the clip used by draw. With radius 0 all three are plain rectangles.
        path = getRadiusPath(rect, radius);
        selectPath = getRadiusPath(selectRect, radius);
        borderPath = getRadiusPath(borderRect, radius);

        // Only the display trapezoid set is rebuilt here. The save set is built during a save
        // draw.
        setNoRadiusPath(false, gradualnessWidth);

        // A fresh Path is needed because updateTouchBarPath only appends segments. The codes 2, 8,
        // 1, 4 are the positionMode bits for left, right, top and bottom.
        touchPath = new Path();
        updateTouchBarPath(rect, 2); // 左
        updateTouchBarPath(rect, 8); // 右
        updateTouchBarPath(rect, 1); // 上
        updateTouchBarPath(rect, 4); // 下
    }

    /**
     * 无圆角时，绘制内外填充的梯形Path
     *
     * @param isSave 保存状态
     * @param offset 偏移量
     */
    public void setNoRadiusPath(boolean isSave, float offset) {
        // Each trapezoid runs between one side of rect and the matching side of a rect inset by
        // offset. For example, rect 0,0,100,100 with offset 4 gives a left piece (0,0) (4,4)
        // (4,96) (0,100). isSave chooses which set of four fields receives the new paths.
        float tempLeft = rect.left;
        float tempTop = rect.top;
        float tempRight = rect.right;
        float tempBottom = rect.bottom;

        float leftInner = tempLeft + offset;
        float topInner = tempTop + offset;
        float rightInner = tempRight - offset;
        float bottomInner = tempBottom - offset;

        if (isSave) {
            leftBorderPath = new Path();
            topBorderPath = new Path();
            rightBorderPath = new Path();
            bottomBorderPath = new Path();

            createTrapezoidPath(leftBorderPath, tempLeft, tempTop, leftInner, topInner, leftInner, bottomInner, tempLeft, tempBottom);
            createTrapezoidPath(topBorderPath, tempLeft, tempTop, leftInner, topInner, rightInner, topInner, tempRight, tempTop);
            createTrapezoidPath(rightBorderPath, rightInner, topInner, tempRight, tempTop, tempRight, tempBottom, rightInner, bottomInner);
            createTrapezoidPath(bottomBorderPath, tempRight, tempBottom, rightInner, bottomInner, leftInner, bottomInner, tempLeft, tempBottom);
        } else {
            displayLeftBorderPath = new Path();
            displayTopBorderPath = new Path();
            displayRightBorderPath = new Path();
            displayBottomBorderPath = new Path();

            createTrapezoidPath(displayLeftBorderPath, tempLeft, tempTop, leftInner, topInner, leftInner, bottomInner, tempLeft, tempBottom);
            createTrapezoidPath(displayTopBorderPath, tempLeft, tempTop, leftInner, topInner, rightInner, topInner, tempRight, tempTop);
            createTrapezoidPath(displayRightBorderPath, rightInner, topInner, tempRight, tempTop, tempRight, tempBottom, rightInner, bottomInner);
            createTrapezoidPath(displayBottomBorderPath, tempRight, tempBottom, rightInner, bottomInner, leftInner, bottomInner, tempLeft, tempBottom);
        }
    }

    /**
     * 创建填充边框对应的梯形path
     *
     * @param trapezoidPath 传入的path
     * @param p1X           第一个点x
     * @param p1Y           第一个点y
     * @param p2X           第二个点x
     * @param p2Y           第二个点y
     * @param p3X           第三个点x
     * @param p3Y           第三个点y
     * @param p4X           第四个点x
     * @param p4Y           第四个点y
     */
    private void createTrapezoidPath(Path trapezoidPath, float p1X, float p1Y, float p2X, float p2Y, float p3X, float p3Y, float p4X, float p4Y) {
        // A null path is ignored, so no segments are added.
        if (null != trapezoidPath) {
            trapezoidPath.moveTo(p1X, p1Y);
            trapezoidPath.lineTo(p2X, p2Y);
            trapezoidPath.lineTo(p3X, p3Y);
            trapezoidPath.lineTo(p4X, p4Y);
            trapezoidPath.close();
        }
    }

    /**
     * Corners use radius for both axes, and a radius of 0 yields square corners.
     */
    private Path getRadiusPath(RectF rect, float radius) {
        Path path = new Path();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        return path;
    }

    /**
     * @param border 1:上 2:左 4:下 8:右
     */
    private void updateTouchBarPath(RectF rect, int border) {
        float left = rect.left;
        float right = rect.right;
        float top = rect.top;
        float bottom = rect.bottom;

        // Each bar is TOUCH_BAR_LENGTH long and centred on its edge, with offset = (edge span -
        // length) / 2. For example, a 300 px edge and a 75 px bar give offset 112.5, so the bar
        // covers 112.5 to 187.5. A span shorter than the bar makes the offset negative, and the
        // bar then reaches past the corners.
        switch (border) {
            case 1:
                // Outer edges get no bar, matching getBorderEnableState, which never reports them.
                if (!isTop()) {
                    float offsetX = (right - left - TOUCH_BAR_LENGTH) / 2;
                    touchPath.moveTo(left + offsetX, top);
                    touchPath.lineTo(right - offsetX, top);
                }
                break;
            case 2:
                if (!isLeft()) {
                    float offsetY = (bottom - top - TOUCH_BAR_LENGTH) / 2;
                    touchPath.moveTo(left, top + offsetY);
                    touchPath.lineTo(left, bottom - offsetY);
                }
                break;
            case 4:
                if (!isBottom()) {
                    float offsetX = (right - left - TOUCH_BAR_LENGTH) / 2;
                    touchPath.moveTo(left + offsetX, bottom);
                    touchPath.lineTo(right - offsetX, bottom);
                }
                break;
            case 8:
                if (!isRight()) {
                    float offsetY = (bottom - top - TOUCH_BAR_LENGTH) / 2;
                    touchPath.moveTo(right, top + offsetY);
                    touchPath.lineTo(right, bottom - offsetY);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns null when there is no transformer.
     */
    public Bitmap getBackupBitmap() {
        return null != transformer ? transformer.getBackupSource() : null;
    }

    /**
     * Bitmap是原图或切图, BackupBitmap是原图, 都是从"内存分配"Memory中取出的
     *
     * @param bitmap
     * @param backupBitmap
     */
    public void setResource(Bitmap bitmap, Bitmap backupBitmap) {
        // Throws InvalidParameterException for a null or recycled bitmap. In that case no field
        // has changed yet.
        if (null == bitmap || bitmap.isRecycled()) {
            throw new InvalidParameterException("Vessel Error: Bitmap is null or source is recycled !");
        }
        this.source = bitmap;
        if (null != transformer && null != backupBitmap) {
            transformer.backupSource(backupBitmap);
        }
        // The bitmap size must be stored before updateScale, which divides by it.
        this.mOriginWidth = bitmap.getWidth();
        this.mOriginHeight = bitmap.getHeight();
        // With no backup, the old placement is dropped and the bitmap gets a fresh cover fit. With
        // a backup, matrix is kept and updateScale only adjusts it by differences from the last
        // snapshot.
        if (backupBitmap == null) {
            matrix.reset();
            isNew = true;
        }
        updateScale();
        STLog.i("当前模块：" + index + ",sameTops=" + sameTops + ",sameBottoms=" + sameBottoms + ",sameLefts=" + sameLefts + ",sameRights=" + sameRights);
    }

    /**
     * The branch picks the axis that limits the fit. For example, a 500x1000 bitmap in a 300x300
     * cell has ratio 0.5, which is at most 1, so scale = 300/500 = 0.6 and offsetY = (600 - 300) /
     * 2 = 150. A 1000x500 bitmap instead takes scale = 300/500 = 0.6 and offsetX = 150. With
     * mOriginWidth and mOriginHeight still 0 the ratio is NaN, so the else branch runs and scale
     * becomes infinite.
     */
    public void updateScale() {
        float width = this.width;
        float height = this.height;
        float offsetX = 0;
        float offsetY = 0;
        if (mOriginWidth / mOriginHeight <= width / height) {
            scale = width / mOriginWidth;
            offsetY = (mOriginHeight * scale - height) / 2;
        } else {
            scale = height / mOriginHeight;
            offsetX = (mOriginWidth * scale - width) / 2;
        }
        totalScaleFactor = scale;
        // Scale first, then translate, so the scaled image's corner lands at (left - offsetX, top
        // - offsetY) and the crop is centred.
        if (isNew) {
            matrix.postScale(scale, scale);
            matrix.postTranslate(left - offsetX, top - offsetY);
        } else {
            float diffTop = top - oldTop;
            float diffLeft = left - oldLeft;
            float offsetCenterX = offsetX - oldCenterX;
            float offsetCenterY = offsetY - oldCenterY;
            float diffScale = scale / oldScale;
            matrix.postTranslate(diffLeft - offsetCenterX, diffTop - offsetCenterY);
            //缩放要根据当前的模块来进行缩放
            if (offsetX == 0) {
                matrix.postScale(diffScale, diffScale, left, top - offsetY);
            } else {
                matrix.postScale(diffScale, diffScale, left - offsetX, top);
            }
        }
        // 0.6 matches the factor topMatrix is scaled by.
        afterWidth = mOriginWidth * scale * 0.6f;
        afterHeight = mOriginHeight * scale * 0.6f;
        // Passing -1, -1 sets only the preview scale, with no translation.
        resetTopMatrix(-1, -1);
        // The snapshot must be updated last, after the matrix has used the previous values.
        isNew = false;
        oldTop = top;
        oldLeft = left;
        oldScale = scale;
        oldCenterX = offsetX;
        oldCenterY = offsetY;
        STLog.i("当前放缩比例为：" + scale);
    }

    /**
     * 重新设置当前的topMatrix
     */
    void resetTopMatrix(float transX, float transY) {
        // Translation is applied only when neither argument is -1, and it puts the preview's
        // centre on (transX, transY). For example, a fitted width of 500 gives afterWidth 300, and
        // transX 400 then translates x by 250.
        topMatrix.reset();
        topMatrix.postScale(scale * 0.6f, scale * 0.6f);
        if (transX != -1 && transY != -1) {
            topMatrix.postTranslate(transX - afterWidth / 2, transY - afterHeight / 2);
        }
    }

    /**
     * The offset is accumulated so resetBaseTranslateXY can remove it, and invalidate asks the
     * listener to redraw this cell.
     */
    void translateXY(float x, float y) {
        totalTranslateX += x;
        totalTranslateY += y;
        matrix.postTranslate(x, y);
        invalidate();
    }

    /**
     * The product is kept in totalScaleFactor. resetBaseTranslateXY does not undo it.
     */
    void scaleXY(float scaleFactor, float centerX, float centerY) {
        totalScaleFactor *= scaleFactor;
        matrix.postScale(scaleFactor, scaleFactor, centerX, centerY);
        invalidate();
    }

    /**
     * Removes only the accumulated pan from matrix. It does not redraw.
     */
    void resetBaseTranslateXY() {
        matrix.postTranslate(-totalTranslateX, -totalTranslateY);
        totalTranslateX = 0;
        totalTranslateY = 0;
    }

    /**
     * 图片移出区域过多时, 将其移回可见范围
     */
    void checkAndMovePicture() {
        // Keeps at least one fifth of the cell's width and height covered by the image. For
        // example, a cell at left 0, width 300 gives tolerance 60. An image with left -500 and
        // width 450 ends at -50, so it moves right by 60 - (-50) = 110. Nothing happens without a
        // backup bitmap.
        float tolerance = width * 1f / 5;
        float verticalTolerance = height * 1f / 5;
        Bitmap originSource = getBackupBitmap();
        if (null == originSource) {
            return;
        }
        float currentScale = MatrixUtil.getScale(matrix);
        float currentLeft = MatrixUtil.getTranslateX(matrix);
        float currentTop = MatrixUtil.getTranslateY(matrix);
        float currentWidth = mOriginWidth * currentScale;
        float currentHeight = mOriginHeight * currentScale;
        float offsetX = 0;
        float offsetY = 0;
        if ((left + tolerance) > (currentLeft + currentWidth)) {
            offsetX += (left + tolerance - (currentLeft + currentWidth));
        } else if (currentLeft > (right - tolerance)) {
            offsetX += (right - tolerance - currentLeft);
        }
        if ((top + verticalTolerance) > (currentTop + currentHeight)) {
            offsetY += (top + verticalTolerance - (currentTop + currentHeight));
        } else if (currentTop > (bottom - verticalTolerance)) {
            offsetY += (bottom - verticalTolerance - currentTop);
        }
        if (offsetX != 0 || offsetY != 0) {
            // translateXY also adds the move to the pan totals and triggers a redraw.
            translateXY(offsetX, offsetY);
        }
    }

    /**
     * Does nothing when there is no transformer.
     */
    public void resetOriginIndex(int originIndex) {
        if (null != transformer) {
            transformer.originIndex = originIndex;
        }
    }

    /**
     * 只改变图片的时候使用
     */
    public void resetFilterAndTransformerAsSourceChanged() {
        // Filter state is fully reset. The transformer keeps its backup bitmap and origin index,
        // so the new image can still be traced to its original.
        if (null != filter) {
            filter.reset();
        }
        if (null != transformer) {
            transformer.resetExceptBackupAndOriginIndex();
        }
    }

    /**
     * 当size变化的后, 调整图片的小的放大到合适的大小 , 大的缩小到合适大小
     */
    public void adjustDisplayBitmapMinSize(float dis) {
        // Keeps the matrix scale between MIN_SCALE_FACTOR and MAX_SCALE_FACTOR times dis / source
        // width, adjusting by the ratio needed. For example, with limits 0.05 to 2.0 and a current
        // scale of 0.02, it scales by 2.5. It expects source to be set.
        float mtxScale = MatrixUtil.getScale(matrix);
        float minScale = MIN_SCALE_FACTOR * dis / source.getWidth(); //确定最小放大的比例
        float maxScale = MAX_SCALE_FACTOR * dis / source.getWidth(); //最大比例

        if (minScale >= mtxScale) {
            scaleBy(minScale / mtxScale);//按图片中心放大
        } else if (maxScale <= mtxScale) {
            scaleBy(maxScale / mtxScale); //按图片中心缩小
        }
    }


    /**
     * Unlike scaleXY, this does not update totalScaleFactor or redraw.
     */
    private void scaleBy(float scaleFactor) {
        PointF center = getMappedCenterPoint();
        matrix.postScale(scaleFactor, scaleFactor, center.x, center.y);
    }

    /**
     * 获得缩放的中心点
     */
    private PointF getMappedCenterPoint() {
        PointF center = getCenterPoint();
        float[] pts = new float[2];
        float[] mappedPts = new float[2];
        getMappedCenterPoint(center, pts, mappedPts);
        return center;
    }

    /**
     * 获得中心位置
     *
     * @return 返回当前的中心位置
     */
    private PointF getCenterPoint() {
        // The point is based on source's own pixel size, not on the cell.
        return MatrixUtil.getCenterPoint(source.getWidth(), source.getHeight());
    }

    /**
     * 获得映射后的中心点信息
     *
     * @param centerPoint 映射的中心点
     * @param pts         xy的pt数组
     * @param mappedPts   映射后的数组
     */
    private void getMappedCenterPoint(PointF centerPoint, float[] pts, float[] mappedPts) {
        MatrixUtil.getMappedCenterPoint(matrix, centerPoint, pts, mappedPts, source.getWidth(), source.getHeight());
    }

    /**
     * 重置基础配置并重新设置图片
     *
     * @param bitmap
     */
    void resetBaseConfigAsChange(Bitmap bitmap, Bitmap backupBitmap) {
        // Clears pan totals and the old-value snapshot and replaces both matrices. Setting isNew
        // here makes updateScale build a fresh fit even when backupBitmap is non-null, where
        // setResource alone would keep the old matrix. Anything still holding the old Matrix
        // objects no longer affects drawing.
        this.totalTranslateX = 0;
        this.totalTranslateY = 0;
        this.isNew = true;
        oldScale = 1;
        oldLeft = 0;
        oldTop = 0;
        this.matrix = new Matrix();
        this.topMatrix = new Matrix();
        setResource(bitmap, backupBitmap);
    }

    /**
     * 只有在配置filter的时候才设置，如果调用了setResource,
     * 就会重置一些原有信息.
     *
     * @param bitmap
     */
    void resetConfigForFilter(Bitmap bitmap) {
        // preScale acts in bitmap space, so a bitmap of a different resolution covers the same
        // area on screen. For example, an old width of 2000 and a new width of 1000 give factor 2.
        // A null bitmap leaves source and matrix unchanged.
        if (null != bitmap) {
            float scale = (float) this.source.getWidth() / (float) bitmap.getWidth();
            this.source = bitmap;
            matrix.preScale(scale, scale);
        }
    }

    /**
     * 更新显示的区域
     */
    private void updateDisplayRect() {
        // width and height are derived from the edges, so every edge change must go through here
        // before updateScale uses them.
        this.width = this.right - this.left;
        this.height = this.bottom - this.top;
        updatePathsAndRects(false);
        //重新生成path
    }

    /**
     * 根据具体分割线的值来调整顶部 \ 底部 \ 左边 \ 右边 的位置
     */
    public void calculatePositionWithGap() {
        // Each side moves inward by half the gap, so two neighbouring cells end up a full gap
        // apart, and the stored border offsets are then added. For example, gap 10 turns left 0
        // into 5, and a left offset of 20 makes it 25. It adds to the current edges, so calling it
        // twice applies the gap and the offsets twice.
        float gap = TemplateHelper.getInstance().getGap();
        float offsetY = gap / 2;
        this.top = this.top + offsetY;
        this.bottom = this.bottom - offsetY;
        float offsetX = gap / 2;
        this.left = this.left + offsetX;
        this.right = this.right - offsetX;
        this.top += topOffsetByBorder;
        this.bottom += bottomOffsetByBorder;
        this.left += leftOffsetByBorder;
        this.right += rightOffsetByBorder;
        STLog.d("width=" + width + ",height=" + height + ",left=" + left + ",top=" + top + ",right=" + right + ",bottom=" + bottom);
        //重新生成path
        updateDisplayRect();
    }

    /**
     * 移动左边边框
     *
     * @param offsetX
     * @param isFinal 是否是最后的操作(为了能限制最大尺寸和相邻布局)
     */
    public boolean moveLeftBorder(float offsetX, boolean isFinal) {
        // With isFinal false it only checks whether the move is allowed and returns that answer.
        // The one exception is the outer-edge clamp, which moves the edge as far as it may before
        // refusing. With isFinal true it moves this left edge, the left edge of every sameLefts
        // cell and the right edge of every lefts cell, then always returns true.
        ArrayList<Vessel> vessels = TemplateHelper.getInstance().getVessels();
        //如果是最终要移动的位置
        if (isFinal) {
            this.left += offsetX;
            this.leftOffsetByBorder += offsetX;
            updateDisplayRect();
            updateScale();
            // Inside these loops the names left and right are Integer indexes that shadow the
            // fields. The edges changed belong to v.
            for (Integer sameLeft : sameLefts) {
                Vessel v = vessels.get(sameLeft);
                v.left += offsetX;
                v.leftOffsetByBorder += offsetX;
                v.updateDisplayRect();
                v.updateScale();
            }
            for (Integer left : lefts) {
                Vessel v = vessels.get(left);
                v.right += offsetX;
                v.rightOffsetByBorder += offsetX;
                v.updateDisplayRect();
                v.updateScale();
            }
            // Gap limits are refreshed after every affected cell has its new size, and only then
            // is a redraw requested.
            TemplateHelper.getInstance().refreshMaxGap();
            invalidate();
        } else {
            // The edge may not come closer than one full gap to the outer display rect. For
            // example, with an outer left of 0, gap 10 and this.left 30, an offset of -40 would
            // reach -10, so the edge is moved by -20 to 10 and false is returned.
            RectF outRect = TemplateHelper.getInstance().getDisplayRect();
            float combineGap = TemplateHelper.getInstance().getGap();
            if (null != outRect) {
                if ((this.left + offsetX) < (outRect.left + combineGap)) {
                    if (this.left > (outRect.left + combineGap)) {
                        moveLeftBorder(outRect.left + combineGap - this.left, true);
                    }
                    //不允许移动
                    return false;
                }
            }
            // A positive offset shrinks this cell and its sameLefts cells, and a negative one
            // shrinks the cells in lefts. Using <= rejects any move that would leave a width
            // exactly at the minimum.
            if (offsetX >= 0) {
                //表明要被挤压,需改变自身
                if (this.width - offsetX <= TemplateHelper.getInstance().getMinWidth()) {
                    return false;
                }
                for (Integer sameLeft : sameLefts) {
                    Vessel v = vessels.get(sameLeft);
                    //表明要被挤压,需改变同向量的自身
                    if (v.width - offsetX <= TemplateHelper.getInstance().getMinWidth()) {
                        //如果兄弟模块不能同样变换,那么也不允许该模块移动
                        return false;
                    }
                }
            } else {
                for (Integer left : lefts) {
                    Vessel v = vessels.get(left);
                    //表明要挤压其他模块的尺寸
                    if (v.width + offsetX <= TemplateHelper.getInstance().getMinWidth()) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * 移动上边边框
     *
     * @param offsetY
     * @param isFinal 是否是最后的操作(为了能限制最大尺寸和相邻布局)为true,直接操作该值, false, 检查是否能同样变换
     */
    public boolean moveTopBorder(float offsetY, boolean isFinal) {
        //如果是最终要移动的位置
        ArrayList<Vessel> vessels = TemplateHelper.getInstance().getVessels();
        // Same two-phase rule as moveLeftBorder, on the vertical axis. sameTops cells move their
        // top, and tops cells move their bottom.
        if (isFinal) {
            this.top += offsetY;
            this.topOffsetByBorder += offsetY;
            this.updateDisplayRect();
            updateScale();
            for (Integer sameTop : sameTops) {
                Vessel v = vessels.get(sameTop);
                v.top += offsetY;
                v.topOffsetByBorder += offsetY;
                v.updateDisplayRect();
                v.updateScale();
            }
            for (Integer top : tops) {
                Vessel v = vessels.get(top);
                v.bottom += offsetY;
                v.bottomOffsetByBorder += offsetY;
                v.updateDisplayRect();
                v.updateScale();
            }
            TemplateHelper.getInstance().refreshMaxGap();
            invalidate();
        } else {
            // The outer clamp keeps the top edge one full gap below the display rect's top. It
            // snaps to that line if the edge is still below it.
            RectF outRect = TemplateHelper.getInstance().getDisplayRect();
            float combineGap = TemplateHelper.getInstance().getGap();
            if (null != outRect) {
                if ((this.top + offsetY) < (outRect.top + combineGap)) {
                    if (this.top > (outRect.top + combineGap)) {
                        moveTopBorder(outRect.top + combineGap - this.top, true);
                    }
                    return false;
                }
            }
            PELog.e("vessel gap / 2 : " + combineGap / 2);
            // A positive offset moves the edge down and shrinks this cell and its sameTops cells.
            // A negative one shrinks the tops cells above the line.
            if (offsetY >= 0) {
                //表明要挤压自身尺寸
                if (this.height - offsetY <= TemplateHelper.getInstance().getMinHeight()) {
                    return false;
                }
                for (Integer sameTop : sameTops) {
                    Vessel v = vessels.get(sameTop);
                    //表明要被挤压,需改变同向量的自身
                    if (v.height - offsetY <= TemplateHelper.getInstance().getMinHeight()) {
                        return false;
                    }
                }
            } else {
                for (Integer top : tops) {
                    Vessel v = vessels.get(top);
                    //表明要挤压其他模块的尺寸
                    if (v.height + offsetY <= TemplateHelper.getInstance().getMinHeight()) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * 移动右边边框
     *
     * @param offsetX
     * @param isFinal 是否是最后的操作(为了能限制最大尺寸和相邻布局)为true,直接操作该值, false, 检查是否能同样变换
     */
    public boolean moveRightBorder(float offsetX, boolean isFinal) {
        //如果是最终要移动的位置
        ArrayList<Vessel> vessels = TemplateHelper.getInstance().getVessels();
        // Same two-phase rule as moveLeftBorder, mirrored. sameRights cells move their right edge,
        // and rights cells move their left.
        if (isFinal) {
            this.right += offsetX;
            this.rightOffsetByBorder += offsetX;
            updateDisplayRect();
            updateScale();

            for (Integer sameRight : sameRights) {
                Vessel v = vessels.get(sameRight);
                //这里要注意边界的问题
                v.right += offsetX;
                v.rightOffsetByBorder += offsetX;
                v.updateDisplayRect();
                v.updateScale();
            }
            for (Integer right : rights) {
                Vessel v = vessels.get(right);
                v.left += offsetX;
                v.leftOffsetByBorder += offsetX;
                v.updateDisplayRect();
                v.updateScale();
            }
            TemplateHelper.getInstance().refreshMaxGap();
            invalidate();
        } else {
            // For example, with an outer right of 1000, gap 10 and this.right 980, an offset of 20
            // would pass 990, so the edge is moved by 10 and false is returned.
            RectF outRect = TemplateHelper.getInstance().getDisplayRect();
            float combineGap = TemplateHelper.getInstance().getGap();
            if (null != outRect) {
                if ((this.right + offsetX) > (outRect.right - combineGap)) {
                    if (this.right < (outRect.right - combineGap)) {
                        moveRightBorder(outRect.right - combineGap - this.right, true);
                    }
                    return false;
                }
            }
            // The sign is reversed from moveLeftBorder. A positive offset shrinks the rights
            // cells, and a negative one shrinks this cell and its sameRights cells.
            if (offsetX >= 0) {
                //表明要挤压其他模块的尺寸
                for (Integer right : rights) {
                    Vessel v = vessels.get(right);
                    if (v.width - offsetX <= TemplateHelper.getInstance().getMinWidth()) {
                        return false;
                    }
                }
            } else {
                //表明要挤压自身尺寸
                if (this.width + offsetX <= TemplateHelper.getInstance().getMinWidth()) {
                    return false;
                }
                for (Integer sameRight : sameRights) {
                    Vessel v = vessels.get(sameRight);
                    //表明要被挤压,需改变同向量的自身
                    if (v.width + offsetX <= TemplateHelper.getInstance().getMinWidth()) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * 移动下面的边框
     *
     * @param offsetY
     * @param isFinal 是否是最后的操作(为了能限制最大尺寸和相邻布局)为true,直接操作该值, false, 检查是否能同样变换
     */
    public boolean moveBottomBorder(float offsetY, boolean isFinal) {
        //如果是最终要移动的位置
        ArrayList<Vessel> vessels = TemplateHelper.getInstance().getVessels();
        // Same two-phase rule, vertical and mirrored. sameBottoms cells move their bottom, and
        // bottoms cells move their top.
        if (isFinal) {
            this.bottom += offsetY;
            this.bottomOffsetByBorder += offsetY;
            updateDisplayRect();
            updateScale();
            for (Integer sameBottom : sameBottoms) {
                Vessel v = vessels.get(sameBottom);
                v.bottom += offsetY;
                v.bottomOffsetByBorder += offsetY;
                v.updateDisplayRect();
                v.updateScale();
            }
            for (Integer bottom : bottoms) {
                Vessel v = vessels.get(bottom);
                v.top += offsetY;
                v.topOffsetByBorder += offsetY;
                v.updateDisplayRect();
                v.updateScale();
            }
            TemplateHelper.getInstance().refreshMaxGap();
            invalidate();
        } else {
            RectF outRect = TemplateHelper.getInstance().getDisplayRect();
            float combineGap = TemplateHelper.getInstance().getGap();
            if (null != outRect) {
                if ((this.bottom + offsetY) > (outRect.bottom - combineGap)) {
                    if (this.bottom < (outRect.bottom - combineGap)) {
                        moveBottomBorder(outRect.bottom - combineGap - this.bottom, true);
                    }
                    return false;
                }
            }
            // A positive offset moves the edge down into the bottoms cells and shrinks them. A
            // negative one shrinks this cell and its sameBottoms cells.
            if (offsetY >= 0) {
                //表明要挤压其他模块的尺寸
                for (Integer bottom : bottoms) {
                    Vessel v = vessels.get(bottom);
                    if (v.height - offsetY <= TemplateHelper.getInstance().getMinHeight()) {
                        return false;
                    }
                }
            } else {
                //表明要挤压自身尺寸
                if (this.height + offsetY <= TemplateHelper.getInstance().getMinHeight()) {
                    return false;
                }
                for (Integer sameBottom : sameBottoms) {
                    Vessel v = vessels.get(sameBottom);
                    //表明要被挤压,需改变同向量的自身
                    if (v.height + offsetY <= TemplateHelper.getInstance().getMinHeight()) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    // 位置标记位: 1:上 2:左 4:下 8:右
    public int positionMode = 0;

    /**
     * Each flag marks an outer edge of the collage, which cannot be dragged. For example,
     * positionMode 3 marks the top and left sides.
     */
    public boolean isTop() {
        return (positionMode & 1) == 1;
    }

    public boolean isBottom() {
        return (positionMode & 4) == 4;
    }

    public boolean isLeft() {
        return (positionMode & 2) == 2;
    }

    public boolean isRight() {
        return (positionMode & 8) == 8;
    }

    /**
     * 根据是否触发边框,返回重置当前触动边界的状态
     *
     * @return 0:左 1:上 2:右 3:下 -1:未触发
     */
    public int getBorderEnableState(float posX, float posY) {
        //上下左右分别是依次遍历
        if (inThreshold(left, posX, top, bottom, posY) && !isLeft()) {
            return 0;
        }
        // Tests run left, top, right, bottom, so when a point is within 40 px of two edges the
        // earlier one wins. A point 10 px from both the left and top edges gives 0. An outer edge
        // is skipped and the next test runs. The return codes differ from the positionMode bits.
        if (inThreshold(top, posY, left, right, posX) && !isTop()) {
            return 1;
        }
        if (inThreshold(right, posX, top, bottom, posY) && !isRight()) {
            return 2;
        }
        if (inThreshold(bottom, posY, left, right, posX) && !isBottom()) {
            return 3;
        }
        return -1;
    }

    private boolean isTouchBorder(float eventX, float eventY) {
        return getBorderEnableState(eventX, eventY) != -1;
    }

    /**
     * The listener gets this index when selected and a clear call otherwise. The flag is set even
     * when there is no listener.
     */
    void updateSelectState(boolean isSelect) {
        this.isSelect = isSelect;
        if (null != stitchListener) {
            if (isSelect) {
                stitchListener.onUpdateSelectPosition(this.index);
            } else {
                stitchListener.onClearSelectState();
            }
        }
    }

    /**
     * The value passed in is forwarded unchanged. This index is not added.
     */
    void updateClickState(int post) {
        if (null != stitchListener) {
            stitchListener.onUpdateClickPosition(post);
        }
    }

    void notifySwapTwoVessels() {
        if (null != stitchListener) {
            stitchListener.onSwapTwoVessels();
        }
    }

    void notifyMoveBorder() {
        if (null != stitchListener) {
            stitchListener.onBorderMoved();
        }
    }

    /**
     * 判断一个点是否在该模块的区域里面
     *
     * @param x
     * @param y
     * @return
     */
    public boolean contains(float x, float y) {
        // Returns false before rect exists. RectF.contains counts the left and top edges but not
        // the right and bottom.
        return rect != null && rect.contains(x, y);
    }

    /**
     * The border test runs before contains, so a touch up to 40 px outside the cell near an inner
     * edge still reaches the stitch helper. A touch elsewhere reaches it only when inside rect.
     * Returns false when there is no stitch.
     */
    public boolean dispatchEvent(MotionEvent event) {
        if (null == stitch) {
            return false;
        }
        if (isSelect) {
            return stitch.handleEvent(event);
        }
        float eventX = event.getX();
        float eventY = event.getY();
        if (isTouchBorder(eventX, eventY)) {
            STLog.i("vessel:" + index + "---touch border");
            return stitch.handleEvent(event);
        } else {
            STLog.i("vessel:" + index + "---move picture");
            return contains(eventX, eventY) && stitch.handleEvent(event);
        }
    }

    /**
     * Asks the listener to redraw with this index. Without a listener nothing is redrawn.
     */
    void invalidate() {
        if (null != stitchListener) {
            stitchListener.onDrawOrder(this.index);
        }
    }

    /**
     * Any type not listed is handled as a plain scale. Every case returns false when there is no
     * stitch.
     */
    public boolean dispatchScaleEvent(ScaleGestureDetector scaleGestureDetector, Type type) {
        switch (type) {
            case SCALE: {
                return null != stitch && stitch.onScale(scaleGestureDetector);
            }
            case SCALE_BEGIN: {
                return null != stitch && stitch.onScaleBegin(scaleGestureDetector);
            }
            case SCALE_END: {
                return null != stitch && stitch.onScaleEnd(scaleGestureDetector);
            }
            default: {
                return null != stitch && stitch.onScale(scaleGestureDetector);
            }
        }
    }

    /**
     * 在开始绘制前创建保存信息
     */
    public void launchSaverBeforeDraw() {
        // A new Saver is created on every call, and backupSource must be non-null. In the Network
        // branch the saver gets the current source with the unchanged matrix, and the
        // TemplateHelper source bitmap at originIndex is recycled. Otherwise it gets that source
        // bitmap with the matrix rescaled from backup width to full-size width, plus the filter
        // and transform state.
        saver = new Saver();
        Matrix originMatrix = new Matrix(matrix);
        Bitmap backupSource = transformer.getBackupSource();
        float scale = backupSource.getWidth();   // 承接变换矩阵后的图片最终宽度
        if (filter.filterType == Filter.FilterType.Network) {
            Bitmap bitmap = this.source;
            saver.initOriginBitmap(transformer.originIndex, bitmap, originMatrix);
            Bitmap origin = TemplateHelper.getInstance().getSource().get(transformer.originIndex);
            if (null != origin && !origin.isRecycled()) {
                origin.recycle();
            }
        } else {
            Bitmap bitmap = TemplateHelper.getInstance().getSource().get(transformer.originIndex);
            // At 90 or 270 degrees the bitmap's height becomes its width after rotation, so height
            // is compared with the backup width. For example, a 1000 px backup and a 4000 px
            // original give scale2 0.25.
            float bitWidth = transformer.orientation == Transformer.Orientation.NUM_0 || transformer.orientation == Transformer.Orientation.NUM_180 ? bitmap.getWidth() : bitmap.getHeight();
            float scale2 = scale / bitWidth;
            originMatrix.preScale(scale2, scale2);
            saver.initOriginBitmap(transformer.originIndex, bitmap, originMatrix);
            saver.initFilterState(filter.filterType, filter.netFilterId, filter.nativeFilterLut);
            saver.initTransformState(transformer.orientation, transformer.realHorizontalFlip, transformer.realVerticalFlip);
            // startHandleState is called after all three init calls, once the saver holds bitmap,
            // filter and transform state.
            saver.startHandleState();
        }
    }

    /**
     * 在开始绘制前创建保存信息,使用传入的图片
     */
    public void launchSaverBeforeDrawAsLine(Bitmap bitmap1) {
        // Same steps as launchSaverBeforeDraw, but with the caller's bitmap in place of the
        // TemplateHelper source. In the Network branch that bitmap is recycled, and in the other
        // branch it must be non-null.
        saver = new Saver();
        Matrix originMatrix = new Matrix(matrix);
        Bitmap backupSource = transformer.getBackupSource();
        float scale = backupSource.getWidth();   // 承接变换矩阵后的图片最终宽度
        if (filter.filterType == Filter.FilterType.Network) {
            Bitmap bitmap = this.source;
            saver.initOriginBitmap(transformer.originIndex, bitmap, originMatrix);
            Bitmap origin = bitmap1;
            if (null != origin && !origin.isRecycled()) {
                origin.recycle();
            }
        } else {
            Bitmap bitmap = bitmap1;
            float bitWidth = transformer.orientation == Transformer.Orientation.NUM_0 || transformer.orientation == Transformer.Orientation.NUM_180 ? bitmap.getWidth() : bitmap.getHeight();
            float scale2 = scale / bitWidth;
            originMatrix.preScale(scale2, scale2);
            saver.initOriginBitmap(transformer.originIndex, bitmap, originMatrix);
            saver.initFilterState(filter.filterType, filter.netFilterId, filter.nativeFilterLut);
            saver.initTransformState(transformer.orientation, transformer.realHorizontalFlip, transformer.realVerticalFlip);
            saver.startHandleState();
        }
    }

    /**
     * 将带有效果的图片画出来
     *
     * @param canvas 画布
     */
    public void draw(Canvas canvas, boolean isSave) {
        // The clip is scoped by save and restore so it limits only the bitmap, not the border or
        // highlight drawn after it.
        canvas.save(); //先save，画完再restore
        canvas.clipPath(path);
        // While the cell is being dragged its own bitmap is hidden, and drawTop shows a preview
        // instead.
        if (!isDrawMovePic) {
            if (null != source && !source.isRecycled()) {
                canvas.drawBitmap(isSave && null != saver ?
                                saver.saveBitmap : source,
                        isSave && null != saver ? saver.originMatrix : matrix,
                        DrawingUtil.getNullPaint());
            }
        }
        canvas.restore();
        // In the live view a clicked or dragged cell gets the highlight path instead of the
        // gradient border. A save always takes the border branch.
        if (!isSave && (isChangeVessel || isSingleClick)) { //点击或移动状态, 需画上默认选择框框
            canvas.drawPath(selectPath, DrawingUtil.getSelectPaint());
        } else {
            //画边界添加阴影 = GradualnessWidth / 5
            float gradualnessWidth = TemplateHelper.getInstance().getGradualnessWidth() / 5;
            if (gradualnessWidth > 0) {
                // Radius 0 uses the four gradient trapezoids. Otherwise a stroked rounded path is
                // redrawn at the current size.
                if (TemplateHelper.getInstance().getRadius() == 0) {
                    //无弧度时,绘制Path
                    drawNoRadiusBorder(canvas, isSave);
                } else {
                    //更新边框的Path
                    updateBorderPath(isSave);
                    if (isSave) {
                        //加大边框
                        canvas.drawPath(borderPath, DrawingUtil.getBorderPaint(
                                TemplateHelper.getInstance().getSaveDrawBorderWidth()));
                    } else {
                        canvas.drawPath(borderPath, DrawingUtil.getBorderPaint(gradualnessWidth));
                    }
                }
            }
        }
        // The save bitmap is recycled after one save draw, so each save needs a new
        // launchSaverBeforeDraw call. Without one, draw falls back to null saveBitmap.
        if (isSave && null != saver && null != saver.saveBitmap && !saver.saveBitmap.isRecycled()) {
            saver.saveBitmap.recycle();
            saver.saveBitmap = null;
            System.gc();
        }
    }

    /**
     * 更新带弧度的path
     *
     * @param isSave 保存状态
     */
    private void updateBorderPath(boolean isSave) {
        // Replaces borderRect and borderPath each time it runs. Live example: a gradualness width
        // of 20 becomes 4, giving offset 2 and control offset 1, so the rect is inset 1 px per
        // side. In save mode the inset is half the save border width minus 3 / saveScaleFactor.
        float radius = TemplateHelper.getInstance().getRadius();
        if (isSave) {
            float gradualnessWidth = TemplateHelper.getInstance().getSaveDrawBorderWidth();
            //边框缩小
            float offset = gradualnessWidth / 2;
            float controlOffset = 3f / TemplateHelper.getInstance().getSaveScaleFactor();
            borderRect = new RectF(left + offset - controlOffset, top + offset - controlOffset,
                    right - offset + controlOffset, bottom - offset + controlOffset);
        } else {
            float gradualnessWidth = TemplateHelper.getInstance().getGradualnessWidth() / 5;
            //边框缩小
            float offset = gradualnessWidth / 2;
            float controlOffset = 1f;
            borderRect = new RectF(left + offset - controlOffset, top + offset - controlOffset,
                    right - offset + controlOffset, bottom - offset + controlOffset);
        }
        borderPath = getRadiusPath(borderRect, radius);
    }

    /**
     * 绘制无弧度的边框
     *
     * @param canvas 画布
     * @param isSave 保存状态
     */
    private void drawNoRadiusBorder(Canvas canvas, boolean isSave) {

        // A null canvas draws nothing.
        if (canvas == null) {
            return;
        }

        // The live view uses the display trapezoids built in updatePathsAndRects. Each gradient
        // runs from the cell edge inward by the gradient width.
        if (!isSave) {
            float gradualnessWidth = TemplateHelper.getInstance().getGradualnessWidth() / 5;
            canvas.drawPath(displayLeftBorderPath, DrawingUtil.getLeftGradientPaint(rect.left, rect.left + gradualnessWidth));
            canvas.drawPath(displayTopBorderPath, DrawingUtil.getTopGradientPaint(rect.top, rect.top + gradualnessWidth));
            canvas.drawPath(displayRightBorderPath, DrawingUtil.getRightGradientPaint(rect.right - gradualnessWidth, rect.right));
            canvas.drawPath(displayBottomBorderPath, DrawingUtil.getBottomGradientPaint(rect.bottom - gradualnessWidth, rect.bottom));
        } else {
            // The save set is rebuilt on each save draw. setNoRadiusSavePath then replaces the
            // four paths that setNoRadiusPath just made, so the drawn trapezoids are the ones
            // grown by NO_RADIUS_OFFSET.
            float gradualnessWidth = TemplateHelper.getInstance().getSaveDrawBorderWidth();
            setNoRadiusPath(true, (gradualnessWidth + NO_RADIUS_OFFSET));

            setNoRadiusSavePath(gradualnessWidth);

            canvas.drawPath(leftBorderPath, DrawingUtil.getLeftGradientPaint(rect.left - NO_RADIUS_OFFSET, rect.left + gradualnessWidth));
            canvas.drawPath(topBorderPath, DrawingUtil.getTopGradientPaint(rect.top - NO_RADIUS_OFFSET, rect.top + gradualnessWidth));
            canvas.drawPath(rightBorderPath, DrawingUtil.getRightGradientPaint(rect.right - gradualnessWidth, rect.right + NO_RADIUS_OFFSET));
            canvas.drawPath(bottomBorderPath, DrawingUtil.getBottomGradientPaint(rect.bottom - gradualnessWidth, rect.bottom + NO_RADIUS_OFFSET));
        }
    }

    /**
     * 无圆角时，生成用于给保存区域添加边框的梯形Path
     *
     * @param gradualnessWidth 梯度宽度
     */
    private void setNoRadiusSavePath(float gradualnessWidth) {
        // The outer rect grows by NO_RADIUS_OFFSET, and the inner rect is inset from it by the
        // given width. For example, rect 0..100 with width 6 gives an outer edge at -0.2 and an
        // inner edge at 5.8.
        float tempLeft = rect.left - NO_RADIUS_OFFSET;
        float tempTop = rect.top - NO_RADIUS_OFFSET;
        float tempRight = rect.right + NO_RADIUS_OFFSET;
        float tempBottom = rect.bottom + NO_RADIUS_OFFSET;

        float leftInner = tempLeft + gradualnessWidth;
        float topInner = tempTop + gradualnessWidth;
        float rightInner = tempRight - gradualnessWidth;
        float bottomInner = tempBottom - gradualnessWidth;

        leftBorderPath = new Path();
        topBorderPath = new Path();
        rightBorderPath = new Path();
        bottomBorderPath = new Path();

        createTrapezoidPath(leftBorderPath, tempLeft, tempTop, leftInner, topInner, leftInner, bottomInner, tempLeft, tempBottom);
        createTrapezoidPath(topBorderPath, tempLeft, tempTop, leftInner, topInner, rightInner, topInner, tempRight, tempTop);
        createTrapezoidPath(rightBorderPath, rightInner, topInner, tempRight, tempTop, tempRight, tempBottom, rightInner, bottomInner);
        createTrapezoidPath(bottomBorderPath, tempRight, tempBottom, rightInner, bottomInner, leftInner, bottomInner, tempLeft, tempBottom);
    }

    /**
     * 拖动子图时, 用topMatrix绘制缩小的半透明图片
     *
     * @param canvas 画布
     */
    public void drawTop(Canvas canvas) {
        // Drawn only during a drag, with the half-transparent paint, and it expects source to be
        // set.
        if (isDrawMovePic) {
            canvas.drawBitmap(source, topMatrix, DrawingUtil.getAlphaPaint());
        }
    }

    /**
     * 绘制触动范围
     *
     * @param canvas 画布
     */
    public void drawTouchBar(Canvas canvas) {
        // Bars show only after a single click. Outer edges have no bars.
        if (isSingleClick) {
            canvas.drawPath(touchPath, DrawingUtil.getTouchBarPaint());
        }
    }

    /**
     * Callbacks and redraw requests are silent until a listener is set here.
     */
    public void setStitchListener(StitchListener stitchListener) {
        this.stitchListener = stitchListener;
    }

    /**
     * A 40 px band on each side of the edge along one axis, and the span f1 to f2 along the other,
     * with both bounds inclusive. For example, start 100 accepts pos 60 to 140. Unlike
     * TOUCH_BAR_LENGTH, the 40 is not converted from dp.
     */
    private boolean inThreshold(float start, float pos, float f1, float f2, float compara) {
        float range = 40;
        return pos >= start - range && pos <= start + range && compara >= f1 && compara <= f2;
    }
}
