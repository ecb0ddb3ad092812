package com.galmelix.client.httpApi.pay;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * Places the order for a paid item (type, thing id) and returns its payment details.
 */
public class GetDrawChoosePicsTryPayApi extends IGalleryBaseApi {

    private String type;
    private String thingId;

    public GetDrawChoosePicsTryPayApi(String type, String thingId) {
        this.type = type;
        this.thingId = thingId;
    }

    @Override
    public Observable getObservable(HttpService apiService) {
        return apiService.getDrawChoosePicsTryPay(type, thingId);
    }

}
