/*
 * Jackson maps the body key into a FindRequestDataBean and ignores all other top-level keys. When
 * body is missing, getBody returns null, so callers check it first.
 */
package com.galmelix.client.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galmelix.client.bean.newbean.FindRequestDataBean;

import java.io.Serializable;

/**
 * Legacy answer read by GenericsCallback: the server's data under body.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FindRequestDataResponse implements Serializable {
    private FindRequestDataBean body;

    public FindRequestDataBean getBody() {
        return body;
    }

    public void setBody(FindRequestDataBean body) {
        this.body = body;
    }
}
