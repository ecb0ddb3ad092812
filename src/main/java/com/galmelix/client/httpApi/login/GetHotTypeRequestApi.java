/*
 * Stateless; each getObservable call delegates to HttpService.getHotTypeRequest() with no
 * arguments and returns its Observable.
 */
package com.galmelix.client.httpApi.login;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 *  描述：获取热度
 */

public class GetHotTypeRequestApi extends IGalleryBaseApi {
    @Override
    public Observable getObservable(HttpService service) {
        return service.getHotTypeRequest();
    }
}
