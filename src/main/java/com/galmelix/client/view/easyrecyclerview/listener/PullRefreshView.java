/*
 * Contract for a pull-to-refresh view: enable or force-disable refresh, start or finish it,
 * forward touches and posted runnables, and register a callback.
 */
package com.galmelix.client.view.easyrecyclerview.listener;

import android.view.MotionEvent;

public interface PullRefreshView {
    void setEnable(boolean enable);
    void start();
    void finish();
    void setForceRefreshEnable(boolean enable);
    boolean hookDispatchTouchEvent(MotionEvent ev);
    void setPullRefreshListener(final PullRefreshListener listener);
    void hookPost(Runnable runnable);
}
