/*
 * Sets dark status bar icons in two layers. First it reflectively calls a hidden Window method
 * with a flag read from a hidden layout-params class. Then, on Android N and later, it sets the
 * standard system UI visibility flag. The returned result reflects only the reflective step, and
 * the standard step runs even when that step failed.
 */
package com.galmelix.hzx.pesdk.core.utils.statusbar;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.galmelix.hzx.pesdk.core.utils.VersionCompat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MIUIHelper implements IHelper{
    @Override
    public boolean setStatusBarLightMode(Activity activity, boolean newDarkStatusBarMode) {
        boolean result = true;
        Window window = activity.getWindow();
        if (window != null) {
            Class<? extends Window> clazz = window.getClass();
            try {
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                // The field is static, so the object passed as the instance is ignored.
                int darkModeFlag = field.getInt(layoutParams);
                Method method = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (newDarkStatusBarMode) {
                    // Both calls pass the flag as the second argument. The first argument is the
                    // flag to turn dark mode on, or 0 to turn it off.
                    method.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    method.invoke(window, 0, darkModeFlag);
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            }
        }else{
            result = false;
        }
        // The light-status-bar visibility flag takes effect only when the window draws the system
        // bar background and translucent status is off, so both are set first.
        if (VersionCompat.isAtLeastN() && window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // This replaces the whole system UI visibility value; the light flag is set only in dark mode.
            window.getDecorView().setSystemUiVisibility(newDarkStatusBarMode
                    ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : View.SYSTEM_UI_FLAG_VISIBLE);
        }
        return result;
    }
}
