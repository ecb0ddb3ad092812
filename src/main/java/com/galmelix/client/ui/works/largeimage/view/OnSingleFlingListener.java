package com.galmelix.client.ui.works.largeimage.view;

import android.view.MotionEvent;

/**
 * A callback for single fling gestures.
 */
public interface OnSingleFlingListener {
    /**
     * Mirrors GestureDetector's onFling; return true to mark the fling as handled.
     */
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
