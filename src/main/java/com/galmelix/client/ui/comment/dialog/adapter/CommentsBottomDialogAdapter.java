/*
 * Feeds comment beans into the comment dialog's list. It creates a CommentBottomDialogViewHolder
 * for every row and gives each one the single click listener passed to the constructor, so avatar,
 * like, menu and reply taps from all rows reach the same receiver.
 */
package com.galmelix.client.ui.comment.dialog.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.galmelix.client.ui.comment.dialog.holder.CommentBottomDialogViewHolder;
import com.galmelix.client.ui.comment.model.IGalleryCommentBean;
import com.galmelix.client.view.easyrecyclerview.adapter.BaseViewHolder;
import com.galmelix.client.view.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * 描述：评论dialog的评论列表适配器
 */

public class CommentsBottomDialogAdapter extends RecyclerArrayAdapter<IGalleryCommentBean> {

    private CommentBottomDialogViewHolder.OnCommentBottomDialogItemClickListener mListener;

    public CommentsBottomDialogAdapter(Context context, CommentBottomDialogViewHolder.OnCommentBottomDialogItemClickListener listener) {
        super(context);
        mListener = listener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int ItemType) {
        // The item type is ignored, so every row uses the same comment layout.
        return new CommentBottomDialogViewHolder(parent, mContext, mListener);
    }

    @Override
    public void OnBindViewHolder(BaseViewHolder holder, int position) {
        super.OnBindViewHolder(holder, position);
    }
}
