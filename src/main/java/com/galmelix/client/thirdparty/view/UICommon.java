package com.galmelix.client.thirdparty.view;

import android.content.Context;
import android.util.TypedValue;

/**
 * Sizes of the standard screen parts.
 */
public class UICommon {

    /** Height of the title bar: the theme's action bar size, else 48dp. */
    public static int getTitleBarHeight(Context context) {
        TypedValue tv = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            return TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
        }
        return (int) (48 * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
