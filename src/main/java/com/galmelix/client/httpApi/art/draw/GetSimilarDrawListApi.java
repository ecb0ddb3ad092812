/*
 * Stores lid and returns HttpService.getSimilarDrawList(lid) unchanged; nothing here checks lid,
 * so a null is passed on as is.
 */
package com.galmelix.client.httpApi.art.draw;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * 获取相似画单列表.
 */
public class GetSimilarDrawListApi extends IGalleryBaseApi{
    public GetSimilarDrawListApi(String lid) {
        this.lid = lid;
    }

    private String lid;
    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.getSimilarDrawList(lid);
    }
}
