/*
 * Defines the two sets of operations offered in a device bottom panel: one for a single device's
 * "more" menu and one for multi-selection. Each set is an ordered list of CmsBottomOperator
 * entries.
 */
package com.galmelix.client.cms.bean.vo

import com.galmelix.client.cms.ui.custom.CmsBottomOperator

enum class DeviceBottomOpts(val code: Int, val optList: List<CmsBottomOperator>) {
    POP_IN_MORE(1, listOf(
        CmsBottomOperator.SCREEN_SHOT,
        CmsBottomOperator.TIMED_POWER_SWITCH,
        CmsBottomOperator.RESTART,
        CmsBottomOperator.VOLUME_CONTROL,
        CmsBottomOperator.BRIGHTNESS_CONTROL,
        CmsBottomOperator.CHECK_UPGRADE,
        CmsBottomOperator.CLEAN_CACHE,
        CmsBottomOperator.DELETE,
        CmsBottomOperator.MOVE,
        CmsBottomOperator.RENAME
    )),

    /**
     * The first nine entries match POP_IN_MORE in the same order. RENAME is replaced by
     * PLACEHOLDER, so both lists keep the same length of ten.
     */
    POP_IN_MULTI_CHOOSE(2, listOf(
        CmsBottomOperator.SCREEN_SHOT,
        CmsBottomOperator.TIMED_POWER_SWITCH,
        CmsBottomOperator.RESTART,
        CmsBottomOperator.VOLUME_CONTROL,
        CmsBottomOperator.BRIGHTNESS_CONTROL,
        CmsBottomOperator.CHECK_UPGRADE,
        CmsBottomOperator.CLEAN_CACHE,
        CmsBottomOperator.DELETE,
        CmsBottomOperator.MOVE,
        CmsBottomOperator.PLACEHOLDER))
}
