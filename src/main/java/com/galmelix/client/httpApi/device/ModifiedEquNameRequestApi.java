/*
 * Carries a device mac id, user id, new title and type for changing a device title; getObservable
 * forwards all four, mac id first, to HttpService.modifiedEquNameRequest.
 */
package com.galmelix.client.httpApi.device;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class ModifiedEquNameRequestApi extends IGalleryBaseApi {

    private String macId;
    private String uId;
    private String title;
    private String type;

    public ModifiedEquNameRequestApi(String macId, String uId, String title, String type) {
        this.macId = macId;
        this.uId = uId;
        this.title = title;
        this.type = type;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.modifiedEquNameRequest(macId,uId,title,type);
    }
}
