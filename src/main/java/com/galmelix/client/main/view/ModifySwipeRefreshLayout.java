/*
 * SwipeRefreshLayout that starts a pull only for drags that are mostly vertical and begin in the
 * upper 70% of the screen. It also broadcasts single-finger touch progress on EventBus, just as
 * ModifyRecycleView does. onInterceptTouchEvent records the down point and vetoes interception on
 * later moves. onTouchEvent posts type "1" on down or move and type "2" on up or cancel, tagged
 * with showType.
 */
package com.galmelix.client.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galmelix.client.art.view.ui.ArtBaseDetailActivity;
import com.galmelix.client.bean.eventbean.PhotoUserTouchEvent;
import com.galmelix.client.main.listener.RefreshTouchListener;
import com.galmelix.client.ui.IndexActivity;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import org.greenrobot.eventbus.EventBus;

public class ModifySwipeRefreshLayout extends SwipeRefreshLayout {
    private float mStartX = 0;
    private float mStartY = 0;

    //断定发生滑动事件的参数
    private final int mTouchSlop;
    /**
     * 70% of the screen height in pixels; a 2000 px screen gives 1400. Drags that start below this
     * line are never intercepted.
     */
    private final int maxHeight;
    private String showType;

    public ModifySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        maxHeight = (int) (ScreenUtil.getScreenHeight(context) * 0.7);
        if (getContext() instanceof IndexActivity) {
            showType = "home";
        } else if (getContext() instanceof ArtBaseDetailActivity) {
            showType = "detail";
        } else {
            // An empty string rather than null when the context is neither activity, so events
            // always carry a non-null showType.
            showType = "";
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getPointerCount() > 1)
            return false;
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down point is stored because later move events only carry the current
                // position.
                mStartX = e.getX();
                mStartY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float endY = e.getY();
                final float endX = e.getX();
                final float distanceX = Math.abs(endX - mStartX);
                final float distanceY = Math.abs(endY - mStartY);
                // Drags that are mostly horizontal go to the children: moving 30 px sideways and
                // 10 px down returns false. Any drag that started below maxHeight does the same.
                // Equal distances count as vertical.
                if ((distanceX > distanceY) || (mStartY > maxHeight)) {
                    return false;
                }
                break;
        }
        // Down events and vertical moves from the upper area still go through SwipeRefreshLayout's
        // own interception check.
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With more than one pointer nothing is broadcast and super is skipped, so no pull or
        // refresh handling happens.
        if (event.getPointerCount() > 1) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                PhotoUserTouchEvent photoUserTouchEvent = new PhotoUserTouchEvent();
                photoUserTouchEvent.setType("1");
                photoUserTouchEvent.setShowType(showType);
                EventBus.getDefault().post(photoUserTouchEvent);
                break;
            case MotionEvent.ACTION_MOVE:
                PhotoUserTouchEvent photoUserTouchEvent1 = new PhotoUserTouchEvent();
                photoUserTouchEvent1.setType("1");
                photoUserTouchEvent1.setShowType(showType);
                EventBus.getDefault().post(photoUserTouchEvent1);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                PhotoUserTouchEvent photoUserTouchEvent2 = new PhotoUserTouchEvent();
                photoUserTouchEvent2.setType("2");
                photoUserTouchEvent2.setShowType(showType);
                EventBus.getDefault().post(photoUserTouchEvent2);
                break;
        }
        return super.onTouchEvent(event);
    }
    /**
     * Set and read only by callers through the accessors below; it is null until
     * setRefreshTouchListener is called.
     */
    private RefreshTouchListener refreshTouchListener;

    public RefreshTouchListener getRefreshTouchListener() {
        return refreshTouchListener;
    }

    public void setRefreshTouchListener(RefreshTouchListener refreshTouchListener) {
        this.refreshTouchListener = refreshTouchListener;
    }
}
