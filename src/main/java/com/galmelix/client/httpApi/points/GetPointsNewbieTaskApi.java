/*
 * Request with no state of its own; getObservable returns the Observable that
 * HttpService.getPointsNewbieTask produces.
 */
package com.galmelix.client.httpApi.points;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

//新人任务
public class GetPointsNewbieTaskApi extends IGalleryBaseApi {

    @Override
    public Observable getObservable(HttpService service) {
        return service.getPointsNewbieTask();
    }
}
