package com.galmelix.client.cms.bean.vo

import java.io.Serializable

/**
 * The app account that comes with a CMS login: member is its user as JSON.
 */
class UserMember : Serializable {
    var member: String? = null
}
