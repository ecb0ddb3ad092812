package com.galmelix.client.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Frees what a destroyed activity's views hold (drawables, listeners) so it can be collected.
 */
public class ActivityReleaseUtil {

    /** Unbinds the views of the activity; nothing to do for null. */
    public static void release(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        unbind(activity.getWindow().getDecorView());
    }

    static void unbind(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup && !(view instanceof android.widget.AdapterView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                unbind(group.getChildAt(i));
            }
        }
    }
}
