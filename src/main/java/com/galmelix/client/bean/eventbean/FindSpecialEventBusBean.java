/*
 * Pairs a comment bean with a tag text; the comment field has the same name as its type.
 */
package com.galmelix.client.bean.eventbean;

import com.galmelix.client.ui.comment.model.IGalleryCommentBean;

public class FindSpecialEventBusBean {
    private IGalleryCommentBean IGalleryCommentBean;
    private String tagTxt;

    public IGalleryCommentBean getIGalleryCommentBean() {
        return IGalleryCommentBean;
    }

    public String getTagTxt() {
        return tagTxt;
    }

    public void setTagTxt(String tagTxt) {
        this.tagTxt = tagTxt;
    }
}
