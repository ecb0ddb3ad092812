/*
 * Converts sp sizes to pixels before passing them to the base strip, and relays the base class's
 * onTabSelected hook to up to two listeners, one of each interface, which both get the same
 * position.
 */
package com.galmelix.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * {@link PagerSlidingTabStrip2} with text sizes in sp and a listener told of each selected page.
 */
public class PagerSlidingTabStrip extends PagerSlidingTabStrip2 {
    private OnTabPageSelected onTabPageSelected;
    private OnTabPageSelectedListener onTabPageSelectedListener;

    public interface OnTabPageSelected {
        void onTabPageSelected(int position);
    }

    public interface OnTabPageSelectedListener {
        void onTabPageSelected(int position);
    }

    public PagerSlidingTabStrip(Context context) {
        super(context);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Scales by the display's font-scaled density and rounds down, e.g. 14sp at scaled density 3
     * gives 42 px.
     */
    private int spToPx(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    /**
     * @param textSizeSp size of the tabs' text, in sp
     */
    @Override
    public void setTextSize(int textSizeSp) {
        // Callers pass sp; the base setter receives the converted pixel value.
        super.setTextSize(spToPx(textSizeSp));
    }

    /**
     * @param textSizeSp size of the selected tab's text, in sp
     */
    public void setSeltabTextSize(int textSizeSp) {
        setSelectTextSize(spToPx(textSizeSp));
    }

    /**
     * The two setOnTabPageSelected overloads fill separate fields, so one listener of each kind
     * can be set and both run. Passing a bare null is ambiguous between the overloads and needs a
     * cast.
     */
    public void setOnTabPageSelected(OnTabPageSelected listener) {
        onTabPageSelected = listener;
    }

    public void setOnTabPageSelected(OnTabPageSelectedListener listener) {
        onTabPageSelectedListener = listener;
    }

    @Override
    protected void onTabSelected(int position) {
        // The OnTabPageSelected listener runs before the OnTabPageSelectedListener one.
        if (onTabPageSelected != null) {
            onTabPageSelected.onTabPageSelected(position);
        }
        if (onTabPageSelectedListener != null) {
            onTabPageSelectedListener.onTabPageSelected(position);
        }
    }
}
