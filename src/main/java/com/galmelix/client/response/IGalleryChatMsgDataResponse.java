/*
 * Jackson fills body with an IGalleryChatMsgDataBean from the answer's body key and skips every
 * other top-level key. A missing body leaves the field null.
 */
package com.galmelix.client.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galmelix.client.bean.newbean.IGalleryChatMsgDataBean;

import java.io.Serializable;

/**
 * Legacy answer read by GenericsCallback: the server's data under body.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IGalleryChatMsgDataResponse implements Serializable {
    private IGalleryChatMsgDataBean body;

    public IGalleryChatMsgDataBean getBody() {
        return body;
    }

    public void setBody(IGalleryChatMsgDataBean body) {
        this.body = body;
    }
}
