/*
 * Eight device-group modes kept as plain constants, with no behaviour attached.
 */
package com.galmelix.client.cms.ui.adapter

enum class DeviceGroupType {
    NORMAL, SINGLE_CHOOSE, SMALL_ICON_MULTI, SMALL_ICON_MULTI_NOT_EMPTY, NORMAL_ICON_MULTI, NORMAL_ICON_MULTI_NO_DEFAULT, NORMAL_ICON_MULTI_NOT_EMPTY, NONE
}
