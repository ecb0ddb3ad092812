/*
 * Lays out a header, the first child, above the content and scrolls the whole layout vertically by
 * up to the header's height, so the header slides away until the content is pinned at the top.
 * onMeasure makes the layout taller by the header's height and sets that height as the scroll
 * limit. scrollBy and scrollTo clamp each offset to 0..maxY and record it in mCurY.
 * dispatchTouchEvent takes vertical drags before children see them and, on release, may start a
 * Scroller fling that computeScroll advances frame by frame, reporting to an optional
 * OnScrollListener.
 */
package com.galmelix.client.drawinglist.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import com.galmelix.client.thirdparty.view.refresh.scrollable.ScrollableHelper;

public class FixedScrollableLayout extends LinearLayout  {

    public interface OnScrollListener {
        void onScroll(int scrollY, int maxY, DIRECTION direction);
    }

    public enum DIRECTION {
        UP, DOWN
    }

    private final String tag = "cp:fixedscrollableLayout";
    private int mHeadHeight; // 悬浮头部高度
    private View mHeadView;
    private ScrollableHelper mHelper;
    private Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private OnScrollListener onScrollListener;
    private int mTouchSlop;
    private int mMinimumVelocity;
    private int mMaximumVelocity;
    /**
     * True when the last ACTION_DOWN landed inside the header, in content coordinates.
     */
    private boolean isClickHead;
    /**
     * True when the last ACTION_DOWN landed within the header plus the mExpandHeight band; lets
     * the layout scroll even while the list is away from its top.
     */
    private boolean isClickHeadExpand;
    /**
     * Last direct ViewPager child found in onFinishInflate; told not to intercept while this
     * layout drags.
     */
    private ViewPager childViewPager;
    private float mLastY;
    private int mCurY;
    /**
     * updown is true for a vertical gesture; needCheckUpdown stays true until the first move past
     * the touch slop locks the direction.
     */
    private boolean updown;
    private boolean needCheckUpdown;
    /**
     * Scroll range: 0 shows the whole header, maxY (header height, set in onMeasure) hides it.
     */
    private int minY = 0;
    private int maxY = 0;
    private int mTotalScrollY = 0;//最近一次move的ScrollY
    private float mDownX;
    private float mDownY;
    /**
     * Scroller position at the previous computeScroll frame, used to turn a downward fling into
     * per-frame deltas.
     */
    private int mLastScrollerY;
    private DIRECTION mDirection;
    /**
     * Set by requestScrollableLayoutDisallowInterceptTouchEvent and cleared on every ACTION_DOWN;
     * while true, moves go straight to children.
     */
    private boolean mDisallowIntercept;
    private int windowHight; // 屏幕高度
    private int mExpandHeight; // header可展开范围


    public FixedScrollableLayout(Context context) {
        super(context);
        init(context);
    }

    public FixedScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FixedScrollableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public FixedScrollableLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    public ScrollableHelper getHelper() {
        return mHelper;
    }

    private void init(Context context) {
        windowHight = context.getResources().getDisplayMetrics().heightPixels;
        mHelper = new ScrollableHelper();
        mScroller = new Scroller(context);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public boolean isSticked() {
        // Pinned means the header is fully scrolled out.
        return mCurY == maxY;
    }

    public void setClickHeadExpand(int exHeight) {
        mExpandHeight = exHeight;
    }

    public int getMaxY() {
        return maxY;
    }

    public boolean isHeadTop() {
        return mCurY == minY;
    }

    public boolean canPtr() {
        // True only during a vertical gesture with the header fully shown and the helper reporting
        // its list at the top.
        return updown && mCurY == minY && mHelper.isTop();
    }

    public void requestScrollableLayoutDisallowInterceptTouchEvent(boolean disallowIntercept) {
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
        mDisallowIntercept = disallowIntercept;
    }

    /**
     * Scrolls here rather than in onInterceptTouchEvent so children still get every event; apart
     * from the cancel path on ACTION_UP, each event is passed on and reported as consumed.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        int absX = (int) Math.abs(x - mDownX);
        int absY = (int) Math.abs(y - mDownY);

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDisallowIntercept = false;
                needCheckUpdown = true;
                updown = true;
                mDownX = x;
                mDownY = y;
                mLastY = y;
                // Hit tests use y + scrollY: header 300, scrollY 100 and a touch at 150 give 250,
                // inside the header.
                checkIsClickHead((int) y, mHeadHeight, getScrollY());
                checkIsClickHeadExpand((int) y, mHeadHeight, getScrollY());
                initOrResetVelocityTracker();
                mVelocityTracker.addMovement(ev);
                // A new touch stops any running fling.
                mScroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY();

                int regionBottom = getScrollY() + windowHight;
                int headViewBottom = getMeasuredHeight() - windowHight;
                if (mDisallowIntercept) {
                    break;
                }
                initVelocityTrackerIfNotExists();
                mVelocityTracker.addMovement(ev);
                // dy is positive when the finger moves up, so the content scrolls up.
                dy = mLastY - dy;
                // An upward drag is ignored once scrollY plus the screen height passes the
                // measured height minus the screen height; mLastY is not updated then.
                if (regionBottom > headViewBottom && dy > 0) {
                    // 展开时在列表内不处理
                    break;
                }
                // The first axis to pass the touch slop fixes the gesture direction until the next
                // ACTION_DOWN.
                if (needCheckUpdown) {
                    if (absX > mTouchSlop && absX > absY) {
                        needCheckUpdown = false;
                        updown = false;
                    } else if (absY > mTouchSlop && absY > absX) {
                        needCheckUpdown = false;
                        updown = true;
                    }
                }
                if (updown && absY > mTouchSlop && absY > absX) {
                    // When pinned and the list is away from its top, the list keeps the drag
                    // unless the touch began in the expand band.
                    if (isSticked() && (!mHelper.isTop() && !isClickHeadExpand)) { // 吸顶状态，
                        // 列表不在顶部时不处理
                    } else {
                        if (childViewPager != null) {
                            childViewPager.requestDisallowInterceptTouchEvent(true);
                        }

                        // Adds 0.5 before truncating: 2.6 becomes 3, while -2.6 becomes -2.
                        mTotalScrollY = (int) (dy + 0.5);

                        scrollBy(0, mTotalScrollY);
                    }
                }
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
                if (updown && absY > absX && absY > mTouchSlop) {
                    // Velocity is in pixels per second, capped at the system maximum; negating it
                    // makes a positive value mean the content moves up.
                    mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    float yVelocity = -mVelocityTracker.getYVelocity();
                    boolean cancel = false;
                    if (Math.abs(yVelocity) > mMinimumVelocity) {
                        mDirection = yVelocity > 0 ? DIRECTION.UP : DIRECTION.DOWN;
                        // No fling upward when already pinned, nor downward when at offset 0 and
                        // not pinned.
                        cancel = mDirection == DIRECTION.UP && isSticked() || (!isSticked() && getScrollY() == 0 && mDirection == DIRECTION.DOWN);
                        if (cancel) {

                        } else {
                            // Fling limits are unbounded; computeScroll stops it and scrollTo
                            // clamps each frame.
                            mScroller.fling(0, getScrollY(), 0, (int) yVelocity, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
                            mScroller.computeScrollOffset();
                            mLastScrollerY = getScrollY();
                            invalidate();
                        }
                    }
                    // Unless cancelled, a vertical release that began in the header or came while
                    // not pinned reaches children as ACTION_CANCEL, so they don't treat the drag
                    // as a click; the event's action is restored afterwards.
                    if (!cancel && (isClickHead || !isSticked())) {
                        // 以取消事件分发给子View
                        int action = ev.getAction();
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                        boolean res = super.dispatchTouchEvent(ev);
                        ev.setAction(action);
                        return res;
                    }
                }
        }
        super.dispatchTouchEvent(ev);
        return true;
    }


    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            int curY = mScroller.getCurrY();
            getMeasuredHeight();
            // Upward: jump to the scroller's absolute position, stopping at measured height minus
            // twice the screen height; View.scrollTo schedules the next frame only when the offset
            // changes.
            if (mDirection == DIRECTION.UP) {
                if (curY >= getMeasuredHeight() - windowHight * 2) {
                    mScroller.forceFinished(true);
                    return;
                }
                scrollTo(0, curY);
            } else {
                // Downward: move by the scroller's change since the last frame, only if the list
                // is at its top or the touch began in the expand band; invalidate keeps frames
                // coming until the fling ends or the offset reaches minY.
                boolean canScrollUp = mHelper.isTop() || isClickHeadExpand;
                if (canScrollUp) {
                    scrollTo(0, getScrollY() + curY - mLastScrollerY);
                    if (mCurY <= minY) {
                        mScroller.forceFinished(true);
                        return;
                    }
                }
                invalidate();
            }
            mLastScrollerY = curY;
        }
        // The listener is notified on every computeScroll call, even with no fling running.
        if (onScrollListener != null) {
            onScrollListener.onScroll(mCurY, maxY, mDirection);
        }
    }


    @Override
    public void scrollBy(int x, int y) {
        // Trims y so the offset ends within minY..maxY: with maxY 300, scrollY 250 and y 80 the
        // move becomes 50; with scrollY 20 and y -50 it becomes -20.
        int result = getScrollY() + y;
        if (result < maxY) {
            y = result > minY ? y : minY - getScrollY();
        } else {
            y = maxY - getScrollY();
        }
        super.scrollBy(x, y);
    }

    @Override
    public void scrollTo(int x, int y) {
        // Clamps to minY..maxY and records mCurY before notifying the listener and moving.
        if (y >= maxY) {
            y = maxY;
        } else {
            if (y <= minY) {
                y = minY;
            }
        }
        mCurY = y;
        if (onScrollListener != null) {
            onScrollListener.onScroll(mCurY, maxY, mDirection);
        }
        super.scrollTo(x, y);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Returns the pooled VelocityTracker when leaving the window.
        recycleVelocityTracker();
        super.onDetachedFromWindow();
    }

    private void initOrResetVelocityTracker() {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        } else {
            mVelocityTracker.clear();
        }
    }

    private void initVelocityTrackerIfNotExists() {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /**
     * 是否点击头部
     *
     * @param touchY
     * @param headHeight
     */
    private void checkIsClickHead(int touchY, int headHeight, int scrollY) {
        isClickHead = touchY + scrollY <= headHeight;
    }

    /**
     * 是否点击头部可以展开
     *
     * @param touchY
     * @param headHeight
     */
    private void checkIsClickHeadExpand(int touchY, int headHeight, int scrollY) {
        if (mExpandHeight <= 0) {
            isClickHeadExpand = false;
        }
        isClickHeadExpand = touchY + scrollY <= headHeight + mExpandHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures the first child with no height limit, then makes this layout exactly its given
        // height plus the header's: given 1000 and a header of 300, it becomes 1300 with maxY 300.
        // Each pass also resets mHeadHeight, replacing any value from setHeadHight.
        mHeadView = getChildAt(0);
        measureChildWithMargins(mHeadView, widthMeasureSpec, 0, 0, 0);
        maxY = mHeadView.getMeasuredHeight();
        mHeadHeight = mHeadView.getMeasuredHeight();
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + maxY, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onFinishInflate() {
        mHeadView = getChildAt(0);
        // A clickable header consumes the touches that land on it.
        if (mHeadView != null && !mHeadView.isClickable()) {
            mHeadView.setClickable(true);
        }
        int cCount = getChildCount();
        // Only direct children are checked; with several ViewPagers the last one is kept.
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            if (child != null && (child instanceof ViewPager)) {
                childViewPager = (ViewPager) child;
            }
        }
        super.onFinishInflate();
    }

    public void setHeadHight(int marqueHeight) {
        mHeadHeight = marqueHeight;
    }

    private int calcDuration(int maxDis, int curDis) {
        return maxDis - curDis;
    }

}
