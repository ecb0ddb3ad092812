package com.galmelix.hzx.pesdk.view.stitchview.listener;

import android.graphics.Bitmap;

/**
 * Callbacks from the filter list. Native filters deliver raw bytes and network filters a
 * lookup-table string, each with the resulting bitmap.
 */
public interface FilterAdapterCallback {

    /**
     * 返回原图的位置
     * @return
     */
    public int getOriginIndex();

    /**
     * 滤镜点击结果回调
     * @param bitmap
     * @param data
     */
    public void onNativeFilterResult(Bitmap bitmap, byte[] data);

    /**
     * 网络滤镜点击结果回调
     * @param bitmap
     * @param lut
     */
    public void onNetworkFilterResult(Bitmap bitmap, String lut);

    /**
     * loading
     */
    public void onLoadingShow();
    public void onLoadingHide();

    /**
     * 获取三维查找表作用的原图
     * @return
     */
    public Bitmap getSource();

    /**
     * 恢复初默状态
     */
    public void onRecover();

}
