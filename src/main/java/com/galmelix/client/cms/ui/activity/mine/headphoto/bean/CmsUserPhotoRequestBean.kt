package com.galmelix.client.cms.ui.activity.mine.headphoto.bean

/**
 * The url of the CMS user's new avatar.
 */
class CmsUserPhotoRequestBean {
    var photo: String? = null
}
