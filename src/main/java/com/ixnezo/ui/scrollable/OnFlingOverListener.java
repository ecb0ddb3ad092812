package com.ixnezo.ui.scrollable;

/**
 * Hands the rest of a fling that the container could not use to the page inside.
 */
public interface OnFlingOverListener {
    void onFlingOver(int y, long duration);
}
