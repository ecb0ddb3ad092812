/*
 * Callbacks through which the art-organisation header reports no data or asks to reload.
 */
package com.galmelix.client.main.listener;

/**
 * 艺术机构 页面headerview的 事件监听器
 */
public interface IHomeArtOrgHeaderListener {
    void onNoArtOrgData();

    void onReloadArtOrgData();
}
