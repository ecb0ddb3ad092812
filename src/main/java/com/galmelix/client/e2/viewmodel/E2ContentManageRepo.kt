/*
 * Wraps two E2 content-management HTTP calls: paging the pushed content list and deleting content.
 * Each method builds an API request object from its arguments and passes it to the HttpEngine
 * instance for HttpService. It also passes a listener that forwards every event to the caller's
 * E2ResponseCallBack: onBefore and onAfter become before and after, onSuccess passes the response
 * data, onFailed passes the response header, and onError passes the Throwable. The repo holds no
 * state, so every call is independent.
 */
package com.galmelix.client.e2.viewmodel

import com.galmelix.client.base.response.GalleryBaseModel
import com.galmelix.client.e2.bean.E2ParentContentDelBean
import com.galmelix.client.e2.bean.E2ParentContentResponseData
import com.galmelix.client.e2.http.E2DelPushListApi
import com.galmelix.client.e2.http.E2GetPushListApi
import com.galmelix.client.httpApi.HttpService
import com.galmelix.client.mine.myattentionmvvm.E2ResponseCallBack
import com.task.force.commonacc.sdk.http.HeaderResponse
import com.task.force.commonacc.sdk.http.HttpEngine
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener

class E2ContentManageRepo {

    /**
     * @Discripe: E2内容管理列表数据请求
     */
    fun reqContentList(
        ifOrderChanges: Int, orderOthers: String, orderTypeOthers: String, orderByTime: String, orderTypeTime: String,
        pageNum: Int, pageSize: Int, responseCallBack: E2ResponseCallBack<E2ParentContentResponseData, HeaderResponse>
    ) {
        // Arguments reach E2GetPushListApi in the order they arrive, so swapping two of the
        // same-typed String parameters at a call site would swap the sort fields without any
        // compile error.
        val baseApi = E2GetPushListApi(
            ifOrderChanges, orderOthers, orderTypeOthers, orderByTime,
            orderTypeTime, pageNum, pageSize
        )

        HttpEngine.getInstance(HttpService::class.java)
            .doHttpRequest(baseApi, object :
                    HttpRequestListener<GalleryBaseModel<E2ParentContentResponseData>>() {

                override fun onSuccess(
                    result: GalleryBaseModel<E2ParentContentResponseData>?, method: String?
                ) {
                    // result?.data is forwarded unchanged, so loadSuccess can receive null when
                    // the response or its data is missing.
                    responseCallBack.loadSuccess(result?.data)
                }
                override fun onError(e: Throwable?) {
                    responseCallBack.loadError(e)
                }

                override fun onFailed(
                    result: GalleryBaseModel<E2ParentContentResponseData>?, method: String?
                ) {
                    // Only the header reaches the caller, and the rest of a failed response is
                    // dropped; a null result gives a null header.
                    responseCallBack.loadFail(result?.resHeader)
                }

                override fun onBefore() {
                    responseCallBack.before()
                }

                override fun onAfter() {
                    responseCallBack.after()
                }
            })
    }

    /**
     * @Discripe:删除content
     */
    fun reqDelPushData(
        pushDelBean: E2ParentContentDelBean,
        responseCallBack: E2ResponseCallBack<Boolean, HeaderResponse>
    ) {
        // The whole E2ParentContentDelBean is sent as the delete request.
        val baseApi = E2DelPushListApi(pushDelBean)
        HttpEngine.getInstance(HttpService::class.java)
            .doHttpRequest(baseApi, object : HttpRequestListener<GalleryBaseModel<Boolean>>() {

                override fun onSuccess(result: GalleryBaseModel<Boolean>?, method: String?) {
                    // result?.data may be null; a successful delete then reports true rather than
                    // null.
                    responseCallBack.loadSuccess(result?.data ?: true)
                }

                override fun onError(e: Throwable?) {
                    responseCallBack.loadError(e)
                }

                override fun onFailed(result: GalleryBaseModel<Boolean>?, method: String?) {
                    responseCallBack.loadFail(result?.resHeader)
                }

                override fun onBefore() {
                    responseCallBack.before()
                }

                override fun onAfter() {
                    responseCallBack.after()
                }
            })
    }
}
