/*
 * Stores four strings and hands them to HttpService.deviceBindGalleryNew from getObservable,
 * returning its Observable.
 */
package com.galmelix.client.httpApi.login;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class AddEquipmentRequestApi extends IGalleryBaseApi {

    private String uId;
    private String title;
    private String type;
    private String macId;

    public AddEquipmentRequestApi(String uId, String title, String type, String macId) {
        this.uId = uId;
        this.title = title;
        this.type = type;
        this.macId = macId;
    }

    @Override
    public Observable getObservable(HttpService service) {
        // The argument order differs from the constructor: macId moves to second place, ahead of
        // title and type, so reordering parameters on either side must keep this mapping.
        return service.deviceBindGalleryNew(uId, macId, title, type);
    }
}
