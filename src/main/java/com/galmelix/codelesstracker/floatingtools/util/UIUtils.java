/*
 * Screen helpers for the floating tools: the activity's own root view and the display's pixel
 * width and height.
 */
package com.galmelix.codelesstracker.floatingtools.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class UIUtils {
    /**
     * The activity's own content view (the first child of android.R.id.content).
     */
    public static View getDokitAppContentView(Activity activity) {
        // If the frame has no child yet, the frame itself is returned; if the activity has no
        // content frame, the result is null.
        ViewGroup content = activity.findViewById(android.R.id.content);
        return content != null && content.getChildCount() > 0 ? content.getChildAt(0) : content;
    }

    public static int getWidthPixels(Context context) {
        // The resources' metrics describe the app's area, so this width can leave out system bars,
        // unlike the real height below.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The display's full height, system bars included.
     */
    @SuppressWarnings("deprecation")
    public static int getRealHeightPixels(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        if (wm != null) {
            wm.getDefaultDisplay().getRealMetrics(dm);
            return dm.heightPixels;
        }
        // Without a window manager, this falls back to the resources' height, which can leave out
        // the system bars.
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
