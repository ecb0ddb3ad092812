/*
 * Carries a sender id and a tag text through getters and setters, on top of whatever
 * BaseResponseModel declares; both fields stay null until set.
 */
package com.galmelix.client.bean.eventbean;

import com.galmelix.client.base.response.BaseResponseModel;

public class ChattingEventBusBean extends BaseResponseModel {
    private String senderId;
    private String tagTxt;

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getTagTxt() {
        return tagTxt;
    }

    public void setTagTxt(String tagTxt) {
        this.tagTxt = tagTxt;
    }
}
