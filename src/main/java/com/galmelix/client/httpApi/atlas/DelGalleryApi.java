/*
 * Keeps uId and atlasId and, when getObservable is called, returns HttpService.delGallery for that
 * pair. Both strings are forwarded as given.
 */
package com.galmelix.client.httpApi.atlas;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class DelGalleryApi extends IGalleryBaseApi {
    private String uId;
    private String atlasId;

    public DelGalleryApi(String uId, String atlasId) {
        this.uId = uId;
        this.atlasId = atlasId;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.delGallery(uId,atlasId);
    }
}
