package com.galmelix.client.discovery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be turned off (the discovery rows turn it off when they hold a
 * single page).
 */
public class MyViewPager extends ViewPager {
    private boolean moveEnable = true;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMoveEnable(boolean moveEnable) {
        this.moveEnable = moveEnable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return moveEnable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return moveEnable && super.onTouchEvent(ev);
    }
}
