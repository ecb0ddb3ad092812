/*
 * Static helpers that detect a notch on particular vendors, force full-screen display and measure
 * the status and title bars, so that views can be padded below the status bar. Vendor checks go
 * through a system feature query or a reflected feature class, and the reflected check reports
 * false when that class is absent.
 */
package com.galmelix.client.util.statusbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.task.force.commonacc.sdk.log.Logger;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.lang.reflect.Method;

public  class ScreenMatchUtil {
    /**
     * Feature id handed to the reflected isFeatureSupport call in hasNotchInVivo.
     */
    public static final int NOTCH_IN_SCREEN_VOIO = 0x00000020;
    public static final int ROUNDED_IN_SCREEN_VOIO = 0x00000008;


    //始终返回false
    public static boolean abd() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB
                || Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int currentApiLevel = Build.VERSION.SDK_INT;
        }
        return false;
    }
    //判断OPPO是否支持刘海
    public static boolean hasNotchInOppo(Context context) {
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }
    //判断VIVO是否支持刘海
    public static boolean  hasNotchInVivo(Context context) {
        // The inner catches log known reflection failures and the outer catch swallows any other
        // throwable, so every failure path ends in false.
        try {
            try {
                ClassLoader cl = context.getClassLoader();
                Class ftFeature = cl.loadClass("com.util.FtFeature");
                Method get = ftFeature.getMethod("isFeatureSupport", int.class);
                return (boolean) (get.invoke(ftFeature, ScreenMatchUtil.NOTCH_IN_SCREEN_VOIO));

            } catch (ClassNotFoundException e) {
                Logger.YMM().e("test","hasNotchInScreen ClassNotFoundException");

            } catch (NoSuchMethodException e) {
                Logger.YMM().e("test","hasNotchInScreen NoSuchMethodException");

            } catch (Exception e) {
                Logger.YMM().e("test","hasNotchInScreen Exception");

            }
        } catch (Throwable e) {
        }
        return  false;
    }

    //全面屏显示
    public static void matchNotch(Activity activity){
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        // Full screen is requested both through the decor view's visibility flags and through the
        // window flag below.
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(option);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setAttributes(window.getAttributes());
    }

    /**
     * Only the top padding changes; below API 19 a fixed 8 dp is used instead of the measured
     * status bar height.
     */
    public static void setBarPadding(View v , Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            v.setPadding(v.getPaddingLeft(), ScreenUtil.dip2px(activity,8),v.getPaddingRight(), v.getPaddingBottom());
        } else {
            v.setPadding(v.getPaddingLeft(),getStatuBarHeight(activity),v.getPaddingRight(), v.getPaddingBottom());
        }
    }
    public static int getStatuBarHeight(Activity activity) {
        Rect rect = new Rect();

        View view = activity.getWindow().getDecorView();

        view.getWindowVisibleDisplayFrame(rect);

        // The top edge of the visible display frame, in pixels, is used as the status bar height;
        // a frame starting 72 px down returns 72.
        return rect.top;

    }
    public static int getTitleBarHeight(Activity activity) {

        View view = activity.getWindow().findViewById(Window.ID_ANDROID_CONTENT);

        // Subtracts the status bar height from the content view's top; for example, content
        // starting at 240 px with a 72 px status bar gives 168.
        return activity.getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop()-getStatuBarHeight(activity);
    }
}
