/*
 * Has no state of its own. getObservable just returns the Observable from HttpService.getSConfig,
 * so any two instances make the same call.
 */
package com.galmelix.client.httpApi.video;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * 视频相关参数的配置(点赞,收藏,评论)
 */
public class GetSConfigApi extends IGalleryBaseApi {
    @Override
    public Observable getObservable(HttpService service) {
        return service.getSConfig();
    }
}
