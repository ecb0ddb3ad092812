package com.task.force.commonacc.sdk.photoview;

import android.widget.ImageView;

/**
 * A callback to be invoked when the ImageView is tapped with a single
 * tap outside the image.
 *
 * @Func 在图片外侧点击事件的监听器接口
 */
public interface OnOutsidePhotoTapListener {

    /**
     * Gets only the view with no tap coordinates, unlike OnPhotoTapListener.onPhotoTap.
     */
    void onOutsidePhotoTap(ImageView imageView);
}
