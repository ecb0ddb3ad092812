package com.galmelix.client.cms.bean.vo

/**
 * The daily play time of a new plan and the programs it plays then; sent as JSON in playConfig.
 */
class PlayConfigBean {
    var id: String = "0"
    var startTime: String = ""
    var endTime: String = ""
    var type: String = "day"
    var programList: ArrayList<PlanProgram>? = null
}
