/*
 * Keeps one id and returns the Observable from HttpService.imageInfoValidate(id); each
 * getObservable call asks the service again with the same id.
 */
package com.galmelix.client.httpApi.art.art;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * 校验艺术品信息
 */
public class ImageinfoValidateApi extends IGalleryBaseApi{

    public ImageinfoValidateApi(String id){
        this.id = id;
    }
    private String id;

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.imageInfoValidate(id);
    }
}
