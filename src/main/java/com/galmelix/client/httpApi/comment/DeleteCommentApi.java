/*
 * Carries a comment id and type for a delete-comment call; getObservable passes id and then type
 * to HttpService.deleteComment and returns its Observable.
 */
package com.galmelix.client.httpApi.comment;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class DeleteCommentApi extends IGalleryBaseApi {

    private String id;
    private String type;

    public DeleteCommentApi(String id, String type) {
        this.id = id;
        this.type = type;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.deleteComment(id,type);
    }
}
