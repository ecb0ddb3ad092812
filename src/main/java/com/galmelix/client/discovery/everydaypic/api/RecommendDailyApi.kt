/*
 * Builds the paged daily recommendation request: getObservable passes the page number and page
 * size strings to HttpService.getRecommendDaily unchanged.
 */
package com.galmelix.client.discovery.everydaypic.api

import com.galmelix.client.httpApi.HttpService
import com.galmelix.client.httpApi.IGalleryBaseApi

import io.reactivex.Observable

class RecommendDailyApi constructor(val pageNum: String,val pageSize:String) : IGalleryBaseApi() {

    override fun getObservable(
        httpService: HttpService
    ): Observable<*> {
        return httpService.getRecommendDaily(pageNum,pageSize)
    }
}
