/*
 * Binds Comment1 items to rows of item_work_comment through the thirdparty BaseSimpleAdapter.
 * Photos load through Universal Image Loader with the avatar options. Each comment's replies are
 * rebuilt as plain TextViews inside the reply layout on every bind, and that layout is hidden when
 * there are none.
 */
package com.galmelix.client.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.bean.Comment1;
import com.galmelix.client.bean.Comment2;
import com.galmelix.client.thirdparty.base.BaseHolder;
import com.galmelix.client.thirdparty.base.BaseSimpleAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import unnamed.ImageOptions;

/**
 * The comments under a work (WorksInfoActivity): the commenter's photo, nickname and text, then
 * each reply as "name：text".
 */
public class CommentAdapter extends BaseSimpleAdapter<Comment1> {

    public CommentAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseHolder<Comment1> getHolder() {
        return new BaseHolder<Comment1>() {
            private ImageView photo;
            private TextView nameView, contentView;
            private LinearLayout replyLayout;

            @Override
            public void bindViews(View view) {
                photo = (ImageView) view.findViewById(R.id.iv);
                nameView = (TextView) view.findViewById(R.id.tv_name);
                contentView = (TextView) view.findViewById(R.id.tv_content);
                replyLayout = (LinearLayout) view.findViewById(R.id.layout_reply);
            }

            @Override
            public void bindData(Comment1 item, int position) {
                // The avatar is shown with ImageOptions.avatarOptions().
                ImageLoader.getInstance().displayImage(item.image, photo, ImageOptions.avatarOptions());
                nameView.setText(item.nike);
                contentView.setText(item.content);
                // Reply views are made in code, so the old ones are removed first; without this, a
                // reused row would keep another comment's replies.
                replyLayout.removeAllViews();
                // A null reply list leaves the reply layout empty, and it is hidden below.
                if (item.r_comment_list != null) {
                    for (Comment2 reply : item.r_comment_list) {
                        TextView replyView = new TextView(context);
                        // Joined with a full-width colon, e.g. u_name "u1" and title "nice" give
                        // "u1：nice".
                        replyView.setText(reply.u_name + "：" + reply.title);
                        replyLayout.addView(replyView);
                    }
                }
                // Shown only when at least one reply view was added, so a comment without replies
                // takes no space.
                replyLayout.setVisibility(replyLayout.getChildCount() > 0 ? View.VISIBLE : View.GONE);
            }
        };
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.item_work_comment;
    }
}
