package com.galmelix.client.cms.bean.vo

/**
 * The state of a device for a remote command: brightness, volume, timed power and version.
 */
class DeviceCommandInfo {
    var deviceId: Int? = null
    var auto: Boolean? = null
    var light: Int? = null
    var volume: Int? = null
    var powerEnable: Boolean? = null
    var timePowerConfig: String? = null
    var powerOnDate: String? = null
    var powerOffDate: String? = null
    var isNewest: Boolean? = null
    var currentVersionName: String? = null
    var lastVersionName: String? = null
}
