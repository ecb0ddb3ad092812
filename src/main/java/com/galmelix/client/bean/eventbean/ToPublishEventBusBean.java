/*
 * Carries an int num, 0 by default, and a tag text String, each through a plain getter and setter.
 */
package com.galmelix.client.bean.eventbean;

import com.galmelix.client.base.response.BaseResponseModel;

public class ToPublishEventBusBean extends BaseResponseModel {
    private int num;
    private String tagTxt;
    public int getNum() {
        return num;
    }
    public void setNum(int num) {
        this.num = num;
    }
    public String getTagTxt() {
        return tagTxt;
    }
    public void setTagTxt(String tagTxt) {
        this.tagTxt = tagTxt;
    }
}
