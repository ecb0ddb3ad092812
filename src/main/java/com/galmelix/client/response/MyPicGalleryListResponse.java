/*
 * Reads a JSON answer into one MyPicGalleryListVoBean through the body setter; other top-level
 * keys are ignored, and when body is absent getBody() gives null.
 */
package com.galmelix.client.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galmelix.client.bean.newbean.MyPicGalleryListVoBean;

import java.io.Serializable;

/**
 * Legacy answer read by GenericsCallback: the server's data under body.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MyPicGalleryListResponse implements Serializable {
    private MyPicGalleryListVoBean body;

    public MyPicGalleryListVoBean getBody() {
        return body;
    }

    public void setBody(MyPicGalleryListVoBean body) {
        this.body = body;
    }
}
