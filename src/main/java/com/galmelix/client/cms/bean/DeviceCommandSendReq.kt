package com.galmelix.client.cms.bean

/**
 * A remote command to the given devices, with the settings of the commands that carry one
 * (brightness, volume, timed power on and off).
 */
class DeviceCommandSendReq(
    var deviceIds: List<Any>,
    var command: String
) {
    var autoLight: Boolean? = null
    var light: Int? = null
    var volume: Int? = null
    var autoTimer: Boolean? = null
    var days: String? = null
    var onTime: String? = null
    var offTime: String? = null
}
