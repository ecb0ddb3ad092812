/*
 * Stores uId, dids and aId, and getObservable returns HttpService.delGalleryProduct with them.
 */
package com.galmelix.client.httpApi.atlas;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class DelGalleryProductApi extends IGalleryBaseApi {

    private String uId;
    private String dids;
    private String aId;

    /**
     * Note the order: dids comes before aId here, unlike AddPicApi, which takes aId before pids.
     */
    public DelGalleryProductApi(String uId, String dids, String aId) {
        this.uId = uId;
        this.dids = dids;
        this.aId = aId;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.delGalleryProduct(uId,dids,aId);
    }
}
