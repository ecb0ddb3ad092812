package com.galmelix.client.thirdparty.view.photo;

/**
 * What the photo viewers (PhotoLookHorizontalActivity, PhotoLookVerticalActivity) hear from their
 * PhotoView: a confirmed single tap.
 */
public class PhotoViewAttacher {

    public interface onSingleTapUp {
        void onSingleTapUp();
    }
}
