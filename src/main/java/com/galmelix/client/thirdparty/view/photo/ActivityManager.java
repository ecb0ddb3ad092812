package com.galmelix.client.thirdparty.view.photo;

/**
 * Lets a screen that picked photos leave the app's stack of open activities when it is destroyed.
 */
public class ActivityManager {

    private ActivityManager() {
    }

    /**
     * Drops the activity from the stack kept by {@link com.galmelix.client.util.ActivityManager};
     * null, or an activity not held there, changes nothing.
     */
    public static void removeActivity(android.content.Context activity) {
        com.galmelix.client.util.ActivityManager.getInstance().removeActivity(activity);
    }
}
