/*
 * Holds a user id and a circle id for a focus-community request; getObservable forwards both, uid
 * first, to HttpService.getFocusCommunityRequest and returns the Observable it gives back.
 */
package com.galmelix.client.httpApi.circle;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetFocusCommunityRequestApi extends IGalleryBaseApi {

    private String uid;
    private String circleId;

    public GetFocusCommunityRequestApi(String uid, String circleId) {
        this.uid = uid;
        this.circleId = circleId;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.getFocusCommunityRequest(uid,circleId);
    }
}
