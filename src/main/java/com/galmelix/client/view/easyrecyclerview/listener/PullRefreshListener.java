/*
 * Single-method callback that runs when a refresh is triggered.
 */
package com.galmelix.client.view.easyrecyclerview.listener;

public interface PullRefreshListener {
    void onRefresh();
}
