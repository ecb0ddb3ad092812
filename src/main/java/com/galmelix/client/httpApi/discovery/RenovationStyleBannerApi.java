/*
 * Stores two int ids from the constructor and, on getObservable, passes them in that order to
 * HttpService.renovationStyleBanner.
 */
package com.galmelix.client.httpApi.discovery;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class RenovationStyleBannerApi extends IGalleryBaseApi {
    /**
     * Private and set only by the constructor, so repeated getObservable calls reuse the same
     * pair.
     */
    private int renovationId;
    private int renovationStyleBannerId;

    public RenovationStyleBannerApi(int renovationId, int renovationStyleBannerId) {
        this.renovationId = renovationId;
        this.renovationStyleBannerId = renovationStyleBannerId;
    }

    @Override
    public Observable getObservable(HttpService retrofit) {
        return retrofit.renovationStyleBanner(renovationId,renovationStyleBannerId);
    }

}
