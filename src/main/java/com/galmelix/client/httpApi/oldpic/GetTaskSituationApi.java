/*
 * Requests task execution status through HttpService.getTaskSituation; there are no parameters, so
 * each instance produces the same request.
 */
package com.galmelix.client.httpApi.oldpic;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * 任务执行情况
 */
public class GetTaskSituationApi extends IGalleryBaseApi {


    public GetTaskSituationApi() {
    }

    @Override
    public Observable getObservable(HttpService apiService) {
        return apiService.getTaskSituation();
    }
}
