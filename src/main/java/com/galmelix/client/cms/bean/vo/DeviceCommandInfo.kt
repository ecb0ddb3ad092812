package com.galmelix.client.cms.bean.vo

import com.fasterxml.jackson.annotation.JsonProperty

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
    /**
     * Pins the JSON key to "isNewest" instead of a name Jackson derives from the accessor.
     */
    @JsonProperty("isNewest")
    var isNewest: Boolean? = null
    var currentVersionName: String? = null
    var lastVersionName: String? = null
}
