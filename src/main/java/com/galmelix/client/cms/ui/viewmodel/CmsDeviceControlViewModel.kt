/*
 * Queries and sends device commands for one fixed command type and one fixed device list, and
 * publishes the outcomes through LiveData for the UI. Queries feed either the single-entry
 * LiveData or the list LiveData. Sends report a result enum and a message through
 * processResultLiveData, and failure messages through toastLiveData. Every request also drives
 * processLiveData.
 */
package com.galmelix.client.cms.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.galmelix.client.cms.bean.DeviceCommandQueryReq
import com.galmelix.client.cms.bean.DeviceCommandSendReq
import com.galmelix.client.cms.bean.vo.Device
import com.galmelix.client.cms.bean.vo.DeviceCommand
import com.galmelix.client.cms.bean.vo.DeviceCommandInfo
import com.galmelix.client.cms.presenter.CmsDao
import com.galmelix.client.cms.presenter.CmsOpt

class CmsDeviceControlViewModel(private val type: DeviceCommand, private val deviceList: List<Device>) :
    BaseCmsViewModel(), CmsOpt {

    override val cmsDao: CmsDao
        get() = super.cmsDao

    val processResultLiveData: MutableLiveData<Pair<DeviceControlResult, String>> by lazy { MutableLiveData() }
    val commandInfoLiveData: MutableLiveData<DeviceCommandInfo> by lazy { MutableLiveData() }
    val commandInfoListLiveData: MutableLiveData<ArrayList<DeviceCommandInfo>> by lazy {
        MutableLiveData()
    }

    private val queryReq: DeviceCommandQueryReq
        get() = DeviceCommandQueryReq(
            ArrayList(deviceList.map { it.deviceId }),
            type.command
        )

    /**
     * This uses a custom getter instead of a stored value, so every access builds a new request
     * and fields set by one send method never carry into the next send.
     */
    private val commandReq: DeviceCommandSendReq
        get() = DeviceCommandSendReq(
            ArrayList(deviceList.map { it.deviceId }),
            type.command
        )

    /**
     * Publishes only the first returned entry. An empty result posts nothing and leaves
     * commandInfoLiveData unchanged.
     */
    fun getDeviceCommandInfo() {
        cmsDao
            .deviceCommandQuery(queryReq)
            .success { model, _ -> model.firstOrNull()?.let { commandInfoLiveData.postValue(it) } }
            .handlerLiveData(processLiveData)
            .exec()
    }

    fun getDevicesCommandInfo() {
        cmsDao
            .deviceCommandQuery(queryReq)
            .success { model, _ -> commandInfoListLiveData.postValue(model) }
            .handlerLiveData(processLiveData)
            .exec()
    }

    fun sendCommonCommand() {
        sendCommand(commandReq)
    }

    /**
     * lightInt defaults to null, so an automatic-brightness call sends no light level.
     */
    fun sendBrightnessCommand(auto: Boolean, lightInt: Int? = null) {
        sendCommand(commandReq.also {
            it.autoLight = auto
            it.light = lightInt
        })
    }

    fun sendVolumeCommand(volumeInt: Int) {
        sendCommand(commandReq.also {
            it.volume = volumeInt
        })
    }

    fun sendPowerOnTimeCommand(
        auto: Boolean,
        daysString: String? = null,
        onTimeString: String? = null,
        offTimeString: String? = null
    ) {
        sendCommand(commandReq.also {
            it.autoTimer = auto
            it.days = daysString
            it.onTime = onTimeString
            it.offTime = offTimeString
        })
    }

    /**
     * A successful send reports SET_SUCCESS_WITH_OFFLINE when any selected device is offline, and
     * SET_SUCCESS otherwise. For example, three devices with one offline yield
     * SET_SUCCESS_WITH_OFFLINE. A null model gives an empty message.
     */
    private fun sendCommand(req: DeviceCommandSendReq) {
        cmsDao
            .deviceCommandSend(req)
            .wrapSuccess { model, _ ->
                processResultLiveData.postValue(
                    Pair(
                        if (deviceList.any { !it.deviceOnline }) DeviceControlResult.SET_SUCCESS_WITH_OFFLINE else DeviceControlResult.SET_SUCCESS,
                        model?.message ?: ""
                    )
                )
            }
            .failed { response, _ ->
                // Code 2007 is still reported as a successful set
                if (response.code == 2007) {
                    // Unlike the success path, this ignores offline devices and always posts
                    // SET_SUCCESS with the server message.
                    processResultLiveData.postValue(Pair(DeviceControlResult.SET_SUCCESS, response.message))
                }
                // This runs for every failure, 2007 included, so the message is toasted even when
                // a success result was also posted.
                toastLiveData.postValue(response.message)
            }
            .handlerLiveData(processLiveData)
            .exec()
    }
}
