/*
 * Holds one goods class id and passes it to HttpService.mallGetGoodsSubCategoryList from
 * getObservable, returning the Observable that method produces.
 */
package com.galmelix.client.httpApi.mall;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class MallGetGoodsSubCategoryListApi  extends IGalleryBaseApi {

    private String goodsClassId;
    public MallGetGoodsSubCategoryListApi(String goodsClassId){
        this.goodsClassId=goodsClassId;
    }

    @Override
    public Observable getObservable(HttpService retrofit) {
        return retrofit.mallGetGoodsSubCategoryList(goodsClassId);
    }
}
