/*
 * Carries the type, rid and deleted values for one save-block request, and getObservable forwards
 * them unchanged and in that order to HttpService.saveBlock, returning its Observable.
 */
package com.galmelix.client.httpApi.block;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class SaveBlockApi extends IGalleryBaseApi {
    private int type;
    private String rid;
    private int deleted;

    public SaveBlockApi(int type, String rid, int deleted) {
        this.type = type;
        this.rid = rid;
        this.deleted = deleted;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.saveBlock(type,rid,deleted);
    }
}
