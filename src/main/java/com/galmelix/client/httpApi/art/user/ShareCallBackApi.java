/*
 * Stores a thingId and a type string, and getObservable forwards both to HttpService.shareCallBack
 * and returns that Observable. Neither value is checked.
 */
package com.galmelix.client.httpApi.art.user;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class ShareCallBackApi extends IGalleryBaseApi {

    private String thingId;
    private String type;

    public ShareCallBackApi(String thingId, String type) {
        this.thingId = thingId;
        this.type = type;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.shareCallBack(thingId,type);
    }
}
