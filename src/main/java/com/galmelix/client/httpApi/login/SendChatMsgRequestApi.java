/*
 * Stores sender id, receiver id, message content and a type, and hands them in that order to
 * HttpService.sendChatMsgRequest on getObservable, returning its Observable.
 */
package com.galmelix.client.httpApi.login;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class SendChatMsgRequestApi extends IGalleryBaseApi {

    private String senderId;
    private String reciverId;
    /**
     * Sent exactly as given; nothing in this class trims or limits it.
     */
    private String content;
    private String type;

    public SendChatMsgRequestApi(String senderId, String reciverId, String content, String type) {
        this.senderId = senderId;
        this.reciverId = reciverId;
        this.content = content;
        this.type = type;
    }

    @Override
    public Observable getObservable(HttpService service) {
        return service.sendChatMsgRequest(senderId, reciverId, content, type);
    }
}
