/*
 * Carries no parameters; getObservable returns whatever Observable HttpService.readTopic yields
 * for the service passed in, each time.
 */
package com.galmelix.client.httpApi.discovery;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class ReadTopicApi extends IGalleryBaseApi {
    @Override
    public Observable getObservable(HttpService retrofit) {
        return retrofit.readTopic();
    }
}
