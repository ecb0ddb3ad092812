/*
 * Builds the photography-and-illustration request by passing the channel supplied at construction
 * to HttpService.getPhotographyAndIllustration.
 */
package com.galmelix.client.httpApi.art.art;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class ArtGetPhotographyAndIllustrationApi extends IGalleryBaseApi {
    /**
     * Fixed after construction, so each getObservable call queries the same channel.
     */
    private String channel;
    public ArtGetPhotographyAndIllustrationApi(String channel) {
        this.channel = channel;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.getPhotographyAndIllustration(channel);
    }
}
