/*
 * Wraps a single IGalleryCommentBean; the setter stores the reference as given and the getter
 * returns that same reference, or null if it was never set.
 */
package com.galmelix.client.bean.eventbean;

import com.galmelix.client.ui.comment.model.IGalleryCommentBean;
import com.galmelix.client.thirdparty.base.CommonBaseBean;

public class CommunityTopicEventBusBean extends CommonBaseBean {
    private IGalleryCommentBean mIGalleryCommentBean;

    public IGalleryCommentBean getIGalleryCommentBean() {
        return mIGalleryCommentBean;
    }

    public void setIGalleryCommentBean(IGalleryCommentBean mIGalleryCommentBean) {
        this.mIGalleryCommentBean = mIGalleryCommentBean;
    }
}
