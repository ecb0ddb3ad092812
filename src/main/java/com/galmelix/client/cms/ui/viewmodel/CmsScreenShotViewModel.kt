/*
 * Builds a screenshot list for the given devices and then fills it from a WebSocket feed.
 * mappingDeviceVo marks each device as loading or offline, posts that list and then opens the
 * socket. Once the socket opens, it sends every mapped device id, and each later text message
 * replaces the whole list, which is then posted again. A message with complete status sets
 * loadComplete and closes the socket with code 1008, which onClosed does not report, while other
 * closes and failures go to errorLiveData. dataArrayList is written from a Default-dispatcher
 * coroutine and replaced on OkHttp callback threads.
 */
package com.galmelix.client.cms.ui.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.galmelix.client.cms.bean.DeviceScreenShotReq
import com.galmelix.client.cms.bean.vo.Device
import com.galmelix.client.cms.bean.vo.DeviceScreenShot
import com.galmelix.client.cms.bean.vo.DeviceScreenShotRes
import com.galmelix.client.cms.bean.vo.DeviceScreenShotStatus
import com.galmelix.client.cms.bean.vo.ResultStatus
import com.galmelix.client.cms.bean.vo.ResultWrapper
import com.galmelix.client.cms.bean.vo.WebSocketStatus
import com.galmelix.client.cms.bean.vo.WebSocketWrapper
import com.galmelix.client.cms.presenter.CmsOpt
import com.galmelix.client.cms.presenter.UserOpt
import com.galmelix.client.cms.presenter.restful.LoadType
import com.galmelix.client.cms.presenter.restful.LoadingStatus
import com.galmelix.client.util.Constant
import com.task.force.commonacc.sdk.http.ssl.SSLManager
import com.task.force.commonacc.sdk.utils.EnvironmentManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

class CmsScreenShotViewModel(
    private val deviceList: List<Device>
) : BaseCmsListViewModel<DeviceScreenShot>(), CmsOpt, UserOpt {

    /**
     * Kept so closeConnect can close the socket; it is null before connecting and after closing.
     */
    private var webSocket: WebSocket? = null

    /**
     * Set once a complete status arrives, and from then on onMessage drops every further message.
     */
    var loadComplete = false

    /**
     * Carries socket failures and closes tagged with a WebSocketStatus, and only a failure carries
     * user-facing text.
     */
    val errorLiveData: MutableLiveData<WebSocketWrapper<String>> by lazy { MutableLiveData() }

    fun mappingDeviceVo() {
        // Runs on Dispatchers.Default, so every LiveData update here uses postValue.
        viewModelScope.launch(Dispatchers.Default) {
            processLiveData.postValue(LoadingStatus.ON_BEFORE)
            // Cleared first, so a repeated call does not append a second copy of the devices.
            dataArrayList.clear()
            deviceList.forEach {
                dataArrayList.add(
                    DeviceScreenShot().apply {
                        deviceId = it.deviceId
                        mac = it.mac ?: ""
                        name = it.name ?: ""
                        // Example: one online and one offline device give one LOADING entry and
                        // one OFFLINE entry before any socket message arrives.
                        status =
                            if (it.deviceOnline) {
                                DeviceScreenShotStatus.LOADING.stringValue
                            } else {
                                DeviceScreenShotStatus.OFFLINE.stringValue
                            }
                    }
                )
            }
            dataListLiveData.postValue(
                ResultWrapper(
                    dataArrayList, ResultStatus.SUCCESS, LoadType.FIRST
                )
            )
            processLiveData.postValue(LoadingStatus.ON_AFTER)
            // Connecting only after the list is built means onOpen sends the ids of all mapped
            // devices.
            connectWS()
        }
    }

    private fun connectWS(): WebSocket {
        val params = SSLManager.getSSLParams(1)
        val uid = userDao.getCmsUid()
        val client = OkHttpClient.Builder()
            .retryOnConnectionFailure(false)
            .sslSocketFactory(params.sSLSocketFactory, params.trustManager)
            .build()
        // The URL is the CMS host with http replaced by ws, followed by the user id, so an https
        // host becomes wss.
        val wbSocket = client.newWebSocket(
            Request.Builder()
                .url(EnvironmentManager.overrideHost(Constant.SERVER_CMS_IP_WEBSITE).replace("http", "ws") + "screenshot/on/$uid")
                .build(),
            object : WebSocketListener() {
                override fun onOpen(webSocket: WebSocket, response: Response) {
                    super.onOpen(webSocket, response)
                    Log.e("connectWS", "===> wbSocket open " + response.code())
                    // The request carries a null first field and the device ids in list order,
                    // serialised with fastjson.
                    val newMsg = DeviceScreenShotReq(null, dataArrayList.map { p -> p.deviceId })
                    webSocket.send(JSON.toJSONString(newMsg))
                }

                override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                    response?.apply {
                        super.onFailure(webSocket, t, this)
                    }
                    Log.e("connectWS", "===> wbSocket onFailure, " + t.message)
                    errorLiveData.postValue(
                        WebSocketWrapper(
                            WebSocketStatus.ON_FAILURE, "连接异常，请稍后重试"
                        )
                    )
                }

                override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                    super.onClosing(webSocket, code, reason)
                    Log.e("connectWS", "===> wbSocket onClosing")
                    errorLiveData.postValue(
                        WebSocketWrapper(
                            WebSocketStatus.ON_CLOSING, ""
                        )
                    )
                }

                override fun onMessage(webSocket: WebSocket, text: String) {
                    super.onMessage(webSocket, text)
                    Log.e("connectWS", "text===> $text")
                    // The plain connected greeting is not JSON, so it returns before parsing.
                    if (text == "connected") {
                        return
                    }
                    if (loadComplete) return
                    parseMsg(text)
                }

                override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                    super.onClosed(webSocket, code, reason)
                    Log.e("connectWS", "===> wbSocket onClosed $code $reason")
                    // 1008 is the code used by closeConnect()
                    if (code != 1008) {
                        errorLiveData.postValue(
                            WebSocketWrapper(
                                WebSocketStatus.ON_CLOSED, ""
                            )
                        )
                    }
                }
            })
        webSocket = wbSocket
        return wbSocket
    }

    private fun parseMsg(msg: String) {
        val res = JSONObject.parseObject(
            msg, DeviceScreenShotRes::class.java
        )
        // Each message replaces the list instead of merging into it, so any device missing from a
        // message disappears from the posted list.
        dataArrayList = res.res
        dataListLiveData.postValue(
            ResultWrapper(
                dataArrayList, ResultStatus.SUCCESS, LoadType.FIRST
            )
        )
        // Only the complete status ends the feed, and the list from that same message is still
        // posted before the socket closes.
        if (res.status == DeviceScreenShotStatus.COMPLETE.stringValue) {//加载完毕
            loadComplete = true
            closeConnect()
        }
    }

    fun closeConnect() {
        // Closing with 1008 keeps onClosed from posting ON_CLOSED, and clearing the field makes a
        // second call do nothing.
        webSocket?.close(1008, "")
        webSocket = null
    }
}
