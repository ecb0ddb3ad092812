/*
 * Wraps one topic id and, on getObservable, hands it to HttpService.deleteTpoicItemRequest,
 * returning its Observable; the id is not checked here.
 */
package com.galmelix.client.httpApi.login;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 *  描述：删除主题
 */

public class DeleteTpoicItemRequestApi extends IGalleryBaseApi {
    private String topicId;

    public DeleteTpoicItemRequestApi(String topicId) {
        this.topicId = topicId;
    }

    @Override
    public Observable getObservable(HttpService service) {
        return service.deleteTpoicItemRequest(topicId);
    }
}
