package com.galmelix.client.util;

import android.app.Activity;

/**
 * Releases a closing activity's views, as {@link ActivityReleaseUtil} does.
 */
public class ActivityManageUtils2 {

    public static void sa(Activity activity) {
        ActivityReleaseUtil.release(activity);
    }
}
