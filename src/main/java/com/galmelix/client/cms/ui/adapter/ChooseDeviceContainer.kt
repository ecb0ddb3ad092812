/*
 * Receives device row and icon clicks with item and position.
 */
package com.galmelix.client.cms.ui.adapter

import com.galmelix.client.cms.bean.vo.Device

interface ChooseDeviceContainer {
    fun itemClick(vo: Device, pos: Int)
    fun iconClick(vo: Device, pos: Int)
}
