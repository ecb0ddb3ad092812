/*
 * Jackson response page of CommentMeMsgBean entries in msgs, with lastTimeDate kept alongside as a
 * string. Both stay null when their keys are absent.
 */
package com.galmelix.client.bean.newbean;

import com.galmelix.client.base.response.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CommentMeMsglist extends BaseResponseModel {

    /**
     * Stored exactly as received; nothing in this class parses it or derives it from the message
     * dates.
     */
    private String lastTimeDate;
    private List<CommentMeMsgBean> msgs;

    public String getLastTimeDate() {
        return lastTimeDate;
    }

    public void setLastTimeDate(String lastTimeDate) {
        this.lastTimeDate = lastTimeDate;
    }

    public List<CommentMeMsgBean> getMsgs() {
        return msgs;
    }

    public void setMsgs(List<CommentMeMsgBean> msgs) {
        this.msgs = msgs;
    }
}
