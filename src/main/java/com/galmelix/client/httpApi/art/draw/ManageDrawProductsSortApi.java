/*
 * Sends a drawlist id and a pIds string, in that order, to HttpService.manageDrawProductsSort.
 * pIds is forwarded untouched, so the service gets whatever arrangement the caller builds into it.
 */
package com.galmelix.client.httpApi.art.draw;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * 画单管理其中的艺术品排序.
 */
public class ManageDrawProductsSortApi extends IGalleryBaseApi {
    public ManageDrawProductsSortApi(String drawlistId, String pIds) {
        this.drawlistId = drawlistId;
        this.pIds = pIds;
    }

    private String drawlistId;
    private String pIds;

    @Override
    public Observable getObservable(HttpService httpService) {
       return httpService.manageDrawProductsSort(drawlistId,pIds);
    }
}
