/*
 * Requests the equipment list for one user through getE2EquipmentList. It passes the caller's user
 * id and filter flag, plus a type that the constructor always sets to "1".
 */
package com.galmelix.client.e2.http;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class E2BindEquListApi extends IGalleryBaseApi {
    private String uId;
    private String type;
    private String ifOnlyE2;

    public E2BindEquListApi(String uId,String ifOnlyE2){
        this.uId = uId;
        this.ifOnlyE2 = ifOnlyE2;
        //type默认传1
        this.type = "1";

    }

    @Override
    public Observable getObservable(HttpService retrofit) {
        return retrofit.getE2EquipmentList(uId,type,ifOnlyE2);
    }
}
