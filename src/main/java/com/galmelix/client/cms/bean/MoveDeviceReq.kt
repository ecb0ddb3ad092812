package com.galmelix.client.cms.bean

/**
 * Moves the devices (ids joined by commas) into the group groupMoveId.
 */
class MoveDeviceReq(
    var deviceIds: String,
    var groupMoveId: Int
)
