/*
 * Fetches a ranking list: it stores a ranking type and a dimension string and passes both
 * unchanged, type first, to HttpService.getRankListDataRequest.
 */
package com.galmelix.client.httpApi.work;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetRankListDataRequestApi extends IGalleryBaseApi {

    private String type ;//排行榜类型 1.点赞 2.购买 3. 下载
    private String dimension ;

    public GetRankListDataRequestApi(String type, String dimension) {
        this.type = type;
        this.dimension = dimension;
    }

    @Override
    public Observable getObservable(HttpService service) {
        return service.getRankListDataRequest(type,dimension);
    }
}
