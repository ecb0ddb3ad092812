/*
 * Callbacks through which the appreciation header reports no data or asks to reload.
 */
package com.galmelix.client.main.listener;

/**
 * 艺术相关 页面headerview的 事件监听器
 */
public interface IHomeArtAppreciationHeaderListener {
    void onNoAppreciationData();

    void onReloadAppreciationData();
}
