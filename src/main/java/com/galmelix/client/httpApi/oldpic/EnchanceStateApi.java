/*
 * Queries enhancement task state: the pids string given at construction is passed unchanged to
 * HttpService.enhanceState when getObservable is called.
 */
package com.galmelix.client.httpApi.oldpic;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * 老照片增强状态查询
 */
public class EnchanceStateApi extends IGalleryBaseApi {

    private String pids;

    public EnchanceStateApi(String pids) {
        this.pids = pids;
    }

    @Override
    public Observable getObservable(HttpService apiService) {
        return apiService.enhanceState(pids);
    }

}
