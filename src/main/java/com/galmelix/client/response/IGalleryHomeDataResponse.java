/*
 * Reads the body key of the answer into an IGalleryHomeDataBean, and Jackson drops every other
 * top-level key. Body stays null if the key is missing.
 */
package com.galmelix.client.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galmelix.client.bean.newbean.IGalleryHomeDataBean;

import java.io.Serializable;

/**
 * Legacy answer read by GenericsCallback: the server's data under body.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IGalleryHomeDataResponse implements Serializable {
    private IGalleryHomeDataBean body;

    public IGalleryHomeDataBean getBody() {
        return body;
    }

    public void setBody(IGalleryHomeDataBean body) {
        this.body = body;
    }
}
