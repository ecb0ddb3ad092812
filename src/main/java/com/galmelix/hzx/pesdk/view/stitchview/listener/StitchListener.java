package com.galmelix.hzx.pesdk.view.stitchview.listener;

/**
 * 拼图模板交互接口
 */

public interface StitchListener {

    /**
     * 选中项回调
     * @param position
     */
    void onUpdateSelectPosition(int position);

    /**
     * 点击项回调
     * @param position
     */
    void onUpdateClickPosition(int position);

    /**
     * 边框移动模式
     */
    void onBorderMoved();

    /**
     * Called when the selection is cleared.
     */
    void onClearSelectState();

    /**
     * 调整图片绘制顺序
     * @param position
     */
    void onDrawOrder(int position);

    /**
     * Called after two vessels exchange places.
     */
    void onSwapTwoVessels();
}
