/*
 * Wraps a userset request keyed by one user id, which getObservable passes unchanged to
 * HttpService.getUsersetRequest before returning its Observable.
 */
package com.galmelix.client.httpApi.device;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetUsersetRequestApi extends IGalleryBaseApi {

    private String uId;

    public GetUsersetRequestApi(String uId) {
        this.uId = uId;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.getUsersetRequest(uId);
    }
}
