package com.galmelix.client.bean.newbean;

import com.galmelix.client.base.response.BaseResponseModel;

import java.util.List;

public class IGalleryChatMsgDataBean extends BaseResponseModel {
    /**
     * This is a string, so its format is whatever the source supplies.
     */
    private String lastTimeDate;

    private List<IGalleryChatMsgBean> msgs;

    public List<IGalleryChatMsgBean> getMsgs() {
        return msgs;
    }

    public void setMsgs(List<IGalleryChatMsgBean> msgs) {
        this.msgs = msgs;
    }

    public String getLastTimeDate() {
        return lastTimeDate;
    }

    public void setLastTimeDate(String lastTimeDate) {
        this.lastTimeDate = lastTimeDate;
    }
}
