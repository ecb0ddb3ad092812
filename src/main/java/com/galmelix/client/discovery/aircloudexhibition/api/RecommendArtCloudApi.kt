package com.galmelix.client.discovery.aircloudexhibition.api

import com.galmelix.client.httpApi.HttpService
import com.galmelix.client.httpApi.IGalleryBaseApi
import io.reactivex.Observable

/**
 * Wraps the parameterless recommended art cloud request from HttpService as an API object.
 */
class RecommendArtCloudApi : IGalleryBaseApi() {

    public override fun getObservable(httpService: HttpService): Observable<*> {

        return httpService.recommendArtCloud;
    }

}
