/*
 * Converts dp to pixels with the context's density, and reads the screen width from the system
 * display metrics.
 */
package com.galmelix.client.thirdparty.utils;

import android.content.Context;
import android.content.res.Resources;

public class DensityUtils {
    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10dp at density 2.75 is 27.5,
        // plus 0.5 gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
