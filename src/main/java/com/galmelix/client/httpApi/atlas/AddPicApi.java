/*
 * Holds uId, aId and pids, and getObservable returns HttpService.addPic with them in that order.
 */
package com.galmelix.client.httpApi.atlas;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class AddPicApi extends IGalleryBaseApi {
    private String uId;
    private String aId;
    /**
     * A single string that this class does not split or count, so its format is set by the caller.
     */
    private String pids;

    public AddPicApi(String uId, String aId, String pids) {
        this.uId = uId;
        this.aId = aId;
        this.pids = pids;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.addPic(uId,aId,pids);
    }
}
