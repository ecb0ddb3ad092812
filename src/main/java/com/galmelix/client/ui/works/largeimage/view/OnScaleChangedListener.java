package com.galmelix.client.ui.works.largeimage.view;

/**
 * Receives each zoom change together with the point the zoom is centred on.
 */
public interface OnScaleChangedListener {
    /**
     * Callback for when the scale changes
     *
     * @param scaleFactor the scale factor (>1 scale up, <1 scale down)
     * @param focusX      focal point x position
     * @param focusY      focal point y position
     */
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
