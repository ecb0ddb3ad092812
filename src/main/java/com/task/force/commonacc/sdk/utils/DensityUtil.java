/*
 * Converts dp to whole pixels for the screen density, rounding to nearest: 3 dp at density 1.5
 * gives 5.
 */
package com.task.force.commonacc.sdk.utils;

import android.content.Context;

public class DensityUtil {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
