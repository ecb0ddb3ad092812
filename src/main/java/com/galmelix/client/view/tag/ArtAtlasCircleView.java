/*
 * Lays every adapter view at the centre of this group and moves it, by translation and scale, to
 * the projection of its TagItem point on a sphere of radius mRadius. onChange() rebuilds the
 * children and points from the adapter, and onLayout() derives the radius from the view size and
 * the largest child. placeTags() reapplies translation, scale and colour after each rotation. The
 * mSpin loop turns the points a little on every animation frame while no drag is active, and touch
 * moves turn them by the finger's travel and set the direction the loop keeps. Children are drawn
 * in depth order through getChildDrawingOrder().
 */
package com.galmelix.client.view.tag;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A ball of tags: the adapter's views are spread evenly over a sphere that turns slowly by
 * itself and can be spun with a finger. Tags nearer the viewer are drawn larger, brighter and on
 * top of the ones behind.
 */
public class ArtAtlasCircleView extends ViewGroup implements PlanetAdapter.OnDataSetChangeListener {
    /**
     * Per-frame turn in radians. After a drag, the two per-axis speeds are scaled so their
     * combined length equals it.
     */
    private static final float AUTO_SPEED = 0.004f;
    private static final int LIGHT_COLOR = 0xFFB0B0B0;
    private static final int DARK_COLOR = 0xFFFFFFFF;

    private PlanetAdapter mAdapter;
    private final List<TagItem> mTags = new ArrayList<>();
    /**
     * Highest popularity among the current tags; themeColor() scales each tag's colour against it.
     */
    private int maxPopularity;
    /**
     * Sphere radius in pixels. It is zero until the first layout, so tags sit at the centre before
     * then.
     */
    private float mRadius;
    private float mSpeedX = AUTO_SPEED;
    private float mSpeedY = AUTO_SPEED;
    private float mLastX;
    private float mLastY;
    private float mDownX;
    private float mDownY;
    /**
     * True during a drag. It pauses the automatic turn without stopping the frame loop.
     */
    private boolean mDragging;
    private final int mTouchSlop;

    private final Runnable mSpin = new Runnable() {
        @Override
        public void run() {
            if (!mDragging) {
                rotate(mSpeedY, mSpeedX);
            }
            // The runnable reposts itself every frame; onAttachedToWindow removes any pending copy
            // before posting, so one loop runs while attached.
            postOnAnimation(this);
        }
    };

    public ArtAtlasCircleView(Context context) {
        this(context, null);
    }

    public ArtAtlasCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArtAtlasCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Needed for getChildDrawingOrder() to be consulted when children are drawn.
        setChildrenDrawingOrderEnabled(true);
    }

    public void setAdapter(PlanetAdapter adapter) {
        // The old adapter is unhooked so its notifyDataSetChanged() no longer rebuilds this view.
        // A null adapter clears all tags.
        if (mAdapter != null) {
            mAdapter.setOnDataSetChangeListener(null);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.setOnDataSetChangeListener(this);
        }
        onChange();
    }

    @Override
    public void onChange() {
        removeAllViews();
        mTags.clear();
        maxPopularity = 0;
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View view = mAdapter.getView(getContext(), i, this);
            int popularity = mAdapter.getPopularity(i);
            maxPopularity = Math.max(maxPopularity, popularity);
            // Points on a spiral from pole to pole spread the tags evenly over the sphere.
            double phi = Math.acos(-1.0 + (2.0 * i + 1.0) / count);
            // With 2 tags, phi is acos(-0.5) and acos(0.5), giving depths z of -0.5 and 0.5. A
            // single tag gets phi of pi/2 and sits at depth 0 on the equator. Inside the loop
            // count is at least 1, so the division never sees zero.
            double theta = Math.sqrt(count * Math.PI) * phi;
            mTags.add(new TagItem(view, popularity,
                    (float) (Math.cos(theta) * Math.sin(phi)),
                    (float) (Math.sin(theta) * Math.sin(phi)),
                    (float) Math.cos(phi)));
            // Children are added in the same order as mTags, which getChildDrawingOrder() relies
            // on to map indices.
            addView(view);
        }
        // Layout recomputes the radius and places the new tags.
        requestLayout();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(mSpin);
        postOnAnimation(mSpin);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mSpin);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each child is measured at its natural size, with no limit from this view.
        measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // A height that isn't fixed follows the width: width 400 with height at most 600 gives 400
        // by 400. An unspecified height takes the width outright.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(width, height) : width;
        }
        // An unspecified width copies the height, so the view stays square where it can.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = height;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int centerX = (r - l) / 2;
        int centerY = (b - t) / 2;
        int maxChild = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            maxChild = Math.max(maxChild, Math.max(w, h));
            // Every child is laid out centred, and placeTags() moves it to its spot by translation
            // alone.
            child.layout(centerX - w / 2, centerY - h / 2, centerX - w / 2 + w, centerY - h / 2 + h);
        }
        // Keeps the largest tag inside the bounds. A 400 by 400 view with an 80 px child gives a
        // radius of 200 - 40 = 160. A child larger than the view gives 0.
        mRadius = Math.max(0, Math.min(r - l, b - t) / 2f - maxChild / 2f);
        placeTags();
    }

    private void rotate(float aboutX, float aboutY) {
        for (TagItem tag : mTags) {
            tag.rotate(aboutX, aboutY);
        }
        placeTags();
    }

    /**
     * Moves every tag to its projected point and sets its size and colour for its depth.
     */
    private void placeTags() {
        for (TagItem tag : mTags) {
            View view = tag.getView();
            // Maps z from -1..1 to a depth of 0..1, and scale from 0.6 at the back to 1.0 at the
            // front. z = 0 gives depth 0.5 and scale 0.8.
            float depth = (tag.getZ() + 1f) / 2f;
            float scale = 0.6f + 0.4f * depth;
            // x and y are used straight as screen offsets, so a positive y moves a tag down.
            view.setTranslationX(tag.getX() * mRadius);
            view.setTranslationY(tag.getY() * mRadius);
            view.setScaleX(scale);
            view.setScaleY(scale);
            if (mAdapter != null) {
                mAdapter.onThemeColorChanged(view, themeColor(tag.getPopularity()), depth);
            }
        }
        invalidate();
    }

    private int themeColor(int popularity) {
        // Blends LIGHT_COLOR toward DARK_COLOR by popularity share. 5 of 10 gives f = 0.5 and a
        // red channel of 176 + (255 - 176) * 0.5, truncated to 215. When every popularity is 0, f
        // is 0 for all tags.
        float f = maxPopularity == 0 ? 0f : (float) popularity / maxPopularity;
        return Color.argb(255,
                (int) (Color.red(LIGHT_COLOR) + (Color.red(DARK_COLOR) - Color.red(LIGHT_COLOR)) * f),
                (int) (Color.green(LIGHT_COLOR) + (Color.green(DARK_COLOR) - Color.green(LIGHT_COLOR)) * f),
                (int) (Color.blue(LIGHT_COLOR) + (Color.blue(DARK_COLOR) - Color.blue(LIGHT_COLOR)) * f));
    }

    /**
     * Children are drawn back to front, so the nearest tag lies on top.
     */
    @Override
    protected int getChildDrawingOrder(int childCount, int drawingPosition) {
        // While the children don't match the tag list, the default order is kept.
        if (childCount != mTags.size()) {
            return drawingPosition;
        }
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < childCount; i++) {
            order.add(i);
        }
        // Sorting by ascending z draws the furthest tag (z near -1) first and the nearest last.
        // The sort is redone for each drawing position asked.
        java.util.Collections.sort(order, (a, b) -> Float.compare(mTags.get(a).getZ(), mTags.get(b).getZ()));
        return order.get(drawingPosition);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = mLastY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Taps pass through to children until the finger travels beyond the touch slop
                // from the down point. Then this view takes the gesture and stops the parents from
                // intercepting it.
                if (Math.hypot(ev.getX() - mDownX, ev.getY() - mDownY) > mTouchSlop) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = mLastY = ev.getY();
                // Returning true on down keeps the rest of the gesture coming here when no child
                // took it.
                return true;
            case MotionEvent.ACTION_MOVE:
                mDragging = true;
                float dx = ev.getX() - mLastX;
                float dy = ev.getY() - mLastY;
                // Finger travel divided by the radius gives the angle in radians: 16 px with a
                // radius of 160 turns the ball by 0.1. With no radius yet, nothing turns.
                if (mRadius > 0) {
                    // Dragging right turns the front of the ball right, dragging down turns it down.
                    rotate(-dy / mRadius, dx / mRadius);
                }
                // The drag direction is normalised: dx 3 and dy 4 give len 5, mSpeedX 0.0024 and
                // mSpeedY -0.0032. A move with no travel keeps the previous speeds.
                double len = Math.hypot(dx, dy);
                if (len > 0) {
                    // The ball keeps turning the way it was last dragged, at its own slow speed.
                    mSpeedX = (float) (dx / len * AUTO_SPEED);
                    mSpeedY = (float) (-dy / len * AUTO_SPEED);
                }
                mLastX = ev.getX();
                mLastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ending or cancelling the gesture resumes the automatic turn and lets parents
                // intercept again.
                mDragging = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
