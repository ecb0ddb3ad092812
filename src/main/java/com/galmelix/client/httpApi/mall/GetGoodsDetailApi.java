/*
 * Keeps a goods id and an int type from construction and forwards both, in that order, to
 * HttpService.getGoodsDetail when getObservable is called.
 */
package com.galmelix.client.httpApi.mall;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetGoodsDetailApi extends IGalleryBaseApi {

    private String goodsId;
    private int type;

    public GetGoodsDetailApi(String goodsId,int type){
        this.goodsId=goodsId;
        this.type=type;
    }

    @Override
    public Observable getObservable(HttpService retrofit) {
        return retrofit.getGoodsDetail(goodsId, type);
    }
}
