/*
 * Has no state; each getObservable call delegates to
 * HttpService.getHotMemberRecommendListRequest() with no arguments and returns its Observable.
 */
package com.galmelix.client.httpApi.hot;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 *  描述：推荐作家
 */

public class GetHotMemberRecommendListRequestApi extends IGalleryBaseApi {
    @Override
    public Observable getObservable(HttpService service) {
        return service.getHotMemberRecommendListRequest();
    }
}
