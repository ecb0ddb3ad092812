package com.galmelix.codelesstracker;

import android.content.Context;

import com.galmelix.trackingsdk.utils.LogUtil;

import java.util.Map;

/**
 * The codeless tracker's event log: each event code with its properties goes to the tracking
 * SDK's log (the click itself is sent by BoeTracking).
 */
public class Tracker {
    private static Tracker instance;

    public static synchronized Tracker instance(Context context) {
        if (instance == null) {
            instance = new Tracker();
        }
        return instance;
    }

    public void trackEvent(String eventCode, Map<String, Object> properties) {
        LogUtil.d("Tracker", eventCode + " " + properties);
    }
}
