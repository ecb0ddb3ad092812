/*
 * Contract for status bar icon-mode setters, which return true when the change was applied.
 */
package com.galmelix.hzx.pesdk.core.utils.statusbar;

import android.app.Activity;

public interface IHelper {
    boolean setStatusBarLightMode(Activity activity, boolean newDarkStatusBarMode);
}
