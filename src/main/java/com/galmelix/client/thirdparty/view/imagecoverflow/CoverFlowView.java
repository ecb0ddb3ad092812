/*
 * Draws a carousel of adapter bitmaps on a Canvas, driven by one float, mOffset. The picture at
 * its rounded value is centred at the full inner height, and two on each side are drawn smaller,
 * fainter and farther out according to their distance from mOffset. Horizontal drags change
 * mOffset; on release or cancel a short animation rounds it to a whole picture, and notifyTop then
 * reports the top picture and its bounds. A tap without a drag inside the top picture's last drawn
 * rectangle is reported as a click. Positions wrap with floorMod, so the row turns endlessly both
 * ways.
 */
package com.galmelix.client.thirdparty.view.imagecoverflow;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A row of pictures turning round like a carousel: the picture on top sits in the middle at full
 * size, its neighbours shrink and overlap to both sides. Dragging turns the row; released, it
 * settles on the nearest picture and reports it as on top. A tap on the top picture is reported
 * too, and every touch is handed to the {@link TouchScrollListener}.
 */
public class CoverFlowView<T extends CoverFlowAdapter> extends View {

    public interface CoverFlowListener<V extends CoverFlowAdapter> {
        void imageOnTop(CoverFlowView<V> view, int position, float left, float right, float widthScaleFactor, float heightScaleFactor);

        void topImageClicked(CoverFlowView<V> view, int position);

        void invalidationCompleted();
    }

    public interface TouchScrollListener {
        void onTouch(MotionEvent ev);
    }

    /** Pictures shown on each side of the top one. */
    private static final int SIDE_COUNT = 2;
    /**
     * Each step away from the top takes this much off the scale: 1, 0.8 and 0.6 for steps 0, 1 and
     * 2.
     */
    private static final float SIDE_SCALE_STEP = 0.2f;

    private T mAdapter;
    private CoverFlowListener<T> mCoverFlowListener;
    private TouchScrollListener mTouchScrollListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final RectF mRect = new RectF();
    /**
     * Rectangle of the top picture as last drawn, in view coordinates, used to test taps; it keeps
     * its value until a later draw changes it.
     */
    private final RectF mTopRect = new RectF();
    private final int mTouchSlop;
    private final int mDefaultHeight;
    /** Position of the row, in pictures; its rounded value is on top. */
    private float mOffset;
    private float mDownX;
    private float mLastX;
    private boolean mDragging;
    /**
     * The running settle animation, which a new touch cancels; a cancelled settle never reaches
     * fraction 1, so it reports nothing.
     */
    private ValueAnimator mSettle;

    public CoverFlowView(Context context) {
        this(context, null);
    }

    public CoverFlowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoverFlowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDefaultHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, getResources().getDisplayMetrics());
    }

    public void setAdapter(T adapter) {
        mAdapter = adapter;
        mOffset = 0;
        invalidate();
        // Posted rather than called at once, so the listener learns the top picture later on the
        // UI thread instead of before the current call returns.
        post(new Runnable() {
            @Override
            public void run() {
                notifyTop();
            }
        });
    }

    public T getAdapter() {
        return mAdapter;
    }

    public void setCoverFlowListener(CoverFlowListener<T> listener) {
        mCoverFlowListener = listener;
    }

    public void setTouchScrollListener(TouchScrollListener listener) {
        mTouchScrollListener = listener;
    }

    /**
     * @return the adapter position on top, 0 to count - 1
     */
    public int getTopImageIndex() {
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        // The rounded offset wrapped into the adapter's range, where floorMod keeps negatives in
        // range: an offset of -1.4 rounds to -1, which gives 4 with 5 pictures.
        return count == 0 ? 0 : Math.floorMod(Math.round(mOffset), count);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The width is always the spec's size. The height is the spec's size when exact; otherwise
        // it is 120 dp plus padding, capped by an AT_MOST spec.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec)
                : resolveSize(mDefaultHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /** The height of the top picture; the others are scaled from it. */
    private float topHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mAdapter == null || mAdapter.getCount() == 0 || topHeight() <= 0) {
            return;
        }
        int center = Math.round(mOffset);
        // Centres sit 0.6 of the top height apart per step, so with a 300 px top height the
        // neighbours rest 180 and 360 px from the middle.
        float spacing = topHeight() * 0.6f;
        // Outer pictures first, so nearer ones cover them.
        for (int side = SIDE_COUNT; side >= 0; side--) {
            for (int sign = -1; sign <= 1; sign += 2) {
                // Skipped so the top picture (side 0) is drawn once, and last, over all the
                // others.
                if (side == 0 && sign > 0) {
                    continue;
                }
                // Whole-number neighbours of the rounded offset; their distance from mOffset is
                // fractional during a drag, which slides and rescales them smoothly.
                int index = center + side * sign;
                drawItem(canvas, index, index - mOffset, spacing);
            }
        }
    }

    private void drawItem(Canvas canvas, int index, float distance, float spacing) {
        Bitmap bitmap = mAdapter.getImage(Math.floorMod(index, mAdapter.getCount()));
        if (bitmap == null || bitmap.getHeight() == 0) {
            return;
        }
        // The scale falls 0.2 per step and never below 0.2, and the alpha follows it down to 0.3:
        // a distance of 1 draws at scale 0.8 and alpha 204.
        float scale = Math.max(0.2f, 1f - SIDE_SCALE_STEP * Math.abs(distance));
        float height = topHeight() * scale;
        // The width keeps the bitmap's aspect ratio, so a 600x400 bitmap drawn 240 high is 360
        // wide.
        float width = height * bitmap.getWidth() / bitmap.getHeight();
        float cx = getWidth() / 2f + distance * spacing;
        float top = getPaddingTop() + (topHeight() - height) / 2f;
        mRect.set(cx - width / 2f, top, cx + width / 2f, top + height);
        mPaint.setAlpha((int) (255 * Math.max(0.3f, scale)));
        canvas.drawBitmap(bitmap, null, mRect, mPaint);
        // Only a picture within half a step of mOffset counts as the top one for tap tests.
        if (Math.round(distance) == 0 && Math.abs(distance) < 0.5f) {
            mTopRect.set(mRect);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The listener sees every event, even with no adapter or when the event is not handled
        // here.
        if (mTouchScrollListener != null) {
            mTouchScrollListener.onTouch(event);
        }
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return super.onTouchEvent(event);
        }
        // At least 1, so a view with no inner height does not divide by zero.
        float spacing = Math.max(1f, topHeight() * 0.6f);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mSettle != null) {
                    mSettle.cancel();
                }
                mDownX = mLastX = event.getX();
                mDragging = false;
                // Keeps a scrolling parent from taking over the horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Movement within the touch slop still counts as a tap. Once past the slop, the
                // gesture stays a drag until the finger lifts.
                if (!mDragging && Math.abs(event.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    // A finger moving right lowers the offset, so the pictures follow it: with 180
                    // px spacing, a 90 px drag right changes mOffset by -0.5.
                    mOffset -= (event.getX() - mLastX) / spacing;
                    invalidate();
                }
                mLastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                // A tap outside the top rectangle, or any drag, settles the row instead of
                // clicking.
                if (!mDragging && mTopRect.contains(event.getX(), event.getY())) {
                    if (mCoverFlowListener != null) {
                        mCoverFlowListener.topImageClicked(this, getTopImageIndex());
                    }
                } else {
                    settle();
                }
                mDragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                settle();
                mDragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void settle() {
        // Animates to the nearest whole picture in 200 ms; Math.round rounds halves upward, so 2.5
        // settles on 3.
        mSettle = ValueAnimator.ofFloat(mOffset, Math.round(mOffset));
        mSettle.setDuration(200);
        mSettle.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mOffset = (float) animation.getAnimatedValue();
                invalidate();
                // notifyTop runs only when the animation reaches its end, so the listener hears
                // about the top picture once the row is at rest.
                if (animation.getAnimatedFraction() >= 1f) {
                    notifyTop();
                }
            }
        });
        mSettle.start();
    }

    /**
     * Tells the listener which picture is on top, where it is drawn and at what scale.
     */
    private void notifyTop() {
        if (mCoverFlowListener == null || mAdapter == null || mAdapter.getCount() == 0) {
            return;
        }
        int index = getTopImageIndex();
        Bitmap bitmap = mAdapter.getImage(index);
        float height = topHeight();
        // Reports the top picture at full inner height, keeping its aspect ratio. A 600x400 bitmap
        // at height 300 gives width 450, left at the view's centre minus 225, and both scale
        // factors 0.75. With a missing or zero-sized bitmap, the width equals the height and the
        // scales are 1.
        float width = bitmap == null || bitmap.getHeight() == 0 ? height : height * bitmap.getWidth() / bitmap.getHeight();
        // Measured from the view's horizontal centre, which is where onDraw places the top
        // picture.
        float left = getWidth() / 2f - width / 2f;
        float widthScale = bitmap == null || bitmap.getWidth() == 0 ? 1f : width / bitmap.getWidth();
        float heightScale = bitmap == null || bitmap.getHeight() == 0 ? 1f : height / bitmap.getHeight();
        mCoverFlowListener.imageOnTop(this, index, left, left + width, widthScale, heightScale);
        mCoverFlowListener.invalidationCompleted();
    }
}
