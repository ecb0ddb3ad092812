/*
 * Pages by touch like a normal ViewPager until a lock flag is set, after which it ignores touches
 * entirely. While unlocked, it also lets a nested CenterCustomViewPager take horizontal drags
 * instead of paging itself.
 */
package com.galmelix.client.view.easyrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.galmelix.client.thirdparty.viewpagerwidget.viewpager.CenterCustomViewPager;

public class HackyViewPager extends ViewPager {

    /**
     * Static, so one value is shared by every instance: locking one pager locks all of them, and
     * each constructor resets it to false, unlocking any pager already on screen.
     */
    private static boolean isLocked;

    public HackyViewPager(Context context) {
        super(context);
        isLocked=false;
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        isLocked=false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While locked, both touch methods return false, so the pager neither takes events from
        // its children nor scrolls.
        if (!isLocked) {
            try {
                return super.onInterceptTouchEvent(ev);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(!isLocked)
            return super.onTouchEvent(ev);
        return false;
    }

    public void toggleLock(){
        isLocked=!isLocked;
    }

    public static void setLocked(boolean isLocked) {
        HackyViewPager.isLocked = isLocked;
    }

    public boolean isLocked(){
        return isLocked;
    }

    /**
     * ViewPager asks this before starting its own drag; answering true for a nested
     * CenterCustomViewPager leaves the swipe to the inner pager.
     */
    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // If the View is not this class but IS a custom ViewPager, return true (allow scrolling)
        if (v != this && v instanceof CenterCustomViewPager) {
            return true;
        }
        return super.canScroll(v, checkV, dx, x, y);
    }
}
