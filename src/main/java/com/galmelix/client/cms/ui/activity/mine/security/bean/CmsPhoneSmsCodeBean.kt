package com.galmelix.client.cms.ui.activity.mine.security.bean

/**
 * Asks for an SMS code to a phone: the phone, its country code, and the typed image code.
 */
class CmsPhoneSmsCodeBean {
    var mobile: String? = null
    var phoneCode: String? = null
    var imageCode: String? = null
}
