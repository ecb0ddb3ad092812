package com.galmelix.client.cms.bean.vo

/**
 * A play configuration of an existing plan, read back from its playConfig JSON: the daily play
 * time and the programs played then.
 */
class PlanPlayConfigBean {
    var id: String? = null
    var startTime: String? = null
    var endTime: String? = null
    var type: String? = null
    var programList: ArrayList<Program>? = null
}
