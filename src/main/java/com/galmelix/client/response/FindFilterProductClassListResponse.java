/*
 * Reads the answer's body key into a FindFilterProductClassListBean through setBody, and Jackson
 * skips every other top-level key. Body stays null if the server leaves it out.
 */
package com.galmelix.client.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galmelix.client.bean.newbean.FindFilterProductClassListBean;

import java.io.Serializable;

/**
 * Legacy answer read by GenericsCallback: the server's data under body.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FindFilterProductClassListResponse implements Serializable {
    private FindFilterProductClassListBean body;

    public FindFilterProductClassListBean getBody() {
        return body;
    }

    public void setBody(FindFilterProductClassListBean body) {
        this.body = body;
    }
}
