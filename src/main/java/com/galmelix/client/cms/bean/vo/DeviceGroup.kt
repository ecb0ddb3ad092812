package com.galmelix.client.cms.bean.vo

import com.galmelix.client.cms.bean.SelectAble
import java.io.Serializable

/**
 * A device group of the CMS user: its name, the number of devices in it and its organisation.
 * The default group holds the devices not put into another group.
 */
class DeviceGroup : Serializable, SelectAble {
    var groupId: Int = 0
    var groupName: String = ""
    var num: Int? = 0
    var orgId: Int? = null
    var orgName: String? = ""
    var defaultGroup: Boolean = false
    override var isSelected: Boolean = false
}
