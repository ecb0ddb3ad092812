/*
 * Wraps the single comment object returned once a new comment has been saved.
 */
package com.galmelix.client.ui.comment.model.vo;

import com.galmelix.client.base.response.BaseResponseModel;
import com.galmelix.client.ui.comment.model.IGalleryCommentBean;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 新增评论返回
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class SubmitCommentOutputVo extends BaseResponseModel {

    /**
     * Null when the response has no comment field.
     */
    private IGalleryCommentBean comment;

    public IGalleryCommentBean getComment() {
        return comment;
    }

    public void setComment(IGalleryCommentBean comment) {
        this.comment = comment;
    }
}
