/*
 * Holds a device mac id and a vids string for a video deletion; getObservable passes both to
 * HttpService.deleteVideoAndUpdateRemote and returns its Observable.
 */
package com.galmelix.client.httpApi.device;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class DeletePushVideosApi extends IGalleryBaseApi {


    private String macId;
    private String vids;

    public DeletePushVideosApi(String macId, String vids) {
        this.macId = macId;
        this.vids = vids;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.deleteVideoAndUpdateRemote(macId,vids);
    }
}
