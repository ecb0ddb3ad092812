/*
 * Fetches the detail of one art work for a given user by passing the stored works id and user id,
 * in that order, to HttpService.getArtWorksDetailRequest.
 */
package com.galmelix.client.httpApi.art.art;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetArtWorksDetailRequestApi extends IGalleryBaseApi {
    private String worksId;
    private String uId;

    public GetArtWorksDetailRequestApi(String worksId, String uId) {
        this.worksId = worksId;
        this.uId = uId;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.getArtWorksDetailRequest(worksId, uId);
    }
}
