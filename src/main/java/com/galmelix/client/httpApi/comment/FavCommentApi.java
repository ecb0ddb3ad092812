/*
 * Stores an id, a type and an isLike value for a comment favourite call and forwards all three, in
 * that order and unchanged, to HttpService.favComment from getObservable.
 */
package com.galmelix.client.httpApi.comment;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class FavCommentApi extends IGalleryBaseApi {

    private String id;
    private String type;
    private String isLike;

    public FavCommentApi(String id, String type, String isLike) {
        this.id = id;
        this.type = type;
        this.isLike = isLike;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.favComment(id,type,isLike);
    }

}
