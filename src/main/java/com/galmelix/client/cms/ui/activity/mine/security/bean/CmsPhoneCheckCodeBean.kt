package com.galmelix.client.cms.ui.activity.mine.security.bean

/**
 * Checks the SMS code sent to a phone.
 */
class CmsPhoneCheckCodeBean {
    var mobile: String? = null
    var verifyCode: String? = null
}
