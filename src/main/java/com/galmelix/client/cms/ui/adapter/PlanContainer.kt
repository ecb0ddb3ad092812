/*
 * Callback for a plan row tap, given the plan and its position.
 */
package com.galmelix.client.cms.ui.adapter

import com.galmelix.client.cms.bean.vo.Plan

interface PlanContainer {
    fun itemClick(vo: Plan, pos: Int)
}
