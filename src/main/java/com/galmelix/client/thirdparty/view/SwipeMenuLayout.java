/*
 * Lays the content at the row's full inner width and the menu children end to end past its right
 * edge, then shows them by scrolling the whole view between 0 and menuWidth. onMeasure sums
 * menuWidth, which the drag clamp, the half-way snap and smoothExpand all read. A horizontal drag
 * past the slop is taken from the children in onInterceptTouchEvent and carried on in
 * onTouchEvent, and both share downX, lastX and dragging.
 */
package com.galmelix.client.thirdparty.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A row whose first child is the content and whose other children are menu buttons lying to its
 * right; dragging left reveals the buttons, releasing snaps open or shut at half the menu width.
 * With swipe disabled the row stays shut and passes touches to its children.
 */
public class SwipeMenuLayout extends ViewGroup {
    /**
     * How far in pixels a finger must move before the gesture counts as a drag.
     */
    private final int touchSlop;
    /**
     * The last started scroll animation, kept so a new close or open, or quickClose, can cancel it
     * first.
     */
    private ValueAnimator settle;
    private boolean swipeEnable = true;
    /**
     * Total measured width of the visible menu children, which is also the largest allowed scroll.
     */
    private int menuWidth;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public boolean isSwipeEnable() {
        return swipeEnable;
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
        if (!swipeEnable) {
            quickClose();
        }
    }

    /**
     * Shuts the menu at once.
     */
    public void quickClose() {
        if (settle != null) {
            settle.cancel();
        }
        scrollTo(0, 0);
    }

    public void smoothClose() {
        smoothTo(0);
    }

    public void smoothExpand() {
        smoothTo(menuWidth);
    }

    private void smoothTo(int x) {
        if (settle != null) {
            settle.cancel();
        }
        // Starts from the current scroll, so an interrupted open or close goes on from where it
        // stopped, always over 250 ms.
        settle = ValueAnimator.ofInt(getScrollX(), x);
        settle.setDuration(250);
        settle.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((int) animation.getAnimatedValue(), 0);
            }
        });
        settle.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int contentWidth = 0;
        int height = 0;
        // Reset on every pass, so menus that became GONE leave the total.
        menuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (i == 0) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                contentWidth = child.getMeasuredWidth();
                height = Math.max(height, child.getMeasuredHeight());
            } else {
                // An UNSPECIFIED width lets each button take its natural width, whatever the row
                // width.
                measureChild(child, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
                menuWidth += child.getMeasuredWidth();
                height = Math.max(height, child.getMeasuredHeight());
            }
        }
        // Only the content and padding set the row width; the menu lies beyond the visible area.
        int width = resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
        // Menu buttons take the full row height.
        int rowHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        // A second pass once the row height is known: with content 120px tall and no padding, an
        // 80px button is measured again at exactly 120px, keeping its width.
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE && child.getMeasuredHeight() != rowHeight) {
                child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(rowHeight, MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // The content fills the inner width even if it measured narrower: a 400px row with
            // 10px padding on each side puts it at 10..390, and the first button starts at 390.
            int childWidth = i == 0 ? getMeasuredWidth() - getPaddingLeft() - getPaddingRight() : child.getMeasuredWidth();
            child.layout(left, top, left + childWidth, top + child.getMeasuredHeight());
            left += childWidth;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Recorded here too, because when a child takes the DOWN, onTouchEvent never sees
                // it.
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // Taken only past the slop and when more horizontal than vertical, so vertical
                // scrolling still reaches the parent.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    lastX = ev.getX();
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap on the content of an open row shuts it instead of clicking.
                if (getScrollX() > 0 && ev.getX() < getWidth() - getScrollX()) {
                    // The visible content ends at width minus scroll: a 400px row opened by 120
                    // closes on taps left of x=280, while taps on the buttons go through.
                    smoothClose();
                    // Intercepting the UP sends the child a cancel, so its click does not fire.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                // Returning true on DOWN keeps the rest of the gesture coming here when no child
                // took it.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Catches drags that reached here without being intercepted; unlike the intercept
                // test, it ignores vertical movement.
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    // Moving left raises the scroll: lastX 300 to 280 at scroll 50 gives 70, then
                    // it is clamped to 0..menuWidth.
                    int x = (int) (getScrollX() + lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(menuWidth, x)), 0);
                }
                // Updated on each move, even before dragging starts, so each step is measured from
                // the previous event.
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // Snaps by position only: with a 200px menu, a release at 101 opens and one at
                    // 100 closes.
                    if (getScrollX() > menuWidth / 2) {
                        smoothExpand();
                    } else {
                        smoothClose();
                    }
                }
                dragging = false;
                // Lets the parent intercept normally again for the next gesture.
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
