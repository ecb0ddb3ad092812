package com.galmelix.hzx.pesdk.core.utils.swipeback;

import android.app.Activity;
import android.os.Build;

/**
 * Makes a screen translucent before it is swiped away, so the screen below shows through.
 */
public final class Utils {
    private Utils() {
    }

    public static void convertActivityToTranslucent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.setTranslucent(true);
        }
    }
}
