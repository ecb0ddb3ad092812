package com.galmelix.client.thirdparty.activitymanager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The open activities, each under its tag (the activities use their simple class name).
 */
public class CommonActivityManager {
    private static final Map<String, Activity> ACTIVITIES = new LinkedHashMap<>();

    public static synchronized void addActicity(String tag, Activity activity) {
        ACTIVITIES.put(tag, activity);
    }

    public static synchronized void removeActicity(String tag) {
        ACTIVITIES.remove(tag);
    }

    /**
     * Finishes every registered activity except the one under the tag.
     */
    public static synchronized void destoryActivityExceptTag(String tag) {
        List<String> tags = new ArrayList<>(ACTIVITIES.keySet());
        for (String t : tags) {
            if (!t.equals(tag)) {
                Activity activity = ACTIVITIES.remove(t);
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * Whether an activity of this class is registered and not finishing.
     */
    public static synchronized boolean hasIndexActivity(Class<?> cls) {
        for (Activity activity : ACTIVITIES.values()) {
            if (activity != null && activity.getClass() == cls && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }
}
