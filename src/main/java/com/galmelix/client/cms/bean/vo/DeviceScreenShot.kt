package com.galmelix.client.cms.bean.vo

import com.galmelix.client.cms.bean.SelectAble

/**
 * A device on the screenshot screen: its screenshot url once taken, and the state of the taking
 * (a DeviceScreenShotStatus stringValue).
 */
class DeviceScreenShot : SelectAble {
    var deviceId: Int = 0
    var mac: String = ""
    var name: String = ""
    var url: String? = null
    var status: String? = null
    override var isSelected: Boolean = false
}
