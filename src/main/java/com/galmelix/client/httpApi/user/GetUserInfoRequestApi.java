/*
 * Holds a single uid and returns HttpService.getUserInfoRequest(uid) when an Observable is asked
 * for.
 */
package com.galmelix.client.httpApi.user;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetUserInfoRequestApi extends IGalleryBaseApi {

    private String uid;

    public GetUserInfoRequestApi(String uid) {
        this.uid = uid;
    }

    @Override
    public Observable getObservable(HttpService httpclient) {
        // The uid is passed as given, with no null check.
        return httpclient.getUserInfoRequest(uid);
    }
}
