/*
 * Passes a drawlist id and a product id string, in that order, to
 * HttpService.deleteProductsFromDraw and returns its Observable.
 */
package com.galmelix.client.httpApi.art.draw;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * 画单中删除艺术品.
 */
public class DeleteProductsFromDrawApi extends IGalleryBaseApi {
    /**
     * The order here is drawlistId then pIds, the reverse of AddProductToDrawApi, and a swap would
     * still compile.
     */
    public DeleteProductsFromDrawApi(String drawlistId, String pIds) {
        this.drawlistId = drawlistId;
        this.pIds = pIds;
    }

    private String drawlistId;
    private String pIds;

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.deleteProductsFromDraw(drawlistId,pIds);
    }
}
