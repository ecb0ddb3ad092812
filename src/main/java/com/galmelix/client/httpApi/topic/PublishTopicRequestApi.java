/*
 * Gathers eight string inputs for a new topic post (image and video strings, circle, product, text
 * content and share details) and sends them to HttpService.publishTopicRequest.
 */
package com.galmelix.client.httpApi.topic;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class PublishTopicRequestApi extends IGalleryBaseApi {
    private String uid;
    private String imgs;
    private String videos;
    private String circleId;
    private String productId;
    private String content;
    private String shareType;
    private String shareId;


    /**
     * imgs and videos are stored exactly as received, so any joining or encoding of several items
     * is up to the caller.
     */
    public PublishTopicRequestApi(String uid, String imgs, String videos, String circleId, String productId, String content, String shareType, String shareId) {
        this.uid = uid;
        this.imgs = imgs;
        this.videos = videos;
        this.circleId = circleId;
        this.productId = productId;
        this.content = content;
        this.shareType = shareType;
        this.shareId = shareId;
    }

    @Override
    public Observable getObservable(HttpService httpclient) {
        // The order must match the eight string parameters of the HttpService method, because a
        // swapped pair would still compile.
        return httpclient.publishTopicRequest(uid, imgs, videos, circleId, productId, content, shareType, shareId);
    }
}
