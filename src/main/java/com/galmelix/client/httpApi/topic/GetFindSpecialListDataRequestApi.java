/*
 * Routes a list request by channel: channels "3" and "4" call getMoreRecommendSpecial, all others
 * call getFindSpecialListDataRequest, with the same three arguments either way.
 */
package com.galmelix.client.httpApi.topic;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetFindSpecialListDataRequestApi extends IGalleryBaseApi {
    private String channel;

    private String pageNumber;

    private String pageSize;

    public GetFindSpecialListDataRequestApi(String channel, String pageNumber, String pageSize) {
        this.channel = channel;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    @Override
    public Observable getObservable(HttpService httpclient) {
        // Calling equals on the literal means a null channel just takes the else branch, so "4"
        // goes to the recommend call and "2" does not.
        if ("3".equals(channel) || "4".equals(channel))
            return httpclient.getMoreRecommendSpecial(channel, pageNumber, pageSize);
        else
            return httpclient.getFindSpecialListDataRequest(channel, pageNumber, pageSize);
    }
}
