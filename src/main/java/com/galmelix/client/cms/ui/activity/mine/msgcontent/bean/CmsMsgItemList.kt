/*
 * One page of messages with its two counts; the list starts out empty.
 */
package com.galmelix.client.cms.ui.activity.mine.msgcontent.bean

/**
 * A page of messages.
 */
class CmsMsgItemList {
    var pageCount: Int = 0
    var totalCount: Int = 0
    var list: ArrayList<CmsMsgItemBean> = ArrayList()
}
