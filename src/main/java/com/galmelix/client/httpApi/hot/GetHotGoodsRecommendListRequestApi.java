/*
 * Takes no input; getObservable simply returns HttpService.getHotGoodsRecommendListRequest(), so
 * every instance makes the same call.
 */
package com.galmelix.client.httpApi.hot;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetHotGoodsRecommendListRequestApi extends IGalleryBaseApi {
    @Override
    public Observable getObservable(HttpService service) {
        return service.getHotGoodsRecommendListRequest();
    }
}
