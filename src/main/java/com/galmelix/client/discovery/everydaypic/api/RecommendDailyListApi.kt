/*
 * Builds the paged daily recommendation list request for one group: getObservable forwards the
 * page number, page size and group name unchanged to HttpService.getRecommendDailyList.
 */
package com.galmelix.client.discovery.everydaypic.api

import com.galmelix.client.httpApi.HttpService
import com.galmelix.client.httpApi.IGalleryBaseApi

import io.reactivex.Observable

class RecommendDailyListApi constructor(val pageNum: String,val pageSize:String,val groupName:String) : IGalleryBaseApi() {

    override fun getObservable(
        httpService: HttpService
    ): Observable<*> {
        return httpService.getRecommendDailyList(pageNum,pageSize,groupName)
    }
}
