/*
 * Adds only a tag text String, null until set, to what BaseResponseModel declares.
 */
package com.galmelix.client.bean.eventbean;

import com.galmelix.client.base.response.BaseResponseModel;

public class PrivateProductSubmitEventBusBean extends BaseResponseModel{
    private String tagTxt;

    public String getTagTxt() {
        return tagTxt;
    }

    public void setTagTxt(String tagTxt) {
        this.tagTxt = tagTxt;
    }
}
