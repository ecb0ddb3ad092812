/*
 * Request with no fields or setup; getObservable returns whatever Observable
 * HttpService.pointsSign gives back.
 */
package com.galmelix.client.httpApi.points;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * 积分签到申请接口
 */
public class PointsSignApi extends IGalleryBaseApi {
    @Override
    public Observable getObservable(HttpService service) {
        return service.pointsSign();
    }
}
