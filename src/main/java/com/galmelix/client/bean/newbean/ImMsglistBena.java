/*
 * Wraps a list of ImMsgBean entries read from the msgs key. Unknown keys are ignored, and a
 * missing key leaves the list null.
 */
package com.galmelix.client.bean.newbean;

import com.galmelix.client.base.response.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ImMsglistBena extends BaseResponseModel {

    private List<ImMsgBean> msgs;

    public List<ImMsgBean> getMsgs() {
        return msgs;
    }

    public void setMsgs(List<ImMsgBean> msgs) {
        this.msgs = msgs;
    }
}
