package com.galmelix.client.httpApi.pay;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * The order page of a paid item (type, thing id): price, points and the works it holds.
 */
public class GetDrawChoosePicsPayInfoApi extends IGalleryBaseApi {

    private String type;
    private String thingId;

    public GetDrawChoosePicsPayInfoApi(String type, String thingId) {
        this.type = type;
        this.thingId = thingId;
    }

    @Override
    public Observable getObservable(HttpService apiService) {
        return apiService.getDrawChoosePicsPayInfo(type, thingId);
    }

}
