/*
 * Callbacks through which the AI header reports no data or asks to reload.
 */
package com.galmelix.client.main.listener;

/**
 * 艺术AI页面headerview的 事件监听器
 */
public interface IHomeArtAIHeaderListener {
    void onNoAIData();

    void onReLoadAIData();
}
