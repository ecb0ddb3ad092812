/*
 * Request with no state and an explicit empty constructor; getObservable returns the Observable
 * from HttpService.noticeGet.
 */
package com.galmelix.client.httpApi.setting;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * 获取推送开关
 */
public class NoticeGetApi extends IGalleryBaseApi {

    public NoticeGetApi(){}
    @Override
    public Observable getObservable(HttpService service) {
        return service.noticeGet();
    }
}
