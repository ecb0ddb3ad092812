/*
 * Stores a mac id and a plates string; getObservable forwards both to HttpService.setScreen and
 * returns its Observable, with no formatting of either value here.
 */
package com.galmelix.client.httpApi.jpush;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class SetScreenApi extends IGalleryBaseApi {
    private String macId;
    private String plates;

    public SetScreenApi(String macId, String plates) {
        this.macId = macId;
        this.plates = plates;
    }

    @Override
    public Observable getObservable(HttpService service) {
        return service.setScreen(macId,plates);
    }
}
