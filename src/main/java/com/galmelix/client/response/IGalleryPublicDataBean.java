/*
 * Carries an aid, a content string, the response header and a list of tag strings, filled from
 * JSON by Jackson with unknown keys skipped. It is the body type of IGalleryPublicResponse.
 */
package com.galmelix.client.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galmelix.client.base.model.MvvmBaseModel;
import com.task.force.commonacc.sdk.http.HeaderResponse;
import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IGalleryPublicDataBean extends MvvmBaseModel implements Serializable {
    private String aid;
    private String content;
    private HeaderResponse header;
    /**
     * Null when the lstTags key is missing and empty for an empty array, so check for null before
     * iterating.
     */
    private List<String> lstTags;

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public HeaderResponse getHeader() {
        return header;
    }

    public void setHeader(HeaderResponse header) {
        this.header = header;
    }

    public List<String> getLstTags() {
        return lstTags;
    }

    public void setLstTags(List<String> lstTags) {
        this.lstTags = lstTags;
    }
}
