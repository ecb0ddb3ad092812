/*
 * Carries one topic id and passes it to HttpService.getTopicDetailV2, returning that call's
 * Observable unchanged.
 */
package com.galmelix.client.httpApi.topic;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetTopicDetailV2Api extends IGalleryBaseApi {
    private String topicId;

    public GetTopicDetailV2Api(String topicId) {
        this.topicId = topicId;
    }

    @Override
    public Observable getObservable(HttpService httpclient) {
        // No check is made on topicId, so a null is forwarded as it is.
        return httpclient.getTopicDetailV2(topicId);
    }
}
