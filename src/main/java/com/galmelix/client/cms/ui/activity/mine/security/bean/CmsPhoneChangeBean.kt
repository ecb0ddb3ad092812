package com.galmelix.client.cms.ui.activity.mine.security.bean

/**
 * Binds the CMS user to a new phone, confirmed by its SMS code.
 */
class CmsPhoneChangeBean {
    var mobile: String? = null
    var phoneCode: String? = null
    var verifyCode: String? = null
}
