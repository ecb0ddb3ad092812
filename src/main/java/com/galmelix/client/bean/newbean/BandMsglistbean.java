/*
 * Jackson response wrapper holding a list of BandMsgBean under the "msgs" key. The list is null
 * when the key is absent, and unknown keys are ignored.
 */
package com.galmelix.client.bean.newbean;

import com.galmelix.client.base.response.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BandMsglistbean extends BaseResponseModel {

    private List<BandMsgBean> msgs;



    public List<BandMsgBean> getMsgs() {
        return msgs;
    }

    public void setMsgs(List<BandMsgBean> msgs) {
        this.msgs = msgs;
    }
}
