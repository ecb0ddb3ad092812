package com.galmelix.client.cms.bean.vo

/**
 * What a new plan does to the plans already on a device: replace them, or play after them.
 */
enum class PlanPlayStrategy(val reqCode: Int, val desc: String) {
    REPLACE(0, "替换"),
    APPEND(1, "追加")
}
