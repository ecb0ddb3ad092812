/*
 * Cancels an enhancement task: the image string stored by the constructor is the only value sent,
 * passed to HttpService.cancelTask when getObservable builds the request.
 */
package com.galmelix.client.httpApi.oldpic;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * 取消老照片增强任务
 */
public class EnhanceCancelTaskApi extends IGalleryBaseApi {
    private String image;

    public EnhanceCancelTaskApi(String image) {
        this.image = image;
    }

    @Override
    public Observable getObservable(HttpService apiService) {
        return apiService.cancelTask(image);
    }

}
