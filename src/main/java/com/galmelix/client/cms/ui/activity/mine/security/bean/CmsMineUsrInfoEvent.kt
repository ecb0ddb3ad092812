package com.galmelix.client.cms.ui.activity.mine.security.bean

/**
 * Tells the profile screen that the phone (security page: new phone and country code) or the
 * avatar (photo page: its url) changed.
 */
class CmsMineUsrInfoEvent(val type: Int) {
    var phoneNum: String? = null
    var countryCode: String? = null
    var photoUrl: String? = null

    companion object {
        const val SECURITY_PAGE_TYPE = 1
        const val USER_PHOTO_PAGE_TYPE = 2
    }
}
