/*
 * Shrinks and fades pager pages by their offset from the centre: position 0 is the centred page,
 * and -1 or 1 is a page one width away. Pages farther out get zero alpha but keep their last
 * scale.
 */
package com.galmelix.client.thirdparty.viewpagerwidget.viewpager;

import android.view.View;

public class ZoomOutPageTransformer implements CenterCustomViewPager.PageTransformer {
    private static float MIN_SCALE = 0.85f;
    private static float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();
        if (position < -1) {
            view.setAlpha(0);
        } else if (position <= 1) {

            // At position 0.5 the scale is 0.85 + 0.15 * 0.5 = 0.925, and the alpha set below is
            // 0.5 + (0.075 / 0.15) * 0.5 = 0.75.
            float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));


            float vertMargin = pageHeight * (1 - scaleFactor) / 2;
            float horzMargin = pageWidth * (1 - scaleFactor) / 2;
            // Side pages are shifted back toward the centre to offset the gap that scaling opens.
            if (position < 0) {
                view.setTranslationX(horzMargin - vertMargin / 2);
            } else {
                view.setTranslationX(-horzMargin + vertMargin / 2);
            }

            // Scale the page down (between MIN_SCALE and 1)
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);

            // Fade the page relative to its size.
            view.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));

        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setAlpha(0);
        }
    }

}
