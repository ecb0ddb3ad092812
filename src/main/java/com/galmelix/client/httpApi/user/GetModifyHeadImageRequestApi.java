/*
 * Pairs an id with an image string and passes both to HttpService.getModifyHeadImageRequest,
 * returning its Observable.
 */
package com.galmelix.client.httpApi.user;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetModifyHeadImageRequestApi extends IGalleryBaseApi {

    private String id;

    /**
     * Held as a String rather than a File, so unlike the upload requests in this package no
     * multipart body is built.
     */
    private String image;


    public GetModifyHeadImageRequestApi(String id, String image) {
        this.id = id;
        this.image = image;
    }

    @Override
    public Observable getObservable(HttpService httpclient) {
        return httpclient.getModifyHeadImageRequest(id, image);
    }

}
