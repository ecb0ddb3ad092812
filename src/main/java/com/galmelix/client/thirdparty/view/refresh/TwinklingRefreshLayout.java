/*
 * Wraps one content view with a header spinner and a footer spinner, and lets vertical drags at
 * the content's ends move it. onInterceptTouchEvent takes over a drag once it passes the touch
 * slop while the content cannot scroll further that way. onTouchEvent then moves the content at
 * half the finger distance and, on release, starts a refresh or load-more or slides the content
 * back. refreshing and loadingMore block each other and all dragging until finishRefreshing or
 * finishLoadmore clears them. setUpChild adds the header and footer lazily, after inflation or at
 * the first start call.
 */
package com.galmelix.client.thirdparty.view.refresh;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Pull-to-refresh and load-more around one content view (the first child). Pulling the content
 * down past the header height refreshes, pulling it up at its end loads more; the content stays
 * shifted, with a spinner showing, until the owner calls finishRefreshing / finishLoadmore.
 */
public class TwinklingRefreshLayout extends RelativeLayout {
    /**
     * The content moves half as far as the finger: a 200 px drag shifts it by 100 px.
     */
    private static final float DRAG_RATE = 0.5f;

    private RefreshListenerAdapter refreshListener;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean enableOverScroll = true;
    private boolean overScrollRefreshShow = true;
    private boolean autoLoadMore = false;
    private boolean disallowIntercept = false;

    /**
     * At most one of these is true at a time, because beginRefresh and beginLoadMore both refuse
     * while either is set.
     */
    private boolean refreshing;
    private boolean loadingMore;

    /**
     * The first child at setUpChild time, taken before the header and footer are inserted.
     */
    private View childView;
    private FrameLayout headerLayout;
    private FrameLayout bottomLayout;
    private final int headerHeight;
    private final int bottomHeight;
    private final int touchSlop;
    /**
     * y of the last ACTION_DOWN seen in onInterceptTouchEvent; pullingDown and pullingUp record
     * which drag direction this layout has taken over.
     */
    private float downY;
    private boolean pullingDown;
    private boolean pullingUp;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        // 60 dp serves both as the spinner area height and as the pull distance, after DRAG_RATE,
        // needed to trigger.
        headerHeight = (int) (60 * density);
        bottomHeight = (int) (60 * density);
        // Minimum finger travel before a move counts as a drag, so taps and small movements still
        // reach the content.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setUpChild();
    }

    private void setUpChild() {
        // Runs once: it returns when already set up or when there is nothing to wrap, so the later
        // calls from beginRefresh and beginLoadMore are harmless.
        if (childView != null || getChildCount() == 0) {
            return;
        }
        childView = getChildAt(0);
        headerLayout = spinnerLayout(headerHeight);
        LayoutParams hp = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
        hp.addRule(ALIGN_PARENT_TOP);
        // Inserted at index 0 so both spinners draw beneath the content, which covers them until
        // it is translated away.
        addView(headerLayout, 0, hp);
        bottomLayout = spinnerLayout(bottomHeight);
        LayoutParams bp = new LayoutParams(LayoutParams.MATCH_PARENT, bottomHeight);
        bp.addRule(ALIGN_PARENT_BOTTOM);
        addView(bottomLayout, 0, bp);
        if (childView instanceof RecyclerView) {
            ((RecyclerView) childView).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // dy > 0 means scrolling towards the end, and canScrollVertically(1) false
                    // means the list is at its bottom; beginLoadMore ignores repeats while a load
                    // is running.
                    if (autoLoadMore && dy > 0 && !recyclerView.canScrollVertically(1)) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    private FrameLayout spinnerLayout(int height) {
        FrameLayout layout = new FrameLayout(getContext());
        ProgressBar bar = new ProgressBar(getContext());
        // The spinner is half the area height and centred, so a 60 dp area holds a 30 dp spinner.
        int size = height / 2;
        layout.addView(bar, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        // Both spinners start hidden and appear only while dragging or busy.
        layout.setVisibility(GONE);
        return layout;
    }

    public void setOnRefreshListener(RefreshListenerAdapter refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setEnableRefresh(boolean enableRefresh) {
        this.enableRefresh = enableRefresh;
    }

    public void setEnableLoadmore(boolean enableLoadmore) {
        this.enableLoadmore = enableLoadmore;
    }

    /**
     * Whether the content may be dragged past its ends at all.
     */
    public void setEnableOverScroll(boolean enableOverScroll) {
        this.enableOverScroll = enableOverScroll;
    }

    /**
     * Whether the header / footer spinner shows while the content is dragged.
     */
    public void setOverScrollRefreshShow(boolean overScrollRefreshShow) {
        this.overScrollRefreshShow = overScrollRefreshShow;
    }

    /**
     * Load more on its own when the content is scrolled to its end.
     */
    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    /**
     * Leave every touch to the content (for a content that scrolls itself).
     */
    public void setDisallowIntercept(boolean disallowIntercept) {
        this.disallowIntercept = disallowIntercept;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /**
     * Shows the header and asks the owner to refresh (after the current message, so a listener set
     * right after this call is the one asked).
     */
    public void startRefresh() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                beginRefresh();
            }
        });
    }

    public void startLoadMore() {
        // Posted in the same way as startRefresh; beginLoadMore also checks enableLoadmore, so
        // nothing happens when load-more is off.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                beginLoadMore();
            }
        });
    }

    private void beginRefresh() {
        if (refreshing || loadingMore) {
            return;
        }
        setUpChild();
        refreshing = true;
        showSpinner(headerLayout, true);
        // The content is held down by the header height while refreshing, and drags are ignored
        // until finishRefreshing.
        moveChild(headerHeight);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void beginLoadMore() {
        if (refreshing || loadingMore || !enableLoadmore) {
            return;
        }
        setUpChild();
        loadingMore = true;
        showSpinner(bottomLayout, true);
        // A negative offset lifts the content so the footer spinner shows beneath it.
        moveChild(-bottomHeight);
        if (refreshListener != null) {
            refreshListener.onLoadMore(this);
        }
    }

    /**
     * Clears the flag even when no refresh was running, and animates the content back to rest.
     */
    public void finishRefreshing() {
        refreshing = false;
        showSpinner(headerLayout, false);
        moveChild(0);
    }

    public void finishLoadmore() {
        loadingMore = false;
        showSpinner(bottomLayout, false);
        moveChild(0);
    }

    private void showSpinner(View spinner, boolean show) {
        if (spinner != null) {
            spinner.setVisibility(show ? VISIBLE : GONE);
        }
    }

    private void moveChild(float y) {
        if (childView != null) {
            // Cancels any running slide-back so it cannot override a new fixed offset.
            childView.animate().cancel();
            // Only the return to rest is animated, over 200 ms; other offsets apply at once.
            if (y == 0) {
                childView.animate().translationY(0).setDuration(200).start();
            } else {
                childView.setTranslationY(y);
            }
        }
    }

    private boolean canChildScrollUp() {
        // -1 asks whether the content can still scroll towards its top; false means a downward
        // pull may be taken over.
        return childView != null && childView.canScrollVertically(-1);
    }

    private boolean canChildScrollDown() {
        return childView != null && childView.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While busy, told to leave touches alone, or holding no content, this layout never takes
        // a drag.
        if (disallowIntercept || refreshing || loadingMore || childView == null) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pullingDown = false;
                pullingUp = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // Example: with a 16 px slop, a move 20 px below downY while at the top is taken
                // over. With overscroll on, a pull is taken even when refresh is off, which gives
                // a drag that refreshes nothing.
                if (dy > touchSlop && !canChildScrollUp() && (enableRefresh || enableOverScroll)) {
                    pullingDown = true;
                    return true;
                }
                // The same test upwards: past the slop, at the content's end, and with load-more
                // or overscroll enabled.
                if (dy < -touchSlop && !canChildScrollDown() && (enableLoadmore || enableOverScroll)) {
                    pullingUp = true;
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
        if (!pullingDown && !pullingUp) {
            return super.onTouchEvent(ev);
        }
        // Computed for every action; at ACTION_UP it is the final pull distance after DRAG_RATE.
        float offset = (ev.getY() - downY) * DRAG_RATE;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (pullingDown) {
                    // Clamped to between 0 and twice the header height: a 300 px finger drag gives
                    // 150 px, but never more than 120 dp.
                    childView.setTranslationY(Math.max(0, Math.min(offset, headerHeight * 2)));
                    showSpinner(headerLayout, overScrollRefreshShow && enableRefresh);
                } else {
                    childView.setTranslationY(Math.min(0, Math.max(offset, -bottomHeight * 2)));
                    showSpinner(bottomLayout, overScrollRefreshShow && enableLoadmore);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean down = pullingDown;
                pullingDown = false;
                pullingUp = false;
                // Refreshes only when pulled at least the header height. With 60 dp = 180 px, a
                // 400 px finger drag gives 200 and refreshes, while 300 px gives 150 and slides
                // back.
                if (down && enableRefresh && offset >= headerHeight) {
                    beginRefresh();
                } else if (!down && enableLoadmore && -offset >= bottomHeight) {
                    beginLoadMore();
                } else {
                    // Both spinners are hidden because either may have been shown during the drag.
                    showSpinner(headerLayout, false);
                    showSpinner(bottomLayout, false);
                    moveChild(0);
                }
                return true;
            default:
                // Other actions, such as extra pointers, are consumed while a pull is active.
                return true;
        }
    }
}
