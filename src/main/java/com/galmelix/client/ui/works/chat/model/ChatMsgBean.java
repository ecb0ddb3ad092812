package com.galmelix.client.ui.works.chat.model;

/**
 * One row of the chat list. ChatActivity fills it from a server message (IGalleryChatMsgBean) or
 * builds it locally while a message is being sent; each subclass has its own row view.
 */
public class ChatMsgBean {

    private String msgId;
    private String content;
    private String time;
    private String userId;
    private String userImg;
    private String imgSmall;
    /** true while the message is still being sent. */
    private boolean send;
    private boolean local;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public String getImgSmall() {
        return imgSmall;
    }

    public void setImgSmall(String imgSmall) {
        this.imgSmall = imgSmall;
    }

    public boolean isSend() {
        return send;
    }

    public void setSend(boolean send) {
        this.send = send;
    }

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }
}
