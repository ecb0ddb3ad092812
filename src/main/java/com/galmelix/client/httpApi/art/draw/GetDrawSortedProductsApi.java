/*
 * Takes one drawlist id and returns HttpService.getDrawSortedProducts(drawlistId) unchanged;
 * ManageDrawProductsSortApi takes the same id plus a pIds string.
 */
package com.galmelix.client.httpApi.art.draw;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * 获取画单产品排序.
 */
public class GetDrawSortedProductsApi extends IGalleryBaseApi {
    public GetDrawSortedProductsApi(String drawlistId) {
        this.drawlistId = drawlistId;
    }

    private String drawlistId;

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.getDrawSortedProducts(drawlistId);
    }
}
