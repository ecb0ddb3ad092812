package com.galmelix.client.cms.ui.custom

import com.galmelix.client.R

/**
 * The entries of the CMS mine tab: messages, account security and feedback.
 */
enum class CmsMineSetOperator(val titleRes: Int) {
    MESSAGE(R.string.cms_mine_msg_list_title),
    COUNT_SECURITY(R.string.cms_mine_security),
    FEED_BACK(R.string.cms_mine_feedback)
}
