/*
 * Holds a circle id, a focus flag and a tag text, each as a String with a getter and setter.
 * isFocus is a String, not a boolean, and like the other fields it is null until its setter runs.
 */
package com.galmelix.client.bean.eventbean;

import com.galmelix.client.base.response.BaseResponseModel;

public class CircleBusBean extends BaseResponseModel{
    private String circleId;
    private String isFocus;
    private String tagTxt;

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public String getIsFocus() {
        return isFocus;
    }

    public void setIsFocus(String isFocus) {
        this.isFocus = isFocus;
    }

    public String getTagTxt() {
        return tagTxt;
    }

    public void setTagTxt(String tagTxt) {
        this.tagTxt = tagTxt;
    }
}
