/*
 * Adds nothing to MainViewPager: its two constructors pass the context, and the XML attributes
 * where given, straight to the parent.
 */
package com.galmelix.client.ui.fragment.mainControl;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Pager that holds a screen's fragments (FragmentViewPagerAdapter, E2FragmentMainPager).
 */
public class ContainerViewPager extends MainViewPager {

    public ContainerViewPager(Context context) {
        super(context);
    }

    public ContainerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
