/*
 * Holds an IGalleryAddToGalleryListVo read from the JSON key body. Because unknown keys are
 * ignored, extra fields beside body cause no error, and an absent body leaves null.
 */
package com.galmelix.client.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galmelix.client.bean.newbean.IGalleryAddToGalleryListVo;

import java.io.Serializable;

/**
 * Legacy answer read by GenericsCallback: the server's data under body.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IGalleryAddToGalleryListDataResponse implements Serializable {
    private IGalleryAddToGalleryListVo body;

    public IGalleryAddToGalleryListVo getBody() {
        return body;
    }

    public void setBody(IGalleryAddToGalleryListVo body) {
        this.body = body;
    }
}
