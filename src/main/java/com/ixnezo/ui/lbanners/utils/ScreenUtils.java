package com.ixnezo.ui.lbanners.utils;

import android.content.Context;

/**
 * Screen size conversions for the banner view.
 */
public class ScreenUtils {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
