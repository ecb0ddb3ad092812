/*
 * Reads the screen size from the activity's display metrics.
 */
package com.ixnezo.util;

import android.app.Activity;
import android.util.DisplayMetrics;

public class DimenUtils {
    /**
     * The screen's {width, height} in pixels.
     */
    public static int[] getScreenSize(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Index 0 is the width and index 1 the height, as the metrics report them now.
        return new int[]{dm.widthPixels, dm.heightPixels};
    }
}
