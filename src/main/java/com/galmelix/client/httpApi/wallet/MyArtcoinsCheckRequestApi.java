/*
 * Reconciles artcoins: the constructor stores a user id and a serial string, and getObservable
 * forwards them, user id first, to HttpService.myArtcoinsCheckRequest.
 */
package com.galmelix.client.httpApi.wallet;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class MyArtcoinsCheckRequestApi extends IGalleryBaseApi {

    private String uId;
    private String serial;

    public MyArtcoinsCheckRequestApi(String uId, String serial) {
        this.uId=uId;
        this.serial=serial;
    }

    @Override
    public Observable getObservable(HttpService service) {
        return service.myArtcoinsCheckRequest(uId,serial);
    }
}
