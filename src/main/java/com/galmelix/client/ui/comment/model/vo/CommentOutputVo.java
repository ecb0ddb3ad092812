/*
 * Carries one page of comments together with the paging cursor and total count returned for a
 * comment query.
 */
package com.galmelix.client.ui.comment.model.vo;

import com.galmelix.client.base.response.BaseResponseModel;
import com.galmelix.client.ui.comment.model.IGalleryCommentBean;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * Fields in the JSON with no matching property are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class CommentOutputVo extends BaseResponseModel {

    private List<IGalleryCommentBean> comments;
    /**
     * Cursor from the last item, sent back to fetch the following page.
     */
    private String lastQueryId;
    /**
     * The total is kept as text.
     */
    private String count;

    public List<IGalleryCommentBean> getComments() {
        return comments;
    }

    public void setComments(List<IGalleryCommentBean> comments) {
        this.comments = comments;
    }

    public String getLastQueryId() {
        return lastQueryId;
    }

    public void setLastQueryId(String lastQueryId) {
        this.lastQueryId = lastQueryId;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
