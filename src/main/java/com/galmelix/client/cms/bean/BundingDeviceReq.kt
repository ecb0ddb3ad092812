package com.galmelix.client.cms.bean

/**
 * Binds a scanned device (its mac) to the CMS user under a name, into a group.
 */
class BundingDeviceReq(
    var name: String,
    var mac: String,
    var groupId: Int
)
