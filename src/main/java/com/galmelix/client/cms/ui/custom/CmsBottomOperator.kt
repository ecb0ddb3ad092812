/*
 * Lists the operations offered in the CMS bottom operator bar. Each entry pairs a string resource
 * for its title, a drawable resource for its icon and an integer code. Codes run from 1 to 13 in
 * declaration order, so a code identifies one entry.
 */
package com.galmelix.client.cms.ui.custom

import com.galmelix.client.R

enum class CmsBottomOperator(
    val titleRes: Int,
    val iconRes: Int,
    val code: Int
) {
    RENAME(R.string.cms_operator_rename, R.mipmap.ic_operator_rename, 1),
    DELETE(R.string.cms_operator_delete, R.mipmap.ic_operator_delete, 2),
    SCREEN_SHOT(R.string.cms_operator_screen_shot, R.mipmap.ic_operator_screen_shot, 3),
    TIMED_POWER_SWITCH(
        R.string.cms_operator_timed_power_switch,
        R.mipmap.ic_operator_power_switch,
        4
    ),
    RESTART(R.string.cms_operator_restart, R.mipmap.ic_operator_restart, 5),
    VOLUME_CONTROL(R.string.cms_operator_volume_control, R.mipmap.ic_operator_volume_control, 6),
    BRIGHTNESS_CONTROL(
        R.string.cms_operator_brightness,
        R.mipmap.ic_operator_brightness_control,
        7
    ),
    CHECK_UPGRADE(R.string.cms_operator_check_upgrade, R.mipmap.ic_operator_check_upgrade, 8),
    CLEAN_CACHE(R.string.cms_operator_clean_cache, R.mipmap.ic_operator_clean_cache, 9),
    MOVE(R.string.cms_operator_move, R.mipmap.ic_operator_move, 10),
    /**
     * CANCEL has a title but 0 in place of an icon resource.
     */
    CANCEL(R.string.cms_operator_cancel, 0, 11),
    /**
     * PLACEHOLDER has 0 for both title and icon, so there is nothing to load from resources for
     * it.
     */
    PLACEHOLDER(0,0,12),
    PUBLISH(R.string.cms_operator_publish, R.mipmap.ic_operator_publish, 13)
}
