/*
 * Maps only the body key of the JSON to an ArtGalleryDetailsBean, ignoring any other top-level
 * key. A missing or null body leaves getBody returning null.
 */
package com.galmelix.client.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import com.galmelix.client.bean.newbean.ArtGalleryDetailsBean;

import java.io.Serializable;

/**
 * Legacy answer read by GenericsCallback: the server's data under body.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ArtGalleryDetailsResponse implements Serializable {
    private ArtGalleryDetailsBean body;

    public ArtGalleryDetailsBean getBody() {
        return body;
    }

    public void setBody(ArtGalleryDetailsBean body) {
        this.body = body;
    }
}
