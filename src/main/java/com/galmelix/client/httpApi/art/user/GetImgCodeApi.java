/*
 * Keeps the phone string given at construction and passes it to HttpService.getImgCode when
 * getObservable is called, returning that Observable to the caller.
 */
package com.galmelix.client.httpApi.art.user;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetImgCodeApi extends IGalleryBaseApi {

    private String phone;

    public GetImgCodeApi(String phone) {
        this.phone = phone;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.getImgCode(phone);
    }
}
