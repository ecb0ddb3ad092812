/*
 * Sends a product id string and a drawlist id to HttpService.addProductToDraw. The constructor
 * takes pIds first, the reverse of DeleteProductsFromDrawApi, and both are strings, so a swap
 * compiles without warning.
 */
package com.galmelix.client.httpApi.art.draw;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * 将多个产品加入画单.
 */
public class AddProductToDrawApi extends IGalleryBaseApi {

    public AddProductToDrawApi(String pIds, String drawlistId) {
        this.pIds = pIds;
        this.drawlistId = drawlistId;
    }

    private String pIds;
    private String drawlistId;

    @Override
    public Observable getObservable(HttpService httpService) {
       return httpService.addProductToDraw(pIds,drawlistId);
    }
}
