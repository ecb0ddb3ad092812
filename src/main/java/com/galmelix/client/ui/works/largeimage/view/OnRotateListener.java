package com.galmelix.client.ui.works.largeimage.view;

/**
 * 图片旋转接口，实现此接口将不会执行默认的旋转事件，
 * 需要手动{@link com.galmelix.client.ui.works.largeimage.view.PhotoView#setRotationTo(float)}实现旋转，
 */
public interface OnRotateListener{
    /**
     * 图片旋转事件回调，需要手动{@link com.galmelix.client.ui.works.largeimage.view.PhotoView#setRotationTo(float)}
     * 实现旋转操作
     * @param angle 旋转角度
     */
    void onRotate(int angle);

}
