package com.galmelix.client.httpApi.feedback;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * Submits a rating (score) and text on a feedback prompt (id) about a work or item (tId, type);
 * ifShareToCircle "1" also shares it to the circle.
 */
public class FeedbackApi extends IGalleryBaseApi {

    String content;
    String id;
    String ifShareToCircle;
    String score;
    String tId;
    String type;

    public FeedbackApi(String content, String id, String ifShareToCircle, String score, String tId, String type) {
        this.content = content;
        this.id = id;
        this.ifShareToCircle = ifShareToCircle;
        this.score = score;
        this.tId = tId;
        this.type = type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIfShareToCircle() {
        return ifShareToCircle;
    }

    public void setIfShareToCircle(String ifShareToCircle) {
        this.ifShareToCircle = ifShareToCircle;
    }

    public void setScore(String score) {
        this.score = score;
    }

    @Override
    public Observable getObservable(HttpService retrofit) {
        return retrofit.submitFeedback(content, id, ifShareToCircle, score, tId, type);
    }
}
