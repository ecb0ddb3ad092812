package com.galmelix.client.util.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar: immersive (content drawn under a transparent bar) and the bar's text colour. The
 * vendor helpers are tried first, then the platform flag.
 */
public class StatusBarHelper {

    /** Makes the status bar transparent and lets the content draw under it. */
    public static void setImmersible(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /** Dark text and icons, for a light background. */
    public static boolean setStatusBarLightMode(Activity activity) {
        return setMode(activity, true);
    }

    /** Light text and icons, for a dark background. */
    public static boolean setStatusBarDarkMode(Activity activity) {
        return setMode(activity, false);
    }

    private static boolean setMode(Activity activity, boolean lightMode) {
        if (new MIUIHelper().setStatusBarLightMode(activity, lightMode)
                || new FlymeHelper().setStatusBarLightMode(activity, lightMode)) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            if (lightMode) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
            return true;
        }
        return false;
    }
}
