package com.galmelix.client.cms.bean

/**
 * Sent over the screenshot socket: the devices whose screens to take.
 */
class DeviceScreenShotReq(
    var token: String?,
    var deviceIds: List<Int>
)
