/*
 * Public callback reporting a scale factor and the focus point it is applied around.
 */
package com.task.force.commonacc.sdk.photoview;

/**
 * 图片缩放监听器接口
 */
public interface OnScaleChangedListener {
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
