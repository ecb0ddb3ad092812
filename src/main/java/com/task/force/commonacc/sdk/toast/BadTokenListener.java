package com.task.force.commonacc.sdk.toast;

import android.widget.Toast;

/**
 * Listener to bad token exception caught when showing Toast.
 */
public interface BadTokenListener {

    /**
     * Callback when bad token exception caught.
     *
     * @param toast which caused bad token exception to be caught.
     */
    void onBadTokenCaught(Toast toast);
}
