/*
 * Pushes videos to devices: a string of device ids and a string of video ids are stored by the
 * constructor and passed, devices first, to HttpService.pushVideo.
 */
package com.galmelix.client.httpApi.work;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * 描述:推送视频接口
 */
public class PushVideoRequestApi extends IGalleryBaseApi {

    private String macIds ;
    private String vIds ;

    public PushVideoRequestApi(String macIds, String vIds) {
        this.macIds = macIds;
        this.vIds = vIds;
    }

    @Override
    public Observable getObservable(HttpService service) {
        return service.pushVideo(macIds, vIds);
    }
}
