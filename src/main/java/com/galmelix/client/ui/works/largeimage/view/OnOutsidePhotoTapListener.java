package com.galmelix.client.ui.works.largeimage.view;

import android.widget.ImageView;

/**
 * Complements OnPhotoTapListener, which only covers taps landing on the photo itself.
 */
public interface OnOutsidePhotoTapListener {
    /**
     * A callback to receive taps outside of the displayed photo.
     *
     * @param imageView - ImageView the user tapped.
     */
    void onOutsidePhotoTap(ImageView imageView);
}
