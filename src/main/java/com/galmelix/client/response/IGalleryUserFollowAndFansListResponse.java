/*
 * Holds an IGalleryUserFollowAndFansListBean parsed from the body key. Unknown top-level keys
 * cause no error because Jackson ignores them, and an absent body leaves getBody returning null.
 */
package com.galmelix.client.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galmelix.client.bean.newbean.IGalleryUserFollowAndFansListBean;

import java.io.Serializable;

/**
 * Legacy answer read by GenericsCallback: the server's data under body.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IGalleryUserFollowAndFansListResponse implements Serializable {
    private IGalleryUserFollowAndFansListBean body;

    public IGalleryUserFollowAndFansListBean getBody() {
        return body;
    }

    public void setBody(IGalleryUserFollowAndFansListBean body) {
        this.body = body;
    }
}
