/*
 * Parameterless request whose observable comes from HttpService.bigimageValidate. The empty
 * constructor sets no state, so every instance builds the same call.
 */
package com.galmelix.client.httpApi.art.art;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class BigimageValidateApi extends IGalleryBaseApi {
    public BigimageValidateApi() {
        
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.bigimageValidate();
    }
}
