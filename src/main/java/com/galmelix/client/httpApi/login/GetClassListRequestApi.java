/*
 * Has no fields; getObservable returns HttpService.getClassListRequest() directly, so every
 * instance makes the same call.
 */
package com.galmelix.client.httpApi.login;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetClassListRequestApi extends IGalleryBaseApi {

    @Override
    public Observable getObservable(HttpService service) {
        return service.getClassListRequest();
    }
}
