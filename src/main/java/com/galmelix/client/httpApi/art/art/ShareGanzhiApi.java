/*
 * Takes no input; getObservable only returns what HttpService.shareGanzhi() yields, so any
 * instance behaves the same as another.
 */
package com.galmelix.client.httpApi.art.art;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class ShareGanzhiApi extends IGalleryBaseApi{

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.shareGanzhi();
    }
}
