// Stand-in for the sticky-navigation pull-to-refresh layout (com.stickynavlistview.view, a private
// library, not served), written from its caller HomeFragment: a PullToRefreshBase (PullToRefresh 2.1.1,
// built from its apklib) around a vertical LinearLayout that takes the layout's children (top view,
// tab indicator, view pager). Pulling down starts a refresh while the top view is fully shown.
// It lives in stubs/java-apklib, the source root that is built together with the apklibs.
package com.stickynavlistview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class PullToRefreshStickNavLayout extends PullToRefreshBase<LinearLayout> {

    public PullToRefreshStickNavLayout(Context context) {
        super(context);
    }

    public PullToRefreshStickNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected LinearLayout createRefreshableView(Context context, AttributeSet attrs) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        return layout;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return mRefreshableView.getScrollY() == 0
                && (mRefreshableView.getChildCount() == 0 || mRefreshableView.getChildAt(0).getTop() >= 0);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return !mRefreshableView.canScrollVertically(1)
                && (mRefreshableView.getChildCount() == 0
                || mRefreshableView.getChildAt(mRefreshableView.getChildCount() - 1).getBottom()
                <= mRefreshableView.getHeight() + mRefreshableView.getScrollY());
    }
}
