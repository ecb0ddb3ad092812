/*
 * Photo view that lets a drag container handle touches first while the image is at scale 1, and
 * otherwise falls back to normal zoom and pan handling.
 */
package com.task.force.commonacc.sdk.dragphotoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.task.force.commonacc.sdk.photoview.OnViewTapListener;
import com.task.force.commonacc.sdk.photoview.PhotoView;

/**
 *
 *
 * 高仿微信图片拖拽
 */
public class DragPhotoView extends PhotoView {

    /**
     * Set once through setZoomParentView; while it is null, all touches go straight to PhotoView.
     */
    private IDragView zoomParentView;// 父控件

    public DragPhotoView(Context context) {
        this(context, null);
    }

    public DragPhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 分发事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean ret;
        // 在放大状态下,触摸事件由父控件分发消费
        if (zoomParentView != null && this.getScale() == 1) {
            // At scale 1 the parent sees each event first; if it returns true the event is
            // consumed and PhotoView never gets it.
            ret = zoomParentView.dispatchEvent(event);// 如果拖拽控件返回true,则继续消费,不再分发给子控件
            if (ret) {
                return ret;
            }
        }
        // 在非放大状态下,触摸事件由当前控件处理
        ret = super.dispatchTouchEvent(event);
        return ret;
    }

    public void setZoomParentView(IDragView delegateView) {
        // Only the first non-null delegate is kept; later calls and null are ignored.
        if (zoomParentView == null && delegateView != null)
            this.zoomParentView = delegateView;
    }

    @Override
    public void setOnViewTapListener(OnViewTapListener onViewTapListener) {
        super.setOnViewTapListener(onViewTapListener);
    }
}
