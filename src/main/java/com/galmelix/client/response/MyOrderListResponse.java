/*
 * Maps one JSON answer onto its single body field through Jackson's setter and skips every other
 * key; body stays null when the answer has no body key.
 */
package com.galmelix.client.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galmelix.client.bean.newbean.MyorderListBean;

import java.io.Serializable;

/**
 * Legacy answer read by GenericsCallback: the server's data under body.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MyOrderListResponse implements Serializable {
    private MyorderListBean body;

    public MyorderListBean getBody() {
        return body;
    }

    public void setBody(MyorderListBean body) {
        this.body = body;
    }
}
