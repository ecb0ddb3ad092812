package com.galmelix.client.ui.works.largeimage.view;

/**
 * A callback interface for single-touch pan gestures.
 */
public interface OnViewDragListener {
    /**
     * Called during a one-finger pan with the horizontal and vertical distance moved.
     */
    void onDrag(float dx, float dy);
}
