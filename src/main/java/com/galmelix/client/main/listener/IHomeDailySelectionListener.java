/*
 * Callbacks through which the daily-selection header reports no data or asks to reload.
 */
package com.galmelix.client.main.listener;

public interface IHomeDailySelectionListener {
    void onNoDailySelectionData();

    void onReLoadDailySelectionData();
}
