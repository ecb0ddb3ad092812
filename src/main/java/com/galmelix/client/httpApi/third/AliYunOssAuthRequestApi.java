/*
 * Request holding the uId and type strings; getObservable forwards both, uId first, to
 * HttpService.aliYunOssAuthRequest and returns its Observable.
 */
package com.galmelix.client.httpApi.third;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class AliYunOssAuthRequestApi extends IGalleryBaseApi {

    private String uId;
    private String type;

    public AliYunOssAuthRequestApi(String uId,String type){
        this.uId = uId;
        this.type = type;
    }
    @Override
    public Observable getObservable(HttpService service) {
        return service.aliYunOssAuthRequest(uId,type);
    }
}
