/*
 * Holds the detail of one video as Jackson reads it, together with the server's HeaderResponse,
 * and inherits the MVVM fields of MvvmBaseModel. Every value except header is a String, counters
 * included, so any caller that compares or adds to them must parse them first and handle null or
 * non-numeric text. Being Serializable, a whole detail can be written by Java serialization, which
 * also requires header and the inherited state to be serializable.
 */
package com.galmelix.client.main.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galmelix.client.base.model.MvvmBaseModel;
import com.task.force.commonacc.sdk.http.HeaderResponse;
import java.io.Serializable;

/**
 * Unknown JSON keys are skipped; absent keys leave their String fields null rather than empty.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoDetailModel extends MvvmBaseModel implements Serializable {
    /**
     * Counts arrive as text, not numbers; a missing or odd value stays as it is and parsing is
     * left to the caller.
     */
    private String commentNum;
    private String content;
    private String goodsId;
    /**
     * The server's response header object, held beside the data so a caller can read it from the
     * same model.
     */
    private HeaderResponse header;
    private String id;
    /**
     * A String, not a boolean: whatever text the server sends is kept, and any yes/no reading of
     * it is done elsewhere.
     */
    private String ifLove;
    private String image;
    private String loveNum;
    private String path;
    /**
     * Also a String here, while VideoBean reads a field of the same name as an int.
     */
    private String plates;
    private String pushNum;
    /**
     * Kept exactly as received; nothing in this class interprets it.
     */
    private String secrecy;
    private String shareNum;
    private String title;
    private String url;
    private String videoPush;

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public HeaderResponse getHeader() {
        return header;
    }

    public void setHeader(HeaderResponse header) {
        this.header = header;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIfLove() {
        return ifLove;
    }

    public void setIfLove(String ifLove) {
        this.ifLove = ifLove;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLoveNum() {
        return loveNum;
    }

    public void setLoveNum(String loveNum) {
        this.loveNum = loveNum;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPlates() {
        return plates;
    }

    public void setPlates(String plates) {
        this.plates = plates;
    }

    public String getPushNum() {
        return pushNum;
    }

    public void setPushNum(String pushNum) {
        this.pushNum = pushNum;
    }

    public String getSecrecy() {
        return secrecy;
    }

    public void setSecrecy(String secrecy) {
        this.secrecy = secrecy;
    }

    public String getShareNum() {
        return shareNum;
    }

    public void setShareNum(String shareNum) {
        this.shareNum = shareNum;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVideoPush() {
        return videoPush;
    }

    public void setVideoPush(String videoPush) {
        this.videoPush = videoPush;
    }
}
