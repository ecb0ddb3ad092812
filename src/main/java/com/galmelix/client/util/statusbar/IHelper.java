/*
 * Common contract for vendor-specific status bar icon color switching.
 */
package com.galmelix.client.util.statusbar;

import android.app.Activity;

public interface IHelper {

    /**
     * 修改状态栏字体颜色
     */
    boolean setStatusBarLightMode(Activity activity, boolean lightMode);
}
