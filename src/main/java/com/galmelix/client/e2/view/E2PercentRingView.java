/*
 * Draws a ring chart whose arcs sweep angles proportional to each segment's share of the summed
 * time, with one placeholder full ring when there is no data. setPieList converts the input and
 * starts a one-second animator that raises mTotalAngle from 1 to 360. On every frame, onDraw runs
 * createListData again over the stored list and rescales each angle to the current mTotalAngle, so
 * all segments grow together. mTotalAngle is therefore both the animated value and the scale for
 * every angle.
 */
package com.galmelix.client.e2.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.core.content.ContextCompat;

import com.ble.utils.DimensUtil;
import com.galmelix.client.R;

import java.util.ArrayList;
import java.util.List;

public class E2PercentRingView extends View {

    private Paint mPaint;
    private float mRingWidth;
    private int mDefaultColor;
    /**
     * Written by mAnimator on each frame; it is left at 360 when an animation ends.
     */
    private int mTotalAngle = 360;
    private List<E2PercentRingBean> mAngleAndColorList;
    private float mCircleRadius = 0;//高和宽较小的值的3/8
    private Context mContext;
    private ValueAnimator mAnimator;

    private int mCenterX = 0;
    private int mCenterY = 0;


    private void initRect(int width, int height) {
        //获取View中心坐标
        mCenterX = width / 2;
        mCenterY = height / 2;
        // Integer arithmetic truncates: a 300x400 view gives 900/8 = 112.
        mCircleRadius = 3 * Math.min(width, height) / 8;
    }

    public E2PercentRingView(Context context) {
        this(context, null);
    }

    public E2PercentRingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public E2PercentRingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mRingWidth = DimensUtil.dp2Px(mContext, 18f);
        mPaint.setStrokeWidth(mRingWidth);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        //默认颜色
        mDefaultColor = ContextCompat.getColor(mContext, R.color.gray);
        mAngleAndColorList = new ArrayList<>();
        // Placeholder shown before any data: a single segment spanning the full circle.
        mAngleAndColorList.add(new E2PercentRingBean(mTotalAngle, mRingWidth, "#DCE8F9"));

        //累积动画  时间
        mAnimator = ValueAnimator.ofInt(1, mTotalAngle);
        // The range was fixed at 1..360 while mTotalAngle was still 360. Each frame writes back
        // into mTotalAngle, which createListData then uses as the scale.
        mAnimator.addUpdateListener(animation -> {
            mTotalAngle = (int) animation.getAnimatedValue();
            postInvalidate();
        });
        mAnimator.setInterpolator(new AccelerateInterpolator());
        mAnimator.setDuration(1000);
    }

    public void setPieList(List<E2PercentRingBean> list) {
        mAngleAndColorList.clear();
        mAngleAndColorList.addAll(createListData(list));
        mAnimator.start();
    }

    private List<E2PercentRingBean> createListData(List<E2PercentRingBean> lists) {
        List<E2PercentRingBean> list = new ArrayList<>();
        // An empty input yields one placeholder segment spanning the current mTotalAngle.
        if (lists.size() == 0) {
            list.add(new E2PercentRingBean(mTotalAngle, mRingWidth, "#DCE8F9"));
        } else {
            //总数
            float all = 0;
            for (E2PercentRingBean vo : lists) {
                all += vo.time;
            }
            for (int i = 0; i < lists.size(); i++) {
                // Each angle is time / all * mTotalAngle. Times 30 and 10 give 270 and 90 at 360,
                // and 135 and 45 at 180 mid-animation. If every time is 0, 0/0 is NaN, the check
                // below fails for every segment, the result is empty and nothing is drawn.
                E2PercentRingBean vo = lists.get(i);
                //求时间对应的角度
                vo.timeAngle = vo.time / all * mTotalAngle;
                // Any parse failure of colorValue falls back to the default gray instead of
                // aborting the list.
                try {
                    vo.colorInt = Color.parseColor(vo.colorValue);
                } catch (Exception e) {
                    vo.colorInt = mDefaultColor;
                }
                // Zero-angle segments are dropped. The beans kept are the caller's objects,
                // updated in place.
                if (vo.timeAngle > 0) {
                    list.add(vo);
                }
            }
        }
        return list;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // mCenterX stays 0 until the first draw, so the centre and radius are computed once at
        // that point.
        if (mCenterX == 0) { //view绘制结束后方可调用，否则宽高为0，计算坐标无意义。
            initRect(getWidth(), getHeight());
        }
        drawRing(canvas);
    }

    private void drawRing(Canvas canvas) {
        // Rebuilding on every draw reapplies the current mTotalAngle; the times do not change, so
        // only the scale moves between frames.
        mAngleAndColorList = createListData(mAngleAndColorList);
        if (mAngleAndColorList == null || mAngleAndColorList.size() == 0) return;
        canvas.save();
        //绘制同心圆环
        if (mAngleAndColorList.size() > 1) {//多个色块循环绘制
            // Segments are drawn from last to first, starting at -90 degrees (the top) and going
            // clockwise. With angles 270 and 90, the second runs from -90 to 0 and the first from
            // 0 to 270.
            float margin = -90;
            for (int i = mAngleAndColorList.size() - 1; i >= 0; i--) {
                E2PercentRingBean vo = mAngleAndColorList.get(i);
                mPaint.setColor(vo.colorInt);
                mPaint.setStrokeWidth(vo.width);
                // Insetting the oval by half the stroke width keeps the whole stroke inside the
                // view's bounds.
                float ral = vo.width / 2;
                float startAngle = margin;
                canvas.drawArc(ral, ral, getMeasuredWidth() - ral, getMeasuredHeight() - ral, startAngle, vo.timeAngle, false, mPaint);
                margin = margin + vo.timeAngle;
            }
        } else {
            float ral = 0;
            E2PercentRingBean vo = mAngleAndColorList.get(0);
            mPaint.setStrokeWidth(vo.width);
            mPaint.setColor(mAngleAndColorList.get(0).colorInt);
            ral = vo.width / 2;
            // A lone segment starts at 0 degrees (3 o'clock) and sweeps mTotalAngle, which equals
            // its timeAngle here.
            canvas.drawArc(ral, ral, getMeasuredWidth() - ral, getMeasuredHeight() - ral, 0, mTotalAngle, false, mPaint);
        }
        canvas.restore();
    }
}
