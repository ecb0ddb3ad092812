/*
 * Pairs each remote device command with a localized title for display. Each command string is the
 * exact text sent for that action.
 */
package com.galmelix.client.cms.bean.vo

import com.galmelix.client.R
import com.galmelix.client.cms.utils.iGApp

/**
 * Every command string is identical to its entry's name. The titles are resolved once, when the
 * enum is first loaded.
 */
enum class DeviceCommand(val title: String, val command: String) {
    SA_PRINT_SCREEN(iGApp.getString(R.string.cms_title_screen_shot_device), "SA_PRINT_SCREEN"),
    SA_TIMER_POWER_ON(iGApp.getString(R.string.cms_title_time_power), "SA_TIMER_POWER_ON"),
    SA_SYSTEM_REBOOT(iGApp.getString(R.string.cms_title_restart_device), "SA_SYSTEM_REBOOT"),
    SA_VOLUME_CONTROL(iGApp.getString(R.string.cms_title_volume_control), "SA_VOLUME_CONTROL"),
    SA_SYSTEM_UPGRADE(iGApp.getString(R.string.cms_title_upgrade_device), "SA_SYSTEM_UPGRADE"),
    SA_CLEAN_CACHE(iGApp.getString(R.string.cms_title_clean_device), "SA_CLEAN_CACHE"),
    SA_DEVICE_DELETE(iGApp.getString(R.string.cms_title_delete_device), "SA_DEVICE_DELETE"),
    /**
     * Brightness control goes through the SA_LIGHT_CONTROL command.
     */
    SA_LIGHT_CONTROL(iGApp.getString(R.string.cms_title_brightness_control), "SA_LIGHT_CONTROL")
}
