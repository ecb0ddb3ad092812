/*
 * Request with no fields; getObservable returns HttpService.getPointsPopUpBean's Observable
 * unchanged, calling the service again on every call.
 */
package com.galmelix.client.httpApi.points;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

//弹窗
public class GetPointsPopUpApi extends IGalleryBaseApi {

    @Override
    public Observable getObservable(HttpService service) {
        return service.getPointsPopUpBean();
    }
}
