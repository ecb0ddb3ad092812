/*
 * Holds a user id and a string of work ids for removing collected works; getObservable passes both
 * unchanged to the HttpService call that builds the deletion request.
 */
package com.galmelix.client.httpApi.work;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * 删除我的收藏
 */

public class SetDeleteMycollectRequestApi extends IGalleryBaseApi {
    private String uId;
    private String worksIds;

    public SetDeleteMycollectRequestApi(String uId, String worksIds) {
        this.uId = uId;
        this.worksIds = worksIds;
    }

    @Override
    public Observable getObservable(HttpService retrofit) {
        return retrofit.setDeleteMycollectRequest(uId, worksIds);
    }
}
