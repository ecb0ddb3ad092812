/*
 * Receives the comment returned after a successful submission so callers can show it.
 */
package com.galmelix.client.view.commentview;

import com.galmelix.client.ui.comment.model.IGalleryCommentBean;

public interface CommentDataCallBack
{
    void notifyData(IGalleryCommentBean newComment);
}
