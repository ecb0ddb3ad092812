/*
 * A request without parameters: getObservable returns the observable from
 * HttpService.getRecommendDailyTodayInfo as it is.
 */
package com.galmelix.client.discovery.everydaypic.api

import com.galmelix.client.httpApi.HttpService
import com.galmelix.client.httpApi.IGalleryBaseApi

import io.reactivex.Observable

class RecommendDailyTodayInfoApi constructor() : IGalleryBaseApi() {

    override fun getObservable(
        httpService: HttpService
    ): Observable<*> {
        return httpService.getRecommendDailyTodayInfo()
    }
}
