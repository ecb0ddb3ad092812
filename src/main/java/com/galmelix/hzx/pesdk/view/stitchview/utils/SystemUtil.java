package com.galmelix.hzx.pesdk.view.stitchview.utils;

import android.content.Context;

/**
 * Screen-size helpers of the collage views.
 */
public final class SystemUtil {
    private SystemUtil() {
    }

    /**
     * dp to whole pixels, rounded to the nearest.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
