/*
 * Pairs an id with new content text and hands both to HttpService.getModifyContentRequest on each
 * getObservable call.
 */
package com.galmelix.client.httpApi.user;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetModifyContentRequestApi extends IGalleryBaseApi {

    private String id;

    private String content;


    public GetModifyContentRequestApi(String id, String content) {
        this.id = id;
        this.content = content;
    }

    @Override
    public Observable getObservable(HttpService httpclient) {
        // content is forwarded exactly as given, with no trimming or length check here.
        return httpclient.getModifyContentRequest(id, content);
    }

}
