/*
 * Five device-row modes kept as plain constants, with no attached behaviour.
 */
package com.galmelix.client.cms.ui.adapter

enum class DeviceType {
    NONE,
    MORE,
    SMALL_ICON_MULTI,
    NORMAL_ICON_MULTI,
    ADD_TO_GROUP,
}
