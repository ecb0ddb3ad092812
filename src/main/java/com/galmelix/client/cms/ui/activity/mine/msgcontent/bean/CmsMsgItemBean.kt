package com.galmelix.client.cms.ui.activity.mine.msgcontent.bean

import com.galmelix.client.cms.bean.SelectAble
import com.galmelix.client.cms.bean.vo.PlanForProgram
import java.io.Serializable

/**
 * A message of the CMS user: a plan to audit or audited, with what opening its detail needs.
 */
class CmsMsgItemBean : Serializable, SelectAble {
    var messageType: String? = null
    var createDatetime: String? = null
    var planName: String? = null
    var url: String? = null
    var code: String? = null
    var type: Int? = null
    var planProgramsVOList: ArrayList<PlanForProgram>? = null
    override var isSelected: Boolean = false
}
