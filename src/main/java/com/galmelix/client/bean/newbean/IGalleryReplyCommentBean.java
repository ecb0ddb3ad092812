/*
 * Wraps one IGalleryCommentBean as its comment; the setter stores the reference and the getter
 * returns it, null until set.
 */
package com.galmelix.client.bean.newbean;

import com.galmelix.client.thirdparty.base.CommonBaseBean;
import com.galmelix.client.ui.comment.model.IGalleryCommentBean;

public class IGalleryReplyCommentBean extends CommonBaseBean {
    private IGalleryCommentBean comment;

    public IGalleryCommentBean getComment() {
        return comment;
    }

    public void setComment(IGalleryCommentBean comment) {
        this.comment = comment;
    }
}
