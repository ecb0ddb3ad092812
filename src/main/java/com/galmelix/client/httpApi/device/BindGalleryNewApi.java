/*
 * Holds the user id, device mac id, title and type for a device bind request; getObservable sends
 * them in that order to HttpService.deviceBindGalleryNew and returns its Observable.
 */
package com.galmelix.client.httpApi.device;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class BindGalleryNewApi extends IGalleryBaseApi {

    private String uId;
    private String macId;
    private String title;
    private String type;


    public BindGalleryNewApi(String uId, String macId, String title, String type) {
        this.uId = uId;
        this.macId = macId;
        this.title = title;
        this.type = type;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.deviceBindGalleryNew(uId,macId,title,type);
    }
}
