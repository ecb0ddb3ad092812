/*
 * Carries a tag text, an id and a comms value, all as Strings behind getters and setters. Because
 * comms is a String, no numeric check happens here.
 */
package com.galmelix.client.bean.eventbean;

import com.galmelix.client.base.response.BaseResponseModel;

public class CommentNumsEventBusBean extends BaseResponseModel {
    private String tagTxt;
    private String comms;
    private String id;
    public String getTagTxt() {
        return tagTxt;
    }

    public void setTagTxt(String tagTxt) {
        this.tagTxt = tagTxt;
    }

    public String getComms() {
        return comms;
    }

    public void setComms(String comms) {
        this.comms = comms;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
