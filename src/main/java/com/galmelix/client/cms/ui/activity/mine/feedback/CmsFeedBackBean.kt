package com.galmelix.client.cms.ui.activity.mine.feedback

/**
 * A feedback text of the CMS user.
 */
class CmsFeedBackBean(var content: String)
