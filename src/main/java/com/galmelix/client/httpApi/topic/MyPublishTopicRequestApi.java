/*
 * Collects a user id and paging values for a user's published topics and forwards them to
 * HttpService.myPublishTopicRequest in constructor order.
 */
package com.galmelix.client.httpApi.topic;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class MyPublishTopicRequestApi extends IGalleryBaseApi {
    private String uid;
    private String pageNum;
    private String lastTimeDate;
    private String pageSize;

    public MyPublishTopicRequestApi(String uid, String pageNum, String lastTimeDate, String pageSize) {
        this.uid = uid;
        this.pageNum = pageNum;
        this.lastTimeDate = lastTimeDate;
        this.pageSize = pageSize;
    }

    @Override
    public Observable getObservable(HttpService httpclient) {
        // pageNum and lastTimeDate are both sent together, and this class makes no choice between
        // them.
        return httpclient.myPublishTopicRequest(uid, pageNum, lastTimeDate, pageSize);
    }
}
