package com.galmelix.hzx.pesdk.view.stitchview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The collage's pager: its pages (template, free, poster) change only through the tabs, never by
 * swiping, since the pages themselves take the drags.
 */
public class SlideDisableViewPager extends ViewPager {

    public SlideDisableViewPager(Context context) {
        super(context);
    }

    public SlideDisableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
