/*
 * Submits feedback: a user id and the feedback text are stored and forwarded unchanged to
 * HttpService.setSubmitFeedbackRequest, with the user id first.
 */
package com.galmelix.client.httpApi.user;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * 意见反馈
 */
public class SetSubmitFeedbackRequestApi extends IGalleryBaseApi {

    private String uId;
    private String content;

    /**
     * Neither value is checked here, so an empty content string is sent as is.
     */
    public SetSubmitFeedbackRequestApi(String uId, String content) {
        this.uId = uId;
        this.content = content;
    }

    @Override
    public Observable getObservable(HttpService service) {
        return service.setSubmitFeedbackRequest(uId,content);
    }
}
