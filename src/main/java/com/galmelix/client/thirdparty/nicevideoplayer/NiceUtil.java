/*
 * Static helpers with no state of their own besides one SharedPreferences file. scanForActivity
 * unwraps context wrappers, and the action bar helpers and the full-screen code in the player rely
 * on it to reach the window; each does nothing when no activity is found. Positions are saved and
 * read under the video address as key.
 */
package com.galmelix.client.thirdparty.nicevideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

/**
 * Helpers of the video player: the activity behind a context, the action and status bar in full
 * screen, time text and the play position kept per video address.
 */
public class NiceUtil {

    /**
     * Name of the preferences file holding positions in milliseconds keyed by address; changing it
     * loses every saved position.
     */
    private static final String SP_NAME = "NICE_VIDEO_PALYER_PLAY_POSITION";

    public static Activity scanForActivity(Context context) {
        if (context == null) return null;
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            // Walks the getBaseContext chain: a wrapper around an activity gives the activity,
            // while a chain ending in the application context gives null.
            return scanForActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    public static void hideActionBar(Context context) {
        Activity activity = scanForActivity(context);
        if (activity == null) return;
        if (activity instanceof AppCompatActivity) {
            ActionBar ab = ((AppCompatActivity) activity).getSupportActionBar();
            if (ab != null) {
                // Animation off so the bar goes at once rather than sliding while the player moves
                // into the content view.
                ab.setShowHideAnimationEnabled(false);
                ab.hide();
            }
        }
        // Hides the status bar as well, for a full-window picture; showActionBar clears the same
        // flag.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void showActionBar(Context context) {
        Activity activity = scanForActivity(context);
        if (activity == null) return;
        if (activity instanceof AppCompatActivity) {
            ActionBar ab = ((AppCompatActivity) activity).getSupportActionBar();
            if (ab != null) {
                ab.setShowHideAnimationEnabled(false);
                ab.show();
            }
        }
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Milliseconds as "mm:ss", or "HH:mm:ss" from one hour on; a negative or zero time is "00:00".
     */
    public static String formatTime(long milliseconds) {
        // Values of 24 hours or more also give "00:00".
        if (milliseconds <= 0 || milliseconds >= 24 * 60 * 60 * 1000) {
            return "00:00";
        }
        // Example: 3725000 ms is 3725 s, so 5 s, 2 min and 1 h, giving "01:02:05"; 65000 ms gives
        // "01:05".
        long totalSeconds = milliseconds / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

    public static void savePlayPosition(Context context, String url, long position) {
        // apply writes to disk in the background; a read right after already sees the new value.
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
                .putLong(url, position)
                .apply();
    }

    public static long getSavedPlayPosition(Context context, String url) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // 0 when nothing is stored for the address, which the player treats as playing from the
        // start.
        return sp.getLong(url, 0);
    }
}
