package com.galmelix.client.ui.comment.dialog.model;

import java.io.Serializable;

/**
 * The comment being written in the bottom comment dialogs, kept by the screen that opened them so
 * that a draft survives closing the dialog: the item commented on (id and source type), the text,
 * and the comment replied to (id and author name) when it is a reply.
 */
public class CachedCommentBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String itemId;
    private int itemType;
    private String commentContent;
    private String commentId;
    private String commentParentName;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getCommentParentName() {
        return commentParentName;
    }

    public void setCommentParentName(String commentParentName) {
        this.commentParentName = commentParentName;
    }
}
