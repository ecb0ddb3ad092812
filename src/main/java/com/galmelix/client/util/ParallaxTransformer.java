/*
 * A ViewPager page transformer that gives a parallax effect. It slides a child view, found by id,
 * against the page's scroll, and it shrinks every page not exactly at position 0 by border pixels
 * relative to its width.
 */
package com.galmelix.client.util;

import android.os.Build;
import android.util.Log;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ParallaxTransformer implements ViewPager.PageTransformer {
    private int id = 0;
    private int border = 0;
    private float speed = 0.5f;

    public ParallaxTransformer(int id) {
        this.id = id;
    }

    @Override
    public void transformPage(View view, float position) {
        View lv = view.findViewById(id);
        if (view == null) {
            Log.w("ParallaxPager", "没有View");
        }
        int vWidth = view.getWidth();

        if (lv != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            // Only pages at least partly on screen are changed, and pages outside that range keep
            // their last translation and scale.
            if (position > -1 && position < 1) {
                //SDK>11的时候，使用View Animation
                float offset = lv.getWidth() * position * speed;
                lv.setTranslationX(-offset);

                // For example, a page width of 400 with a border of 40 gives a scale of 0.9. The
                // default border of 0 gives a scale of 1.
                float sizeScale = (float) (vWidth - border) / vWidth;
                if (position==0) {
                    view.setScaleX(1);
                    view.setScaleY(1);
                } else {
                    view.setScaleX(sizeScale);
                    view.setScaleY(sizeScale);
                }
            }
        }
    }

    public void setBorder(int border) {
        this.border = border;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }
}
