/*
 * Requests one page of "more" art cloud items from HttpService, filtered by a label id and type,
 * with the page number and size passed as strings.
 */
package com.galmelix.client.discovery.aircloudexhibition.api

import com.galmelix.client.httpApi.HttpService
import com.galmelix.client.httpApi.IGalleryBaseApi
import io.reactivex.Observable

class MoreArtCloudApi constructor(
    val labelId:String,val pageNumber:String,val pageSize:String,val type:String
) : IGalleryBaseApi() {

    override fun getObservable(httpService: HttpService): Observable<*> {
        return httpService.getMoreArtCloud(labelId,pageNumber,pageSize,type)
    }
}
