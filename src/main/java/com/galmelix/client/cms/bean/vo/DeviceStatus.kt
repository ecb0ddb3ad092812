package com.galmelix.client.cms.bean.vo

import java.io.Serializable

/**
 * How many devices are idle, offline and playing.
 */
class DeviceStatus : Serializable {
    var idle: Int = 0
    var offline: Int = 0
    var play: Int = 0
}
