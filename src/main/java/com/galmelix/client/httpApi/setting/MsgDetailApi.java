/*
 * Request that keeps the id from its constructor and passes it to HttpService.msgDetail each time
 * getObservable is called.
 */
package com.galmelix.client.httpApi.setting;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class MsgDetailApi extends IGalleryBaseApi {

    private String id;

    public MsgDetailApi(String id){
        this.id = id;
    }

    @Override
    public Observable getObservable(HttpService service) {
        return service.msgDetail(id);
    }
}
