package com.galmelix.client.cms.ui.activity.mine.security.bean

/**
 * Tells the profile screen that the phone (security page) or the avatar (photo page) changed.
 */
class CmsMineUsrInfoEvent(val type: Int) {
    companion object {
        const val SECURITY_PAGE_TYPE = 1
        const val USER_PHOTO_PAGE_TYPE = 2
    }
}
