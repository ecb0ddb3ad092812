/*
 * Sends a delete request for pushed content. The E2ParentContentDelBean given to the constructor
 * is stored by reference and handed to delPushList when getObservable builds the call.
 */
package com.galmelix.client.e2.http;

import com.galmelix.client.e2.bean.E2ParentContentDelBean;
import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class E2DelPushListApi extends IGalleryBaseApi {

    private E2ParentContentDelBean mE2ParentContentDelBean;

    public E2DelPushListApi(E2ParentContentDelBean mE2ParentContentDelBean) {
        this.mE2ParentContentDelBean = mE2ParentContentDelBean;
    }


    @Override
    public Observable getObservable(HttpService retrofit) {
        return retrofit.delPushList(mE2ParentContentDelBean);
    }
}
