package com.galmelix.client.thirdparty.viewpagerwidget.viewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose neighbouring pages show beside the centred one (the layout gives it side
 * padding and clipToPadding false).
 */
public class CenterCustomViewPager extends ViewPager {
    public CenterCustomViewPager(Context context) {
        super(context);
    }

    public CenterCustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
