package com.galmelix.client.cms.bean.vo

/**
 * A page of plans.
 */
class PlanList {
    var pageCount: Int = 0
    var totalCount: Int = 0
    var list: ArrayList<Plan> = ArrayList()
}
