/*
 * Keeps uId and worksId, and getObservable returns HttpService.getMyGalleryList with them. No
 * field is read or changed anywhere else in the class.
 */
package com.galmelix.client.httpApi.atlas;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetMyGalleryListApi extends IGalleryBaseApi {

    private String uId;
    private String worksId;
    public GetMyGalleryListApi(String uId, String worksId) {
        this.uId = uId;
        this.worksId = worksId;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.getMyGalleryList(uId,worksId);
    }
}
