/*
 * Shrinks ViewPager pages as they move away from the centre. position is clamped to [-1, 1], and
 * the scale falls linearly from 1.0 at the centre to 0.9 one page away. The vertical scale is
 * always applied; the horizontal one only when isFill is true.
 */
package com.galmelix.client.discovery.aircloudexhibition.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 类说明:页面滑动时缩放变化
 */
public class ScalePageTransformer implements ViewPager.PageTransformer{

     public static final float MAX_SCALE = 1.0f;
     public static final float MIN_SCALE = 0.9f;
    /**
     * true时横向也缩放
     */
    private final boolean isFill;

    public ScalePageTransformer(boolean isFill) {
        this.isFill = isFill;
    }

    @Override
    public void transformPage(View view, float position) {
        if(position < -1)
            position = -1;
        else if(position > 1)
            position = 1;
        // At position -0.5 the factor is 0.5 * 0.1 + 0.9 = 0.95.
        float scaleFactor = (position < 0 ? 1 + position : 1 - position) * (MAX_SCALE - MIN_SCALE) + MIN_SCALE;
        if(isFill){
            view.setScaleX(scaleFactor);
        }
        view.setScaleY(scaleFactor);
    }
}
