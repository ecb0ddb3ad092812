package com.galmelix.client.cms.bean

/**
 * Phone (or user name) and password of a CMS login.
 */
class UserLoginReq(
    var nickname: String,
    var password: String,
    var topOrgName: String? = null
)
