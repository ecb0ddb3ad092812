package com.galmelix.client.cms.bean

/**
 * The new name of a program, with the program fields the update takes along.
 */
class RenameProgramReq(
    var name: String,
    var deviceType: String,
    var id: Int,
    var resolutionHeight: Int,
    var resolutionWidth: Int
)
