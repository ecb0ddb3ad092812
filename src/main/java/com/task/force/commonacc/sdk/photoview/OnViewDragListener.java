package com.task.force.commonacc.sdk.photoview;

/**
 * 需要知道图片被拖动的监听器接口
 *
 * @Func void onDrag(float dx, float dy)
 * @Param dx dy: 图片水平偏移、图片垂直偏移
 */
public interface OnViewDragListener {
    /**
     * Same signature as OnGestureListener.onDrag, but public for callers outside the package.
     */
    void onDrag(float dx, float dy);
}
