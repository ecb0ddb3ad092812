/*
 * Keeps a single int type and passes it to HttpService.closeConfirmEquip when getObservable is
 * called, returning that call's Observable unchanged.
 */
package com.galmelix.client.httpApi.device;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class CloseConfirmEquipApi extends IGalleryBaseApi {

    private int type;

    public CloseConfirmEquipApi(int type) {
        this.type = type;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.closeConfirmEquip(type);
    }
}
