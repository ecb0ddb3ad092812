/*
 * Callbacks through which the video header reports no data or asks to reload.
 */
package com.galmelix.client.main.listener;

/**
 * 文化动态 页面headerview的 事件监听器
 */
public interface IHomeArtVideoHeaderListener {
    void onNoVideoOrgData();

    void onReloadVideoOrgData();
}
