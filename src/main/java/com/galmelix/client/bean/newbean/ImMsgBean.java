/*
 * Describes one message record mapped from JSON by Jackson, with unknown keys skipped. Apart from
 * select, every value is a String taken as sent, and nothing here parses or orders the values.
 */
package com.galmelix.client.bean.newbean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ImMsgBean implements Serializable {
    private String content;
    /**
     * Stored as text, so a JSON count of 5 reads back as "5" and must be parsed before any
     * arithmetic. A missing key leaves null, not zero.
     */
    private String count;
    private String createAt;
    private String senderId;
    private String senderImg;
    private String senderNick;
    private String type;
    /**
     * The only primitive here, so it reads false until it is set. Jackson binds it to the JSON key
     * select through isSelect and setSelect.
     */
    private boolean select;
    private String id;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getCreateAt() {
        return createAt;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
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

    public String getSenderNick() {
        return senderNick;
    }

    public void setSenderNick(String senderNick) {
        this.senderNick = senderNick;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
