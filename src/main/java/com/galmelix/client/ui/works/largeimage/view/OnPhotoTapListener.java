package com.galmelix.client.ui.works.largeimage.view;

import android.widget.ImageView;

/**
 * 图片点击事件接口
 */
public interface OnPhotoTapListener {
    /**
     * 图片点击事件回调
     * @param view ImageView
     * @param x 图片上点击点的x坐标与图片宽度的比例[0, 1]
     * @param y 图片上点击点的y坐标与图片高度的比例[0, 1]
     */
    void onPhotoTap(ImageView view, float x, float y);
}
