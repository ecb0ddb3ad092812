/*
 * Supplies the HTTP layer with the observable it reads from the service's workProgress property.
 */
package com.galmelix.client.mine.over4k.api

import com.galmelix.client.httpApi.HttpService
import com.galmelix.client.httpApi.IGalleryBaseApi

import io.reactivex.Observable

class Over4kProgressApi : IGalleryBaseApi() {
    override fun getObservable(httpService: HttpService): Observable<*> {
        return httpService.workProgress
    }
}
