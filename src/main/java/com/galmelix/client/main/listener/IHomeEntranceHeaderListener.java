/*
 * Callbacks through which the entrance header reports no data or asks to reload.
 */
package com.galmelix.client.main.listener;

/**
 * 发现的入口区 页面headerview的 事件监听器
 */
public interface IHomeEntranceHeaderListener {
    void onNoEntranceData();

    void onReLoadEntranceData();
}
