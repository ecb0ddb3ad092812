package com.galmelix.client.cms.bean.vo

import java.io.Serializable

/**
 * A program of a plan, as the plan detail and the messages list it; the preview of a plan is
 * opened program by program with its id.
 */
class PlanForProgram : Serializable {
    var id: Int? = null
    var name: String? = null
}
