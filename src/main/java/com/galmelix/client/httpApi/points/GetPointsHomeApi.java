/*
 * Request with no state of its own; getObservable just returns the Observable from
 * HttpService.getPointsHome.
 */
package com.galmelix.client.httpApi.points;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * 积分首页数据接口
 */
public class GetPointsHomeApi extends IGalleryBaseApi {

    @Override
    public Observable getObservable(HttpService service) {
        return service.getPointsHome();
    }
}
