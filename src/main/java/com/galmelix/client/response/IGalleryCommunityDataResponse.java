/*
 * Carries an IGalleryCommunityBean parsed from the body key, and Jackson ignores unknown top-level
 * keys. getBody returns null whenever the answer has no body.
 */
package com.galmelix.client.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galmelix.client.bean.newbean.IGalleryCommunityBean;

import java.io.Serializable;

/**
 * Legacy answer read by GenericsCallback: the server's data under body.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IGalleryCommunityDataResponse implements Serializable {
    private IGalleryCommunityBean body;

    public IGalleryCommunityBean getBody() {
        return body;
    }

    public void setBody(IGalleryCommunityBean body) {
        this.body = body;
    }
}
