/*
 * Adapts SmartRefreshLayout to PullRefreshView, turning load-more off in each constructor. Refresh
 * enabling is gated by enableRefreshFlag: setEnable reaches the layout only while the flag is
 * true, and clearing the flag also disables refresh at once. start and finish map to autoRefresh
 * and finishRefresh.
 */
package com.galmelix.client.view.easyrecyclerview.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.galmelix.client.view.easyrecyclerview.listener.PullRefreshListener;
import com.galmelix.client.view.easyrecyclerview.listener.PullRefreshView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class PullRefreshWrapper extends SmartRefreshLayout implements PullRefreshView {

    /**
     * Master switch for refresh; while false, setEnable calls are ignored.
     */
    private boolean enableRefreshFlag = true;

    public PullRefreshWrapper(Context context) {
        super(context);
        setEnableLoadMore(false);
    }

    public PullRefreshWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEnableLoadMore(false);
    }

    public PullRefreshWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setEnableLoadMore(false);
    }

    @Override
    public void setEnable(boolean enable) {
        // Example: after setForceRefreshEnable(false), setEnable(true) does nothing; setting the
        // flag true again leaves refresh off until setEnable(true) runs.
        if (enableRefreshFlag) {
            setEnableRefresh(enable);
        }
    }

    public void setEnableRefreshFlag(boolean enableRefreshFlag) {
        this.enableRefreshFlag = enableRefreshFlag;
        if (!enableRefreshFlag) {
            setEnableRefresh(false);
        }
    }

    @Override
    public void start() {
        autoRefresh();
    }

    @Override
    public void finish() {
        finishRefresh();
    }

    @Override
    public void setForceRefreshEnable(boolean enable) {
        this.enableRefreshFlag = enable;
        if (!enable) {
            setEnableRefresh(false);
        }
    }

    @Override
    public boolean hookDispatchTouchEvent(MotionEvent ev) {
        // Sends the event through SmartRefreshLayout's own dispatch and returns whether it was
        // consumed.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void setPullRefreshListener(final PullRefreshListener listener) {
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // With a null listener the handler is still installed, but triggered refreshes do
                // nothing.
                if (listener != null) {
                    listener.onRefresh();
                }
            }
        });
    }

    @Override
    public void hookPost(Runnable action) {
        post(action);
    }

}
