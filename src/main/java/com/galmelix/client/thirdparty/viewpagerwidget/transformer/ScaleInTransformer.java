/*
 * Scales each ViewPager page by its position: full size at 0, shrinking linearly to 85% at ±1 and
 * beyond. The pivot is set so that neighbouring pages shrink towards the centred page.
 */
package com.galmelix.client.thirdparty.viewpagerwidget.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * The centred page at full size, its neighbours shrunk to 85% towards their inner edge.
 */
public class ScaleInTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        int width = page.getWidth();
        int height = page.getHeight();
        page.setPivotY(height / 2f);
        if (position < -1) {
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
            page.setPivotX(width);
        } else if (position <= 1) {
            // At position 0.5 the scale is 0.85 + 0.15 × 0.5 = 0.925.
            float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            page.setScaleX(scale);
            page.setScaleY(scale);
            // Left pages pivot from their middle towards their right edge, so position -1 gives a
            // pivot at full width; right pages pivot towards their left edge, so position 1 gives
            // 0.
            page.setPivotX(width * (position < 0 ? 0.5f * (1 + Math.abs(position)) : 0.5f * (1 - position)));
        } else {
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
            page.setPivotX(0);
        }
    }
}
