/*
 * Requests old-photo home data via HttpService.getOldPicHome; it holds no state, so each instance
 * issues the same call.
 */
package com.galmelix.client.httpApi.oldpic;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetHomeApi extends IGalleryBaseApi {

    public GetHomeApi() {

    }

    @Override
    public Observable getObservable(HttpService apiService) {
        return apiService.getOldPicHome();
    }
}
