/*
 * Callback contract through which a single message item is handed back on click.
 */
package com.galmelix.client.cms.ui.activity.mine.msgcontent.adapter

import com.galmelix.client.cms.ui.activity.mine.msgcontent.bean.CmsMsgItemBean

interface MsgContainer {

    fun itemClick(vo: CmsMsgItemBean)
}
