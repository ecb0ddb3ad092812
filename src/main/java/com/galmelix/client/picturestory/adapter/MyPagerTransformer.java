package com.galmelix.client.picturestory.adapter;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class MyPagerTransformer implements ViewPager.PageTransformer {
    private final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View page, float position) {
        int pageWidth = page.getWidth();

        // Pages in [-1, 0) rotate around their right edge, all others around their left edge
        page.setPivotX((position > 1 || position <= 0) && position != 0 && position < 0 && position >= -1 ? pageWidth : 0);
        // One page width of offset turns the page 90 degrees: position -0.5 gives -45 and 1 gives
        // 90, leaving the page edge-on.
        page.setRotationY(90 * position);

    }


}
