/*
 * Bundles a type id, topic id, content text and entity type, and on getObservable passes them in
 * that order to HttpService.accuseTpoicItemRequest, returning its Observable.
 */
package com.galmelix.client.httpApi.login;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 *  描述：举报主题
 */

public class AccuseTpoicItemRequestApi extends IGalleryBaseApi {

    private String typeId;
    private String topicId;
    /**
     * Free text from the caller; its length and emptiness are not checked here before the request
     * is built.
     */
    private String content;
    private String entityType;

    public AccuseTpoicItemRequestApi(String typeId, String topicId, String content, String entityType) {
        this.typeId = typeId;
        this.topicId = topicId;
        this.content = content;
        this.entityType = entityType;
    }

    @Override
    public Observable getObservable(HttpService service) {
        return service.accuseTpoicItemRequest(typeId, topicId, content, entityType);
    }
}
