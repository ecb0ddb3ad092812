/*
 * Draws eight concentric gray rings around the view's center, each ring larger, fainter and
 * thinner than the one before it. onLayout takes the center from the measured size, and onDraw
 * works out every ring's radius, stroke and alpha from that center. Until a layout pass has run,
 * the rings are drawn around the origin.
 */
package com.galmelix.client.bluetooth.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.galmelix.client.R;

public class CircleBackgroundView extends View {


    private Paint mPaint;
    private int mMinRadio;//圆半径
    private int mViewCenterX;
    private int mViewCenterY;
    private RectF mRectF;         // 外接矩形
    private float mRingWidth = 10;     // 圆环宽度

    public CircleBackgroundView(Context context) {
        super(context);
        initPaint(context);
    }

    public CircleBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public CircleBackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    private void initPaint(Context context) {
        mPaint = new Paint();
        mPaint.setColor(context.getResources().getColor(R.color.gray_line));
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring spacing grows with half the width. A 280 px wide view gives center 140 and
        // padding 20, so ring 3 has radius 20*3 + 9 = 69 and ring 7 has radius 140 + 49 = 189.
        int padding = mViewCenterX / 7;
        for (int i = 0; i < 8; i++) {
            // Calling setAlpha after setColor replaces the color's own alpha, which steps down
            // 240, 225 ... 135. Because mRingWidth is a float, the stroke shrinks from 10 to 1.25
            // in steps of 1.25.
            mPaint.setAlpha(240 - i * 15);
            mPaint.setStrokeWidth(mRingWidth - mRingWidth * i / 8);
            mMinRadio = padding * i + i * i;
            // The box reaches half a ring width past the radius on each side. Ring 0 has radius 0,
            // so its box is only ringWidth square and it draws as a small filled dot.
            mRectF = new RectF(mViewCenterX - mMinRadio - mRingWidth / 2, mViewCenterY - mMinRadio - mRingWidth / 2,
                    mViewCenterX + mMinRadio + mRingWidth / 2, mViewCenterY + mMinRadio + mRingWidth / 2);
            // A start angle of 360 with a sweep of 360 draws the whole circle, and useCenter false
            // draws no wedge lines to the center.
            canvas.drawArc(mRectF, 360, 360, false, mPaint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        mViewCenterX = width / 2;
        mViewCenterY = height / 2;
    }
}
