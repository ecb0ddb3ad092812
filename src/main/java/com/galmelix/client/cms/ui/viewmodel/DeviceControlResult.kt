/*
 * Two device setting outcomes that share one success title and an empty description.
 */
package com.galmelix.client.cms.ui.viewmodel

import com.galmelix.client.R
import com.galmelix.client.cms.utils.iGApp

enum class DeviceControlResult(val title: String, val desc: String) {
	SET_SUCCESS(iGApp.getString(R.string.setting_success_tips), ""),
	SET_SUCCESS_WITH_OFFLINE(iGApp.getString(R.string.setting_success_tips),"")
}
