package com.galmelix.client.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galmelix.client.bean.newbean.IGalleryMarketHomeVo;

import java.io.Serializable;

/**
 * Legacy answer of the shop's home page read by GenericsCallback: the server's data under body.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IGalleryMarketHomeResponse implements Serializable {
    private IGalleryMarketHomeVo body;

    public IGalleryMarketHomeVo getBody() {
        return body;
    }

    public void setBody(IGalleryMarketHomeVo body) {
        this.body = body;
    }
}
