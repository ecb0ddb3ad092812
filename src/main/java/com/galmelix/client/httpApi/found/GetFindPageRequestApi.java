/*
 * No fields or constructor arguments; getObservable only delegates to
 * HttpService.getFindPageRequest and returns that Observable as is.
 */
package com.galmelix.client.httpApi.found;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetFindPageRequestApi extends IGalleryBaseApi {
    @Override
    public Observable getObservable(HttpService retrofit) {
        return retrofit.getFindPageRequest();
    }

}
