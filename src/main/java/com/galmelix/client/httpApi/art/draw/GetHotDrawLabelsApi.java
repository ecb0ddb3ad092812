/*
 * Has no state; returns HttpService.getHotDrawLabels() directly, so one instance can serve any
 * number of calls.
 */
package com.galmelix.client.httpApi.art.draw;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * 获取热门画单标签.
 */
public class GetHotDrawLabelsApi extends IGalleryBaseApi {
    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.getHotDrawLabels();
    }
}
