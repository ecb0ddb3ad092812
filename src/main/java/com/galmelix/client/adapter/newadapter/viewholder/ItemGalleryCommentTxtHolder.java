/*
 * Binds a text-only comment line whose nicknames are clickable. With no parent nick it shows
 * "commenter:" and hides the reply tag and reply user. Otherwise it shows the commenter, the tag
 * text from the layout, and "parent:". Tapping either name opens that user's profile.
 */
package com.galmelix.client.adapter.newadapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.ui.comment.model.IGalleryCommentBean;
import com.galmelix.client.ui.user.UserDetailInfoActivity;

public class ItemGalleryCommentTxtHolder extends RecyclerView.ViewHolder {

    public View itemView;

    private TextView tvCommentUser;
    private TextView tvCommentReplyTag;
    private TextView tvCommentReplyUser;
    private TextView tvCommentContent;

    public ItemGalleryCommentTxtHolder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    private void initView(View itemView) {
        // Stored in this class's own public field, which hides the itemView field inherited from
        // RecyclerView.ViewHolder.
        this.itemView = itemView;
        tvCommentUser = (TextView) itemView.findViewById(R.id.tv_comment_user);
        tvCommentReplyTag = (TextView) itemView.findViewById(R.id.tv_comment_reply_tag);
        tvCommentReplyUser = (TextView) itemView.findViewById(R.id.tv_comment_reply_user);
        tvCommentContent = (TextView) itemView.findViewById(R.id.tv_comment_content);
    }

    public void setCommentsData(final Context context, final IGalleryCommentBean mIGalleryCommentBean) {
        if (mIGalleryCommentBean != null) {
            // The colon moves with the mode. For commenter A and parent B the line reads "A:"
            // alone, or "A", the tag, then "B:", and the content follows either way.
            if (TextUtils.isEmpty(mIGalleryCommentBean.getParentCommentUserNick())) {
                tvCommentUser.setText(mIGalleryCommentBean.getCommentUserNick() + ":");
                tvCommentReplyUser.setVisibility(View.GONE);
                tvCommentReplyTag.setVisibility(View.GONE);
            } else {
                tvCommentUser.setText(mIGalleryCommentBean.getCommentUserNick());
                tvCommentReplyUser.setVisibility(View.VISIBLE);
                tvCommentReplyTag.setVisibility(View.VISIBLE);
                tvCommentReplyUser.setText(mIGalleryCommentBean.getParentCommentUserNick() + ":");
            }
            tvCommentContent.setText(mIGalleryCommentBean.getContent());
            tvCommentUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserDetailInfoActivity.launch(context, mIGalleryCommentBean.getCommentUserId(), -1, "");
                }
            });
            // Set even when the reply user is hidden; a GONE view gets no taps, so this only fires
            // in reply mode.
            tvCommentReplyUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserDetailInfoActivity.launch(context, mIGalleryCommentBean.getParentCommentUserId(), -1, "");
                }
            });
        }
    }
}
