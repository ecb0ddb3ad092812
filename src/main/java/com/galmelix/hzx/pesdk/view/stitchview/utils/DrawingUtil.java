/*
 * Lazily builds and caches one shared static Paint for each drawing role in the stitch view: white
 * stroke borders, rgb(18, 153, 182) selection and touch-bar strokes, red text, plain and
 * semi-transparent paints, and four gradient fills for divider lines. Each getter creates its
 * Paint on first use and returns the same instance after that, so every caller draws with one
 * shared object and can change it. clearCache drops all the references, so the next call to a
 * getter builds a new Paint.
 */
package com.galmelix.hzx.pesdk.view.stitchview.utils;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;

import com.galmelix.hzx.pesdk.core.StitchMemory;

/**
 * 画笔工具类
 *
 */
public class DrawingUtil {

    public static final float COLOR_PAINT_WIDTH = 2;

    public static final float SELECT_PAINT_WIDTH = 6;
    /**
     * Converted from 15 dp to pixels once, when the class is initialised, using the context
     * StitchMemory returns at that moment; clearCache does not recompute it.
     */
    private static final float TOUCH_BAR_PAINT_WIDTH = SystemUtil.dip2px(StitchMemory.getContext(), 15);

    /**
     * 边框画笔
     */
    private static Paint mColorPaint;

    /**
     * Plain paint with only anti-aliasing and bitmap filtering, returned by getNullPaint.
     */
    private static Paint mNullPaint;

    private static Paint mAlphaNullPaint;

    private static Paint mTextPaint;

    private static Paint mSelectPaint;

    /**
     * 触摸区画笔
     */
    private static Paint mTouchBarPaint;

    /**
     * 分割线渐变
     */
    private static Paint mLeftGradientPaint;

    private static Paint mTopGradientPaint;

    private static Paint mRightGradientPaint;

    private static Paint mBottomGradientPaint;

    /**
     * Alpha for getAlphaPaint on a 0–255 scale, so 160 gives about 63% opacity.
     */
    private static final int TOP_ALPHA = 160;


    /**
     * The width is applied on every call, not only at creation, because the Paint is shared: a
     * call with 2 leaves the width at 2 for every other holder until the next call changes it.
     */
    public static Paint getBorderPaint(float width) {
        synchronized (DrawingUtil.class) {
            if (mColorPaint == null) {
                mColorPaint = new Paint();
                mColorPaint.setAntiAlias(true);
                mColorPaint.setColor(Color.WHITE);
                mColorPaint.setStyle(Paint.Style.STROKE);
            }
            mColorPaint.setStrokeWidth(width);
            return mColorPaint;
        }
    }

    /**
     * Colour and width are fixed at creation; unlike getBorderPaint, later calls change nothing on
     * the returned Paint.
     */
    public static Paint getSelectPaint() {
        if (mSelectPaint == null) {
            mSelectPaint = new Paint();
            mSelectPaint.setAntiAlias(true);
            mSelectPaint.setColor(Color.rgb(18, 153, 182));
            mSelectPaint.setStrokeWidth(SELECT_PAINT_WIDTH);
            mSelectPaint.setStyle(Paint.Style.STROKE);
        }
        return mSelectPaint;
    }

    public static Paint getNullPaint() {
        synchronized (DrawingUtil.class) {
            if (mNullPaint == null) {
                mNullPaint = new Paint();
                mNullPaint.setAntiAlias(true);
                mNullPaint.setFilterBitmap(true);
            }
            return mNullPaint;
        }
    }

    public static Paint getTextPaint() {
        synchronized (DrawingUtil.class) {
            if (mTextPaint == null) {
                mTextPaint = new Paint();
                mTextPaint.setAntiAlias(true);
                mTextPaint.setColor(Color.RED);
                mTextPaint.setTypeface(Typeface.SANS_SERIF);
                mTextPaint.setTextSize(40);
            }
            return mTextPaint;
        }
    }

    public static Paint getAlphaPaint() {
        synchronized (DrawingUtil.class) {
            if (mAlphaNullPaint == null) {
                mAlphaNullPaint = new Paint();
                mAlphaNullPaint.setAntiAlias(true);
                mAlphaNullPaint.setAlpha(TOP_ALPHA);
            }
        }
        return mAlphaNullPaint;
    }

    /**
     * Checks for null before the lock and again inside it, so the lock is taken only while the
     * Paint is still missing and a second thread that waited does not build another one.
     */
    public static Paint getTouchBarPaint() {
        if (mTouchBarPaint == null) {
            synchronized (DrawingUtil.class) {
                if (mTouchBarPaint == null) {
                    mTouchBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    mTouchBarPaint.setStyle(Paint.Style.STROKE);
                    // A round cap extends each stroked line past both endpoints by half the width,
                    // about 7.5 dp.
                    mTouchBarPaint.setStrokeWidth(TOUCH_BAR_PAINT_WIDTH);
                    mTouchBarPaint.setStrokeCap(Paint.Cap.ROUND);
                    mTouchBarPaint.setColor(Color.rgb(18, 153, 182));
                }
            }
        }
        return mTouchBarPaint;
    }

    /**
     * 左分割线
     *
     * @param top
     * @param bottom
     */
    public static Paint getLeftGradientPaint(float top, float bottom) {
        // Only the Paint is cached; the shader below is rebuilt on every call, so the gradient
        // always follows the latest arguments.
        if (mLeftGradientPaint == null) {
            synchronized (DrawingUtil.class) {
                mLeftGradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                mLeftGradientPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            }
        }
        /*渐变颜色数组*/
        int[] colors = new int[]{Color.rgb(190, 190, 190), Color.rgb(150, 150, 150)};
        // Here top and bottom are x positions, so the gradient runs horizontally: for (10, 20) it
        // goes from rgb(190,190,190) at x = 10 to rgb(150,150,150) at x = 20, and CLAMP extends
        // the end colours beyond that span.
        LinearGradient shader = new LinearGradient(top, 0, bottom, 0, colors[0], colors[1], Shader.TileMode.CLAMP);
        mLeftGradientPaint.setShader(shader);
        return mLeftGradientPaint;
    }

    /**
     * 上分界线
     *
     * @param top
     * @param bottom
     * @return
     */
    public static Paint getTopGradientPaint(float top, float bottom) {
        if (mTopGradientPaint == null) {
            synchronized (DrawingUtil.class) {
                mTopGradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                mTopGradientPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            }
        }
        /*渐变颜色数组*/
        int[] colors = new int[]{Color.rgb(80, 80, 80), Color.rgb(120, 120, 120)};
        // Unlike the left and right paints, top and bottom are y positions here, which gives a
        // vertical gradient from rgb(80,80,80) to rgb(120,120,120).
        LinearGradient shader = new LinearGradient(0, top, 0, bottom, colors[0], colors[1], Shader.TileMode.CLAMP);
        mTopGradientPaint.setShader(shader);
        return mTopGradientPaint;
    }

    /**
     * Follows the same pattern as getLeftGradientPaint: a horizontal gradient with top and bottom
     * used as x positions, from rgb(160,160,160) to rgb(140,140,140).
     */
    public static Paint getRightGradientPaint(float top, float bottom) {
        if (mRightGradientPaint == null) {
            synchronized (DrawingUtil.class) {
                mRightGradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                mRightGradientPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            }
        }
        /*渐变颜色数组*/
        int[] colors = new int[]{Color.rgb(160, 160, 160), Color.rgb(140, 140, 140)};
        LinearGradient shader = new LinearGradient(top, 0, bottom, 0, colors[0], colors[1], Shader.TileMode.CLAMP);
        mRightGradientPaint.setShader(shader);
        return mRightGradientPaint;
    }

    /**
     * 下分界线渐变
     *
     * @param top
     * @param bottom
     * @return
     */
    public static Paint getBottomGradientPaint(float top, float bottom) {
        if (mBottomGradientPaint == null) {
            synchronized (DrawingUtil.class) {
                mBottomGradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                mBottomGradientPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            }
        }
        /*渐变颜色数组*/
        int[] colors = new int[]{Color.rgb(180, 180, 180), Color.rgb(220, 220, 220)};
        // Vertical like the top paint; if bottom is smaller than top, the gradient runs the other
        // way on screen.
        LinearGradient shader = new LinearGradient(0, top, 0, bottom, colors[0], colors[1], Shader.TileMode.CLAMP);
        mBottomGradientPaint.setShader(shader);
        return mBottomGradientPaint;
    }

    /**
     * Only the cached references are dropped: Paint objects already handed out stay usable by
     * their holders, and each getter builds a fresh instance on its next call.
     */
    public static void clearCache() {
        if (mColorPaint != null) {
            mColorPaint = null;
        }
        if (mNullPaint != null) {
            mNullPaint = null;
        }
        if (mTextPaint != null) {
            mTextPaint = null;
        }
        if (mSelectPaint != null) {
            mSelectPaint = null;
        }
        if (mTouchBarPaint != null) {
            mTouchBarPaint = null;
        }
        if (mLeftGradientPaint != null) {
            mLeftGradientPaint = null;
        }
        if (mTopGradientPaint != null) {
            mTopGradientPaint = null;
        }
        if (mRightGradientPaint != null) {
            mRightGradientPaint = null;
        }
        if (mBottomGradientPaint != null) {
            mBottomGradientPaint = null;
        }
    }
}
