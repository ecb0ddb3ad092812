/*
 * Keeps a user id, sender and receiver ids, a page number, a last-time value and a page size, and
 * passes all six in that order to HttpService.chatRoomDetailListRequest when getObservable runs.
 */
package com.galmelix.client.httpApi.login;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 *  描述：聊天详情
 */

public class ChatRoomDetailListRequestApi extends IGalleryBaseApi {
    private String uid;
    private String senderId;
    private String reciverId;
    private String pageNum;
    /**
     * Travels alongside pageNum and is passed through untouched, so its format is whatever the
     * caller and the service agree on.
     */
    private String lastTimeDate;
    private String pageSize;

    public ChatRoomDetailListRequestApi(String uid, String senderId, String reciverId, String pageNum, String lastTimeDate, String pageSize) {
        this.uid = uid;
        this.senderId = senderId;
        this.reciverId = reciverId;
        this.pageNum = pageNum;
        this.lastTimeDate = lastTimeDate;
        this.pageSize = pageSize;
    }

    @Override
    public Observable getObservable(HttpService service) {
        return service.chatRoomDetailListRequest(uid, senderId, reciverId, pageNum, lastTimeDate, pageSize);
    }
}
