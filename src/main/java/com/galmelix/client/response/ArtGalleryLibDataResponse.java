/*
 * Wraps an ArtGalleryLibDataBean under the JSON key body, and Jackson drops every other key.
 * getBody returns null if body was absent.
 */
package com.galmelix.client.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galmelix.client.bean.newbean.ArtGalleryLibDataBean;
import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ArtGalleryLibDataResponse implements Serializable {
    private ArtGalleryLibDataBean body;

    public ArtGalleryLibDataBean getBody() {
        return body;
    }

    public void setBody(ArtGalleryLibDataBean body) {
        this.body = body;
    }
}
