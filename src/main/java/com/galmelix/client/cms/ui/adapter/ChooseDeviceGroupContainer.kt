/*
 * Receives device group row and icon clicks with item and position.
 */
package com.galmelix.client.cms.ui.adapter

import com.galmelix.client.cms.bean.vo.DeviceGroup

interface ChooseDeviceGroupContainer {
    fun itemClick(vo: DeviceGroup, pos: Int)
    fun iconClick(vo: DeviceGroup, pos: Int)
}
