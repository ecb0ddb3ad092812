/*
 * Converts dp to pixels by the screen density: 10 dp at density 3 gives 30 px.
 */
package com.galmelix.hzx.pesdk.utils;

import android.content.Context;

public final class DimensUtil {
    private DimensUtil() {
    }

    public static float dp2Px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
