/*
 * Holds a single integer result code as a compile-time constant.
 */
package com.galmelix.client.cms.bean

object CmsResultCode {
    /**
     * 取消「选择设备，重新发布」
     */
    const val REPUBLISH_SELECTED_DEVICE_CANCEL = 1111
}
