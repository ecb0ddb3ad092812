/*
 * Holds a topic id and a like flag string, and forwards both to HttpService.praiseTpoicItemRequest
 * when getObservable is called.
 */
package com.galmelix.client.httpApi.login;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 *  描述：点赞主题
 */

public class PraiseTpoicItemRequestApi extends IGalleryBaseApi {
    private String topicId;
    /**
     * Kept as text and not interpreted here; the caller chooses its value and it is sent as given.
     */
    private String isLik;

    public PraiseTpoicItemRequestApi(String topicId, String isLik) {
        this.topicId = topicId;
        this.isLik = isLik;
    }

    @Override
    public Observable getObservable(HttpService service) {
        return service.praiseTpoicItemRequest(topicId, isLik);
    }
}
