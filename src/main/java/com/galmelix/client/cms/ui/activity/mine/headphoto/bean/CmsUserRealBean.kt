package com.galmelix.client.cms.ui.activity.mine.headphoto.bean

import java.io.Serializable

/**
 * The CMS user as the server returns it.
 */
class CmsUserRealBean : Serializable {
    var photo: String? = null
    var orgName: String? = null
    var email: String? = null
    var nickname: String? = null
    var username: String? = null
    var phone: String? = null
    var phoneCode: String? = null
}
