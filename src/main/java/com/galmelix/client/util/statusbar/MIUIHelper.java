/*
 * Switches the status bar to dark or light icons using both a vendor window flag found by
 * reflection and Android's standard light status bar flag; it returns false if the vendor class,
 * field or method is missing.
 */
package com.galmelix.client.util.statusbar;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MIUIHelper implements IHelper {
    @Override
    public boolean setStatusBarLightMode(Activity activity, boolean lightMode) {
        boolean result = false;
        Window window = activity.getWindow();
        if (window != null) {
            Class clazz = window.getClass();
            try {
                Class layoutParamsClass = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParamsClass.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                // The field is static, so the object passed to getInt is ignored.
                int darkModeFlag = field.getInt(layoutParamsClass);
                Method extraFlagsMethod = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (lightMode) {
                    extraFlagsMethod.invoke(window, darkModeFlag, darkModeFlag);
                    // This call replaces every other system UI visibility flag on the decor view
                    // with the light status bar flag alone, whereas the else branch clears only
                    // that one bit and keeps the rest.
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//状态栏使用深色字体
                } else {
                    extraFlagsMethod.invoke(window, 0, darkModeFlag);
                    int wFlags = window.getDecorView().getSystemUiVisibility();
                    wFlags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    window.getDecorView().setSystemUiVisibility(wFlags);
                }
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
