/*
 * Callbacks a listener implements for the start and end of a web page load.
 */
package com.galmelix.client.ui.findSubUi.callback;

/** @des web开始加载事件回调 */
public interface WebViewLoadCallback {
    void onWebLoadStart();

    void onWebLoadStop();
}
