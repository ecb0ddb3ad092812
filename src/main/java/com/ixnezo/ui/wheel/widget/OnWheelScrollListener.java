package com.ixnezo.ui.wheel.widget;

/**
 * Told when the user starts turning the wheel and when it comes to rest.
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
