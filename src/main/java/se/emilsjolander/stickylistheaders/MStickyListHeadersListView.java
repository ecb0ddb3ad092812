/*
 * Wraps a sticky-header list in the pull-to-refresh base so it can be pulled vertically from
 * either end. The base class obtains the inner list through createRefreshableView, which delegates
 * to an overridable factory that assigns a fixed resource id. On Gingerbread and later, the list
 * is a subclass that also reports overscroll to OverscrollHelper. The base then asks
 * isReadyForPullStart and isReadyForPullEnd whether the list sits at its top or bottom edge before
 * a pull may begin.
 */
package se.emilsjolander.stickylistheaders;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;

import com.handmark.pulltorefresh.library.OverscrollHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ixnezo.R;

public class MStickyListHeadersListView extends PullToRefreshBase<StickyListHeadersListView> {

    public MStickyListHeadersListView(Context context) {
        super(context);
    }

    public MStickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MStickyListHeadersListView(Context context, Mode mode) {
        super(context, mode);
    }

    public MStickyListHeadersListView(Context context, Mode mode, AnimationStyle animStyle) {
        super(context, mode, animStyle);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    final class ScrollAwareListView extends StickyListHeadersListView {

        public ScrollAwareListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * The list's own overscroll result is computed first and returned unchanged; the helper
         * call only passes the same deltas and positions to the outer pull-to-refresh view.
         */
        @Override
        protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
            final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX,
                    scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);

            OverscrollHelper.overScrollBy(MStickyListHeadersListView.this, deltaX, scrollX, deltaY, scrollY,
                    getOverscrollAmount(), isTouchEvent);

            return returnValue;
        }

        /**
         * Measures how far the first row exceeds the list's inner height, which is the height
         * minus top and bottom padding, clamped at 0. Example: a 1200-pixel row in a 1000-pixel
         * list with 20 pixels of padding on each side gives 1200 − 960 = 240. With no rows it is
         * 0.
         */
        private int getOverscrollAmount() {
            if (getWrappedList().getChildCount() > 0) {
                return Math.max(0, getWrappedList().getChildAt(0).getHeight()
                        - (getHeight() - getPaddingBottom() - getPaddingTop()));
            } else {
                return 0;
            }
        }
    }

    @Override
    protected StickyListHeadersListView createRefreshableView(Context context, AttributeSet attrs) {
        final StickyListHeadersListView lv = createStickyListView(context, attrs);
        return lv;
    }

    protected StickyListHeadersListView createStickyListView(Context context, AttributeSet attrs) {
        final StickyListHeadersListView lv;
        // overScrollBy is overridden only in the subclass, so older platforms get the plain list
        // and no overscroll reporting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            lv = new ScrollAwareListView(context, attrs);
        } else {
            lv = new StickyListHeadersListView(context, attrs);
        }
        lv.setId(R.id.listview);
        return lv;
    }

    @Override
    protected boolean isReadyForPullStart() {
        // A pull from the start is allowed only when the list's first item is attached and sits
        // flush with the top. With no rows, this view's own top position decides.
        if (mRefreshableView.getWrappedList().getChildCount() > 0) {
            return mRefreshableView.getFirstVisiblePosition() == 0
                    && mRefreshableView.getWrappedList().getChildAt(0).getTop() == 0;
        } else {
            return getTop() == 0;
        }
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return isAtBottom();
    }

    /**
     * A null or empty adapter counts as being at the bottom. Otherwise this is true only if the
     * last visible row is near the end and that row's bottom is within the wrapped list's bottom.
     * In every other case it returns false.
     */
    private boolean isAtBottom() {
        boolean emptyViewVisible = false;
        final Adapter adapter = mRefreshableView.getWrappedList().getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            emptyViewVisible = true;
        } else {
            // count holds the last position index, so the check below passes for the last two
            // positions. For example, with 10 items count is 9, and the test passes once position
            // 8 or 9 is visible.
            int count = mRefreshableView.getCount() - 1;
            int lastVisiblePosition = mRefreshableView.getLastVisiblePosition();
            if (lastVisiblePosition >= count - 1) {
                // Subtracting the first visible position turns the adapter position into an index
                // among the attached children.
                final int childIndex = lastVisiblePosition - mRefreshableView.getFirstVisiblePosition();
                final View lastVisibleChild = mRefreshableView.getWrappedList().getChildAt(childIndex);
                if (lastVisibleChild != null) {
                    return lastVisibleChild.getBottom() <= mRefreshableView.getWrappedList().getBottom();
                }
            }
        }
        return emptyViewVisible;
    }
}
