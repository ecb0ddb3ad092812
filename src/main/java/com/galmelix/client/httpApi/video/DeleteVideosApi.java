/*
 * Deletes videos: a single string of video ids is stored by the constructor and handed unchanged
 * to HttpService.deleteVideos.
 */
package com.galmelix.client.httpApi.video;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * 删除视频接口
 */
public class DeleteVideosApi extends IGalleryBaseApi {

    private String videoIds;

    public DeleteVideosApi(String videoIds) {
        this.videoIds = videoIds;
    }


    @Override
    public Observable getObservable(HttpService service) {
        return service.deleteVideos(videoIds);
    }
}
