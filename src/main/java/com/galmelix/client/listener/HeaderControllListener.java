/*
 * Callback interface reporting a refresh state as two integer values.
 */
package com.galmelix.client.listener;

/**
 * 刷新监听
 */

public interface HeaderControllListener {
    void updateState(int firstLoad ,int updateFrom);
}
