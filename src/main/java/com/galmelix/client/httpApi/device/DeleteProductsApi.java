/*
 * Describes a product deletion on a device and always calls
 * HttpService.deleteProductsAndUpdataRemote with four values, whichever constructor was used.
 */
package com.galmelix.client.httpApi.device;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class DeleteProductsApi extends IGalleryBaseApi {

    private String macId;
    private String drawId;
    private String pId;
    private String vIds;

    /**
     * Leaves vIds unset, so it is passed to the service as null.
     */
    public DeleteProductsApi(String macId, String drawId, String pId) {
        this.macId = macId;
        this.drawId = drawId;
        this.pId = pId;
    }

    /**
     * Also supplies vIds, which is sent as the fourth argument alongside the mac, draw and product
     * ids.
     */
    public DeleteProductsApi(String macId, String drawId, String pId, String vIds) {
        this.macId = macId;
        this.drawId = drawId;
        this.pId = pId;
        this.vIds = vIds;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.deleteProductsAndUpdataRemote(macId,drawId,pId,vIds);
    }
}
