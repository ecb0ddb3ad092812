package com.galmelix.client.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Legacy answer read by GenericsCallback: the server's data under body.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GalleryRankListResponse implements Serializable {
    private GalleryRankBeanList body;

    public GalleryRankBeanList getBody() {
        return body;
    }

    public void setBody(GalleryRankBeanList body) {
        this.body = body;
    }
}
