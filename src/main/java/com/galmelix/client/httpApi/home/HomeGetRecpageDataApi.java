/*
 * Stores uId and pageNumber as strings and passes them, in that order, to
 * HttpService.getHomeRecPageData whenever getObservable runs.
 */
package com.galmelix.client.httpApi.home;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class HomeGetRecpageDataApi extends IGalleryBaseApi {

    private String uId;
    private String pageNumber;

    public HomeGetRecpageDataApi(String uId, String pageNumber) {
        this.uId = uId;
        this.pageNumber = pageNumber;
    }

    @Override
    public Observable getObservable(HttpService retrofit) {
        // No null or empty check is made on either value.
        return retrofit.getHomeRecPageData(uId,pageNumber);
    }

}
