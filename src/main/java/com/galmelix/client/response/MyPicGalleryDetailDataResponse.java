/*
 * Reads a JSON answer into one MyPicGalleryDetailVo through the body setter; any other top-level
 * key is ignored, and a missing body key leaves getBody() returning null.
 */
package com.galmelix.client.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galmelix.client.bean.newbean.MyPicGalleryDetailVo;

import java.io.Serializable;

/**
 * Legacy answer read by GenericsCallback: the server's data under body.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MyPicGalleryDetailDataResponse implements Serializable {
    private MyPicGalleryDetailVo body;

    public MyPicGalleryDetailVo getBody() {
        return body;
    }

    public void setBody(MyPicGalleryDetailVo body) {
        this.body = body;
    }
}
