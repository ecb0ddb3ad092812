/*
 * Jackson fills body from the answer's body key and skips every other top-level key. Body is null
 * when that key is absent, so check it before reading it.
 */
package com.galmelix.client.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galmelix.client.bean.newbean.AliOSSImageTokenBean;

import java.io.Serializable;

/**
 * Legacy answer read by GenericsCallback: the server's data under body.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AliOSSImageTokenResponse implements Serializable {
    private AliOSSImageTokenBean body;

    public AliOSSImageTokenBean getBody() {
        return body;
    }

    public void setBody(AliOSSImageTokenBean body) {
        this.body = body;
    }
}
