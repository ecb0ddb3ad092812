/*
 * Receives sort-button toggles, with the pre-toggle state, and manage-button taps from the record
 * bar.
 */
package com.galmelix.client.main.listener;

/**
 * 我的 页面headerview的 事件监听器
 */
public interface IRecordHeaderListener {
    void setTimeButtonChecked(int pos, boolean isChecked);
    void onManageClick();
}
