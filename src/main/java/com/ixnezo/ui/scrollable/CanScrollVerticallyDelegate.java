package com.ixnezo.ui.scrollable;

/**
 * Tells a scrolling container whether the page inside can still scroll in a direction
 * (negative: up, positive: down).
 */
public interface CanScrollVerticallyDelegate {
    boolean canScrollVertically(int direction);
}
