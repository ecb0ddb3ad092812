package com.galmelix.client.cms.bean.vo

import com.galmelix.client.R

/**
 * The state of a device's screenshot as the socket names it (stringValue), and the picture shown
 * while there is no screenshot (none for the end of the run).
 */
enum class DeviceScreenShotStatus(val stringValue: String, val placeHolderResId: Int?) {
    LOADING("LOADING", R.drawable.default_bg_cdb3dd),
    OFFLINE("OFFLINE", R.drawable.default_bg_cdb3dd),
    SUCCESS("SUCCESS", R.drawable.default_bg_cdb3dd),
    FAIL("FAIL", R.drawable.default_bg_cdb3dd),
    COMPLETE("COMPLETE", null)
}
