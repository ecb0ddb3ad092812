package com.galmelix.client.cms.ui.activity.mine.msgcontent.bean

/**
 * The page of messages asked for.
 */
class CmsMsgRequestBean {
    var pageNo: Int = 1
    var pageSize: Int = 20
}
