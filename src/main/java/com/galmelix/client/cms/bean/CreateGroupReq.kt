package com.galmelix.client.cms.bean

/**
 * The name of a new device group.
 */
class CreateGroupReq(var groupName: String)
