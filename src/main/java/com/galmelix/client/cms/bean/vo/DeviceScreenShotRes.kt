package com.galmelix.client.cms.bean.vo

/**
 * A message of the screenshot socket: the devices with their screenshots so far, and the state of
 * the whole run ("COMPLETE" at the end).
 */
class DeviceScreenShotRes {
    var status: String? = null
    var res: ArrayList<DeviceScreenShot> = ArrayList()
}
