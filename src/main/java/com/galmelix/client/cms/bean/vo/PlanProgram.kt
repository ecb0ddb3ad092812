package com.galmelix.client.cms.bean.vo

/**
 * A program in the play configuration of a new plan.
 */
class PlanProgram {
    var id: Int? = null
    var key: String = "0"
    var name: String? = null
    var previewImgUrl: String? = null
    var resolution: String? = null
    var seq: String = "0"
    var totalTime: String = ""
    var sortNum: Int = 0
}
