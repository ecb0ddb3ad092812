package com.galmelix.client.view.focusview.listener;

/**
 * Told which slide of a Banner was tapped (its index in the images set).
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
