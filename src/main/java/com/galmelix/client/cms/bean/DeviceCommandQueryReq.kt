package com.galmelix.client.cms.bean

/**
 * Asks for the current state of the given devices for one command.
 */
class DeviceCommandQueryReq(
    var deviceIds: List<Any>,
    var command: String
)
