/*
 * Screen size, status bar height and dp/px conversions, taken from the context's resources and
 * display metrics.
 */
package com.task.force.commonacc.sdk.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtil {
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform defines no such dimension.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds positive values to nearest: 10 dp at density 2.75
        // gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A size laid out for a 720-pixel-wide screen, scaled to this screen's width. */
    public static int getScaleSizeWith720(Context context, int size) {
        // Multiplying before dividing keeps precision: 100 on a 1080-wide screen gives 150, and
        // integer division drops any remainder.
        return size * getScreenWidth(context) / 720;
    }
}
