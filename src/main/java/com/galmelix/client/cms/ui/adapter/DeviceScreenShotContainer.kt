package com.galmelix.client.cms.ui.adapter

/**
 * Receives a clicked screenshot as a list of URLs plus the clicked index.
 */
interface DeviceScreenShotContainer {
    fun itemClick(vos: ArrayList<String>, pos: Int)
}
