/*
 * Keeps one string named drawlists and passes it unchanged to HttpService.delDraw; the caller
 * forms that value before the constructor.
 */
package com.galmelix.client.httpApi.art.draw;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * 删除用户画单.
 */
public class DeleteDrawApi extends IGalleryBaseApi {

    public DeleteDrawApi(String drawlists) {
        this.drawlists = drawlists;
    }

    private String drawlists;

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.delDraw(drawlists);
    }
}
