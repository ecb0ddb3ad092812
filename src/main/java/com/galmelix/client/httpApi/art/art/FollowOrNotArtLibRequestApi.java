/*
 * Sends a museum id, a user id and an operator string to HttpService.followOrNotArtLibRequest. No
 * branching happens here; the operator string is forwarded as is, together with the two ids.
 */
package com.galmelix.client.httpApi.art.art;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class FollowOrNotArtLibRequestApi extends IGalleryBaseApi {
    private String museumId;
    private String uId;
    private String operator;

    public FollowOrNotArtLibRequestApi(String museumId, String uId, String operator) {
        this.museumId = museumId;
        this.uId = uId;
        this.operator = operator;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.followOrNotArtLibRequest(museumId, uId, operator);
    }
}
