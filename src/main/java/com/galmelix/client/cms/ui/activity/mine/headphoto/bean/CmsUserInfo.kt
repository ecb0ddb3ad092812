package com.galmelix.client.cms.ui.activity.mine.headphoto.bean

import java.io.Serializable

/**
 * What the profile and security screens show of the CMS user, handed from the mine tab.
 */
class CmsUserInfo : Serializable {
    var iconUrl: String? = null
    var userCompany: String? = null
    var userEmail: String? = null
    var userName: String? = null
    var userRealName: String? = null
    var userPhone: String? = null
    var countryCode: String? = "86"
}
