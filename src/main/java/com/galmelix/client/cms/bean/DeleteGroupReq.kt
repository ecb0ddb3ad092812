package com.galmelix.client.cms.bean

/**
 * The groups to delete (ids joined by commas).
 */
class DeleteGroupReq(var groupId: String)
