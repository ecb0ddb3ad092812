/*
 * Carries a new comment's type, content, target id and parentId, and getObservable forwards them
 * in that order to HttpService.submitComment, returning its Observable.
 */
package com.galmelix.client.httpApi.comment;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class SubmitCommentApi extends IGalleryBaseApi {

    private String type;
    private String content;
    private String id;
    private String parentId;

    /**
     * Each value is stored as given, including null; nothing is checked here before the call.
     */
    public SubmitCommentApi(String type, String content, String id, String parentId) {
        this.type = type;
        this.content = content;
        this.id = id;
        this.parentId = parentId;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.submitComment(type,content,id,parentId);
    }
}
