/*
 * Connects an activity to a SwipeBackLayout in two steps. onActivityCreate makes the window
 * background transparent and creates the layout. onPostCreate then moves the content into it, so
 * onActivityCreate must run first.
 */
package com.galmelix.hzx.pesdk.core.utils.swipeback;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

/**
 * Gives an activity its SwipeBackLayout: made in onCreate, put round the content in onPostCreate.
 */
public class SwipeBackActivityHelper {
    private final Activity activity;
    private SwipeBackLayout swipeBackLayout;

    public SwipeBackActivityHelper(Activity activity) {
        this.activity = activity;
    }

    public void onActivityCreate() {
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        swipeBackLayout = new SwipeBackLayout(activity);
    }

    public void onPostCreate() {
        // If onActivityCreate has not run yet, swipeBackLayout is still null here and this call
        // throws.
        swipeBackLayout.attachToActivity(activity);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }
}
