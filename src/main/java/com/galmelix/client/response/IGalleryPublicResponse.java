/*
 * Wraps an IGalleryPublicDataBean under the JSON key body. Other keys are skipped, and body is
 * null when absent.
 */
package com.galmelix.client.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IGalleryPublicResponse implements Serializable {
    private IGalleryPublicDataBean body;

    public IGalleryPublicDataBean getBody() {
        return body;
    }

    public void setBody(IGalleryPublicDataBean body) {
        this.body = body;
    }
}
