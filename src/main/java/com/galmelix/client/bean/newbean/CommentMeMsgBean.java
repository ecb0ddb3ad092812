/*
 * Jackson model of one comment message entry. It holds commenter id, nicknames, commenter image,
 * topic id and content, first- and second-level comment text, a date and a type. Every field is a
 * plain String passed through unchanged. Nothing here parses the date or interprets the type, and
 * each field is null when its key is missing.
 */
package com.galmelix.client.bean.newbean;

import com.galmelix.client.base.response.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CommentMeMsgBean extends BaseResponseModel {

    /**
     * Free-form text; the set of values it can take is decided outside this class.
     */
    private String type;
    private String commentUImg;
    private String topicContent;
    /**
     * The first- and second-level texts are separate fields, and either may be null when the
     * response omits it.
     */
    private String firstCommentContent;
    private String secondCommentContent;
    private String topicId;
    /**
     * Held as text, not a date type, so any sorting or comparison by time must parse it elsewhere.
     */
    private String commentDate;
    private String commentUId;
    private String firstCommentNick;
    private String commentNick;



    public String getFirstCommentNick() {
        return firstCommentNick;
    }

    public void setFirstCommentNick(String firstCommentNick) {
        this.firstCommentNick = firstCommentNick;
    }

    public String getCommentNick() {
        return commentNick;
    }

    public void setCommentNick(String commentNick) {
        this.commentNick = commentNick;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCommentUImg() {
        return commentUImg;
    }

    public void setCommentUImg(String commentUImg) {
        this.commentUImg = commentUImg;
    }

    public String getTopicContent() {
        return topicContent;
    }

    public void setTopicContent(String topicContent) {
        this.topicContent = topicContent;
    }

    public String getFirstCommentContent() {
        return firstCommentContent;
    }

    public void setFirstCommentContent(String firstCommentContent) {
        this.firstCommentContent = firstCommentContent;
    }

    public String getSecondCommentContent() {
        return secondCommentContent;
    }

    public void setSecondCommentContent(String secondCommentContent) {
        this.secondCommentContent = secondCommentContent;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getCommentUId() {
        return commentUId;
    }

    public void setCommentUId(String commentUId) {
        this.commentUId = commentUId;
    }

    public String getCommentDate() {
        return commentDate;
    }

    public void setCommentDate(String commentDate) {
        this.commentDate = commentDate;
    }
}
