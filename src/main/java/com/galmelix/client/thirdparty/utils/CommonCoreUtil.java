/*
 * Small UI helpers: a click throttle that allows one click per interval across the whole app, and
 * hiding the soft keyboard for a view's window.
 */
package com.galmelix.client.thirdparty.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class CommonCoreUtil {
    /**
     * One timestamp shared by every caller in the process; it starts at 0, so the first check is
     * always accepted.
     */
    private static long lastClickTime;

    /**
     * True when the last accepted click was at least interval ms ago (and accepts this one).
     */
    public static boolean checkClickEvent(long interval) {
        long now = System.currentTimeMillis();
        // E.g. interval 500: a click 300 ms after the last accepted one is refused and leaves the
        // timestamp unchanged.
        if (now - lastClickTime >= interval) {
            lastClickTime = now;
            return true;
        }
        return false;
    }

    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
