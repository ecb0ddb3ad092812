/*
 * Chooses between two list calls by channel: channels "3" and "4" go to getMoreRecommendActivity,
 * and every other channel, null included, goes to getActivityList.
 */
package com.galmelix.client.httpApi.topic;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetActivityListApi extends IGalleryBaseApi {
    private String channel;
    private String pageNumber;
    private String pageSize;

    public GetActivityListApi(String channel, String pageNumber, String pageSize) {
        this.channel = channel;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    @Override
    public Observable getObservable(HttpService httpclient) {
        // Calling equals on the literal keeps a null channel from throwing, so channel "1" or null
        // simply takes the else branch.
        if ("4".equals(channel) || "3".equals(channel))
            return httpclient.getMoreRecommendActivity(channel, pageNumber, pageSize);
        else
            return httpclient.getActivityList(channel, pageNumber, pageSize);
    }
}
