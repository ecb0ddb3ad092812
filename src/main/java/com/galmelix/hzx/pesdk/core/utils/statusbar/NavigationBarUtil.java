package com.galmelix.hzx.pesdk.core.utils.statusbar;

import android.app.Activity;
import android.view.View;

/**
 * Hides the bottom navigation bar of a screen (immersive: it comes back on a swipe).
 */
public final class NavigationBarUtil {
    private NavigationBarUtil() {
    }

    public static void hideBottomUIMenu(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | uiOptions);
    }
}
