/*
 * Holds one comment as parsed from JSON: its author, its text and creation time, the viewer's like
 * state and the like count. For a reply it also holds the id and nickname of the author being
 * answered. All fields are strings behind getter/setter pairs and stay null when their key is
 * missing, which is also true of the parent fields on a comment that is not a reply. Unknown keys
 * are ignored.
 */
package com.galmelix.client.ui.comment.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galmelix.client.base.response.BaseResponseModel;
import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IGalleryCommentBean extends BaseResponseModel implements Serializable {
    /**
     * Identifies this comment, for example as the target of a reply.
     */
    private String commentId;
    private String commentUserAvater;
    private String commentUserId;
    private String commentUserNick;
    private String commentUserType;
    private String content;
    /**
     * Kept as the server's text, not parsed into a date here.
     */
    private String dateCreated;
    /**
     * Jackson derives the key "isILike" from getIsILike and setIsILike, so these accessor names
     * fix the JSON name.
     */
    private String isILike;
    /**
     * A string, so changing the count on a like means parsing it and writing it back as text.
     */
    private String likeNum;
    /**
     * Set only when the JSON carries the answered comment's author.
     */
    private String parentCommentUserId;
    private String parentCommentUserNick;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getCommentUserAvater() {
        return commentUserAvater;
    }

    public void setCommentUserAvater(String commentUserAvater) {
        this.commentUserAvater = commentUserAvater;
    }

    public String getCommentUserId() {
        return commentUserId;
    }

    public void setCommentUserId(String commentUserId) {
        this.commentUserId = commentUserId;
    }

    public String getCommentUserNick() {
        return commentUserNick;
    }

    public void setCommentUserNick(String commentUserNick) {
        this.commentUserNick = commentUserNick;
    }

    public String getCommentUserType() {
        return commentUserType;
    }

    public void setCommentUserType(String commentUserType) {
        this.commentUserType = commentUserType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getIsILike() {
        return isILike;
    }

    public void setIsILike(String isILike) {
        this.isILike = isILike;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public String getParentCommentUserId() {
        return parentCommentUserId;
    }

    public void setParentCommentUserId(String parentCommentUserId) {
        this.parentCommentUserId = parentCommentUserId;
    }

    public String getParentCommentUserNick() {
        return parentCommentUserNick;
    }

    public void setParentCommentUserNick(String parentCommentUserNick) {
        this.parentCommentUserNick = parentCommentUserNick;
    }
}
