/*
 * Jackson reads the body key into an IGallerySearchDataBean and skips every other top-level key.
 * getBody returns null when body is missing from the answer.
 */
package com.galmelix.client.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galmelix.client.bean.newbean.IGallerySearchDataBean;

import java.io.Serializable;

/**
 * Legacy answer read by GenericsCallback: the server's data under body.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IGallerySearchDataResponse implements Serializable {
    private IGallerySearchDataBean body;

    public IGallerySearchDataBean getBody() {
        return body;
    }

    public void setBody(IGallerySearchDataBean body) {
        this.body = body;
    }
}
