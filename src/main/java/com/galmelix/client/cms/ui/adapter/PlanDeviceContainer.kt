/*
 * Callbacks for the plan header's add-device, more and fast-publish actions.
 */
package com.galmelix.client.cms.ui.adapter

interface PlanDeviceContainer {
    fun addDevice()
    fun morePlan()
    fun fastPublish()
}
