/*
 * Bundles the state of one content item: its contentId, a tag text, zans and comms kept as
 * Strings, and IGalleryCommentBean and IGalleryTopicsBean references. Each field has a plain
 * getter and setter with no checks, so any mix of them can be null.
 */
package com.galmelix.client.bean.eventbean;

import com.galmelix.client.base.response.BaseResponseModel;
import com.galmelix.client.bean.newbean.IGalleryTopicsBean;
import com.galmelix.client.ui.comment.model.IGalleryCommentBean;

public class CommunityEventBusBean extends BaseResponseModel {
    private String contentId;
    private String tagTxt;
    /**
     * Stored by reference; the setter does not copy the comment bean.
     */
    private IGalleryCommentBean commentBean;
    private String zans;
    private String comms;
    /**
     * The topics bean field keeps an m prefix, but its accessors drop it and are named
     * getIGalleryTopicsBean and setIGalleryTopicsBean.
     */
    private IGalleryTopicsBean mIGalleryTopicsBean;


    public IGalleryTopicsBean getIGalleryTopicsBean() {
        return mIGalleryTopicsBean;
    }

    public void setIGalleryTopicsBean(IGalleryTopicsBean mIGalleryTopicsBean) {
        this.mIGalleryTopicsBean = mIGalleryTopicsBean;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getTagTxt() {
        return tagTxt;
    }

    public void setTagTxt(String tagTxt) {
        this.tagTxt = tagTxt;
    }

    public IGalleryCommentBean getCommentBean() {
        return commentBean;
    }

    public void setCommentBean(IGalleryCommentBean commentBean) {
        this.commentBean = commentBean;
    }

    public String getZans() {
        return zans;
    }

    public void setZans(String zans) {
        this.zans = zans;
    }

    public String getComms() {
        return comms;
    }

    public void setComms(String comms) {
        this.comms = comms;
    }
}
