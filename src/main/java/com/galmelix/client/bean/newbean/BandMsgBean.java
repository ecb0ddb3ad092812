/*
 * A message record with content, sender id and image, status, type and two ids, all Strings bound
 * from JSON with unknown keys skipped.
 */
package com.galmelix.client.bean.newbean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BandMsgBean implements Serializable {
    private String content;
    /**
     * The name starts with two capitals, and Jackson takes the property name from the getEId and
     * setEId accessors rather than this private field, so renaming them changes which key binds.
     */
    private String EId;
    private String id;
    private String senderId;
    private String senderImg;
    /**
     * Status and type stay text; any numeric meaning is for callers to parse.
     */
    private String status;
    private String type;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getEId() {
        return EId;
    }

    public void setEId(String EId) {
        this.EId = EId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getSenderImg() {
        return senderImg;
    }

    public void setSenderImg(String senderImg) {
        this.senderImg = senderImg;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
