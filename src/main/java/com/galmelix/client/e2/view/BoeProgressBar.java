/*
 * Draws a horizontal slider. Its gray track, with dots at the start, middle and end, is painted
 * into an offscreen bitmap on each layout, and a gradient bar and dots are drawn over it up to the
 * current progress fraction in [0,1]. init() runs from onLayout and sets the geometry and bitmap
 * that onDraw and onTouchEvent both read, so nothing is drawn until a layout has happened. A press
 * counts only if it lands on the thumb at the bar's leading edge. Dragging then moves progress
 * directly, and releasing animates it to the nearest of spaceNum + 1 evenly spaced ticks.
 */
package com.galmelix.client.e2.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

/**
 * @Describe 自定义进度条，进度有动画效果
 */
public class BoeProgressBar extends View {
    private int width = 0;
    private int height = 0;
    private float progressWidth = 0;
    private float progressHeight = 0;
    private Paint progressBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mProgressRectF = new RectF();
    private LinearGradient linearGradient;
    private Path mProgressPath = new Path();
    /**
     * Fraction of the track that is filled. It starts full and is clamped to [0,1] while dragging.
     */
    private float progress = 1;
    private Bitmap mBgBitmap;
    private Matrix mBitmapMatrix = new Matrix();
    private Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Canvas canvas = new Canvas();
    private float radius = 0;
    /**
     * Set on ACTION_DOWN when the press hits the thumb. ACTION_MOVE changes progress only while it
     * is true.
     */
    private boolean isAim = false;
    /**
     * Number of equal intervals on the track. With 2, the snap ticks sit at 0, 0.5 and 1, matching
     * the three background dots.
     */
    private int spaceNum = 2;
    private int mStartColor = Color.parseColor("#6dcaf7");// 进度条头部的颜色
    private int mEndColor = Color.parseColor("#f47a7c");// 进度条尾部的颜色

    public BoeProgressBar(Context context) {
        super(context);
    }

    public BoeProgressBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Geometry and the background bitmap are rebuilt on every layout pass, so a size change is
        // picked up before the next draw.
        init();
    }

    //初始化的时候将背景位图生成好
    private void init() {
        width = this.getWidth();
        height = this.getHeight();
        // The dot radius is a quarter of the height, and three radii are left free on each side of
        // the track for the end dots. For example, a 300x40 view gives radius 10, a track 240 wide
        // starting at x 30, and a bar 8 high centred vertically.
        radius = height / 4f;
        progressWidth = width - radius * 6;
        progressHeight = height * 0.2f;
        mProgressRectF.set((width - progressWidth) / 2f, (height - progressHeight) / 2f, (width - progressWidth) / 2f + progressWidth, (height - progressHeight) / 2f + progressHeight);
        mBgBitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_4444);

        Paint bgPaint = new Paint();
        bgPaint.setColor(Color.parseColor("#e6e6e6"));
        // This canvas field draws only into the background bitmap; onDraw's canvas parameter
        // shadows it.
        canvas.setBitmap(mBgBitmap);
        canvas.drawRect(mProgressRectF, bgPaint);
        canvas.drawCircle(mProgressRectF.left, height / 2f, radius, bgPaint);
        canvas.drawCircle((mProgressRectF.left + mProgressRectF.right) / 2f, height / 2f, radius, bgPaint);
        canvas.drawCircle(mProgressRectF.right, height / 2f, radius, bgPaint);

        // SOLID blur keeps the progress shapes filled and adds a 20px soft halo outside them,
        // which falls into the margin left beside the track.
        progressBgPaint.setMaskFilter(new BlurMaskFilter(20f,
                BlurMaskFilter.Blur.SOLID));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until init has recorded a non-zero size, because mBgBitmap is not
        // created before the first layout.
        if (height > 0 && width > 0) {
            //绘制背景位图
            canvas.drawBitmap(mBgBitmap, mBitmapMatrix, mBitmapPaint);
            // right is overwritten every frame from progress; the touch code reads only left. With
            // left 30, track 240 and progress 0.5, right becomes 150.
            mProgressRectF.right = mProgressRectF.left + progressWidth * progress;
            // The gradient spans only the filled part. At progress 0 its start and end coincide,
            // so both colours are mEndColor.
            linearGradient = new LinearGradient(mProgressRectF.left, 0f, mProgressRectF.right, 0, progress == 0 ? mEndColor : mStartColor, mEndColor, Shader.TileMode.CLAMP);
            progressBgPaint.setShader(linearGradient);
            mProgressPath.reset();
            mProgressPath.addRect(mProgressRectF, Path.Direction.CW);
            mProgressPath.addCircle(mProgressRectF.left, height / 2f, radius, Path.Direction.CW);
            // The middle dot joins the filled shape only once progress reaches its tick at 0.5;
            // the start dot is always filled.
            if (progress >= 0.5f) {
                mProgressPath.addCircle(width / 2f, height / 2f, radius, Path.Direction.CW);
            }
            // The dot at the bar's leading edge doubles as the thumb that ACTION_DOWN hit-tests.
            mProgressPath.addCircle(mProgressRectF.right, height / 2f, radius, Path.Direction.CW);
            canvas.drawPath(mProgressPath, progressBgPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The hit area is a square of side 2*radius centred on the thumb. With thumbX 150,
            // radius 10 and height 40, it spans x 140..160 and y 10..30.
            float thumbX = mProgressRectF.left + progressWidth * progress;
            Region region = new Region();
            region.set((int) (thumbX - radius), (int) (height / 2f - radius), (int) (thumbX + radius), (int) (height / 2f + radius));
            // Returning false when the thumb is missed declines the rest of the gesture, so the up
            // and move branches normally run only after a hit.
            return isAim = region.contains((int) event.getX(), (int) event.getY());
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            isAim = false;

            float beginProgress = progress;
            // Ticks are space apart, and a release within half a space of one snaps to it. With
            // left 30 and track 240, space is 120 and the ticks are at 30, 150 and 270. A release
            // at x 100 is 50 from 150, giving target 0.5. A release more than half a space outside
            // the track matches no tick and leaves progress unchanged.
            float space = 1f * progressWidth / spaceNum;
            for (float i = 0; i <= spaceNum; i++) {
                float temp = mProgressRectF.left + space * i;
                if (Math.abs(temp - event.getX()) < space / 2) {
                    //滚动到刻度上
                    doEndAnim(beginProgress, (temp - mProgressRectF.left) * 1f / progressWidth); // 刻度 / 滑动条总长度
                    break;
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && isAim) {
            // Progress follows the finger's x relative to the track start and is clamped, so
            // dragging past either end pins it at 0 or 1.
            progress = ((event.getX() - mProgressRectF.left) * 1f / progressWidth);
            if (progress < 0) {
                progress = 0;
            }
            if (progress > 1) {
                progress = 1;
            }
            invalidate();
            return true;
        }

        return super.onTouchEvent(event);
    }

    /**
     * 放开进度条之后自动滚动到刻度上
     */
    private void doEndAnim(float beginProgress, float targetProgress) { // 初始位置和最终滚动刻度
        // Animates from the released progress to the tick over 200 ms with acceleration, redrawing
        // on every frame.
        ValueAnimator animator = ValueAnimator.ofFloat(beginProgress, targetProgress);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate(); // 刷新view
            }
        });
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(200);
        animator.start();
    }
}
