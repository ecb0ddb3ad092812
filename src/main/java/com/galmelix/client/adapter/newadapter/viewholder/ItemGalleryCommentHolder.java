/*
 * Binds one comment row: avatar, nick, time, content, like icon and count, and a more button that
 * opens a delete-or-report sheet. A comment with a parent nick is shown as a reply, built by
 * addClickPart into text whose parent nick links to that user's profile. Like, reply and delete go
 * to the OnCommentClick given at construction, while report starts the report screen directly. The
 * like, reply and more taps each return early when the activity's needLogin() is true, so the
 * context passed to setCommentsData must be an IGalleryBaseActivity.
 */
package com.galmelix.client.adapter.newadapter.viewholder;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.thirdparty.view.dialog.ActionSheetDialogUtil;
import com.galmelix.client.ui.circle.TopicReportActivity;
import com.galmelix.client.ui.comment.model.IGalleryCommentBean;
import com.galmelix.client.ui.user.UserDetailInfoActivity;
import com.galmelix.client.util.NumberTransformUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.view.UserHeadView;

public class ItemGalleryCommentHolder extends RecyclerView.ViewHolder {

    public View itemView;
    private UserHeadView ivCommentPhoto;
    private TextView tvCommentName;
    private TextView tvCommentTime;
    private TextView tvCommentContent;
    private RelativeLayout praiseRl;
    private ImageView praiseImg;
    private TextView praiseNumsTv;
    private ImageView commentMoreIv;
    /**
     * Receives like, reply and delete events. It stays null with the one-argument constructor, and
     * then those taps do nothing.
     */
    private OnCommentClick reply;

    public ItemGalleryCommentHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        ivCommentPhoto = (UserHeadView) itemView.findViewById(R.id.iv_comment_photo);
        tvCommentName = (TextView) itemView.findViewById(R.id.tv_comment_name);
        tvCommentTime = (TextView) itemView.findViewById(R.id.tv_comment_time);
        tvCommentContent = (TextView) itemView.findViewById(R.id.tv_comment_content);
        praiseRl = (RelativeLayout) itemView.findViewById(R.id.praiseRl);
        praiseImg = (ImageView) itemView.findViewById(R.id.praiseImg);
        praiseNumsTv = (TextView) itemView.findViewById(R.id.praiseNumsTv);
        commentMoreIv = (ImageView) itemView.findViewById(R.id.commentMoreIv);
    }

    /**
     * Makes the same view lookups as the other constructor and also keeps the event receiver.
     */
    public ItemGalleryCommentHolder(View itemView, OnCommentClick reply) {
        super(itemView);
        this.itemView = itemView;
        this.reply = reply;
        ivCommentPhoto = (UserHeadView) itemView.findViewById(R.id.iv_comment_photo);
        tvCommentName = (TextView) itemView.findViewById(R.id.tv_comment_name);
        tvCommentTime = (TextView) itemView.findViewById(R.id.tv_comment_time);
        tvCommentContent = (TextView) itemView.findViewById(R.id.tv_comment_content);
        praiseRl = (RelativeLayout) itemView.findViewById(R.id.praiseRl);
        praiseImg = (ImageView) itemView.findViewById(R.id.praiseImg);
        praiseNumsTv = (TextView) itemView.findViewById(R.id.praiseNumsTv);
        commentMoreIv = (ImageView) itemView.findViewById(R.id.commentMoreIv);
    }

    /**
     * commentType is only passed on to the report screen. The bean's like count must be a decimal
     * integer string, because Integer.parseInt at the end throws on anything else, including null.
     */
    public void setCommentsData(final Context context, final IGalleryCommentBean mIGalleryCommentBean, final int commentType) {
        if (mIGalleryCommentBean != null) {
            ivCommentPhoto.setData(mIGalleryCommentBean.getCommentUserAvater(), mIGalleryCommentBean.getCommentUserId(), mIGalleryCommentBean.getCommentUserType(), true);
            tvCommentName.setText(mIGalleryCommentBean.getCommentUserNick());
            tvCommentTime.setText(mIGalleryCommentBean.getDateCreated());
            String nickName = mIGalleryCommentBean.getParentCommentUserNick();
            commentMoreIv.setVisibility(View.VISIBLE);
            Log.e("COMMENT", "nickName是:" + nickName);
            if (TextUtils.isEmpty(mIGalleryCommentBean.getParentCommentUserNick())) {
                // Cleared for plain comments because a recycled row may still carry the link
                // movement method and clickable name from an earlier reply.
                tvCommentContent.setMovementMethod(null);
                tvCommentContent.setText(mIGalleryCommentBean.getContent());
                tvCommentName.setTextColor(context.getResources().getColor(R.color.black));
                tvCommentName.setOnClickListener(null);
                tvCommentName.setClickable(false);
            } else {
                // LinkMovementMethod is what lets the ClickableSpan on the parent nick receive
                // taps.
                tvCommentContent.setMovementMethod(LinkMovementMethod.getInstance());
                tvCommentContent.setText(addClickPart(context, mIGalleryCommentBean.getParentCommentUserNick(), mIGalleryCommentBean.getContent(), mIGalleryCommentBean.getParentCommentUserId()), TextView.BufferType.SPANNABLE);
                tvCommentName.setTextColor(context.getResources().getColor(R.color.clickable_text_color));
                // In reply mode the commenter's name is tinted and opens the commenter's profile.
                // In plain mode it stays black and does not respond to taps.
                tvCommentName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserDetailInfoActivity.launch(context, mIGalleryCommentBean.getCommentUserId(), -1, "");
                    }
                });
            }
            // Only the string "1" counts as liked; null or any other value takes the second
            // branch.
            if ("1".equals(mIGalleryCommentBean.getIsILike())) {
                //蓝色的
                praiseImg.setImageResource(R.mipmap.comment_praise_icon_blue);
            } else {
                //灰色的
                praiseImg.setImageResource(R.mipmap.comment_praise_icon);
            }
            praiseRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // needLogin() returning true stops the tap here. The cast fails if the context
                    // is not an IGalleryBaseActivity.
                    if (((IGalleryBaseActivity) context).needLogin()) {
                        return;
                    }
                    if (ItemGalleryCommentHolder.this.reply != null) {
                        ItemGalleryCommentHolder.this.reply.zan(mIGalleryCommentBean);
                    }
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (((IGalleryBaseActivity) context).needLogin()) {
                        return;
                    }
                    if (ItemGalleryCommentHolder.this.reply != null) {
                        ItemGalleryCommentHolder.this.reply.reply(mIGalleryCommentBean);
                    }
                }
            });
            commentMoreIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (((IGalleryBaseActivity) context).needLogin()) {
                        return;
                    }
                    // isSelf decides the sheet's single action: delete for the author's own
                    // comment, report for anyone else's. It is false when the ids differ or the
                    // comment's user id is null.
                    boolean isSelf = UserInfoUtil.getInstance().getAccountid().equals(mIGalleryCommentBean.getCommentUserId());
                    showMoreDialog(context, mIGalleryCommentBean, isSelf, commentType);
                }
            });
            praiseNumsTv.setText(NumberTransformUtil.intChangeToStr(Integer.parseInt(mIGalleryCommentBean.getLikeNum())));
        }
    }

    /**
     * 点击评论的弹框
     */
    private void showMoreDialog(final Context ctx, final IGalleryCommentBean mIGalleryCommentBean, final boolean isSelf, final int commentType) {
        // The popup has one operation label and one cancel label. The operation label's text
        // follows isSelf, so it matches the action run on tap.
        final View view = LayoutInflater.from(ctx).inflate(R.layout.comment_more_popup, null);
        final TextView operateText = (TextView) view.findViewById(R.id.commentOperateTv);
        if (isSelf) {
            operateText.setText(R.string.delete);
        } else {
            operateText.setText(R.string.report_label);
        }
        final ActionSheetDialogUtil dialogUtil = new ActionSheetDialogUtil(ctx, view);
        view.findViewById(R.id.commentOperateTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelf) {
                    if (reply != null) {
                        reply.delete(mIGalleryCommentBean, v);
                    }
                } else {
                    //举报功能
                    TopicReportActivity.startActivity(ctx, mIGalleryCommentBean.getCommentId(), commentType);
                }
                // The sheet closes after either action, whether or not a receiver was set.
                dialogUtil.dismiss();
            }
        });
        view.findViewById(R.id.commentCancelTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogUtil.dismiss();
            }
        });
        // The sheet can also be closed with the back key or by touching outside it.
        dialogUtil.setCancelable(true);
        dialogUtil.setCanceledOnTouchOutside(true);
        dialogUtil.show();
    }

    /**
     * 拼接回复提示、可点击的被回复人昵称和评论内容
     */
    private SpannableStringBuilder addClickPart(final Context context, String nickName, String content, final String id) {
        // The text is the reply tip, then the parent nick, then the content; only the nick carries
        // the clickable span.
        SpannableString ss = new SpannableString(context.getString(R.string.reply_tips));
        SpannableStringBuilder ssb = new SpannableStringBuilder(ss);
        ssb.append(nickName);
        // A string's indexOf in itself is 0, so the span starts right after the tip. With a
        // three-character tip and nick "Amy", the span covers positions 3 to 6.
        int sIndex = nickName.indexOf(nickName);
        sIndex += ss.length();
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                UserDetailInfoActivity.launch(context, id, -1, "");
            }

            // Tints the link with the clickable text color and removes the default underline.
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.clickable_text_color));
                ds.setUnderlineText(false);
            }
        }, sIndex, nickName.length() + sIndex, 0);
        return ssb.append(content);
    }

    /**
     * Implemented by the list's owner to act on like, delete and reply taps.
     */
    public interface OnCommentClick {
        /**
         * 点赞
         */
        void zan(IGalleryCommentBean mIGalleryCommentBean);

        /**
         * 删除自己的评论
         */
        void delete(IGalleryCommentBean mIGalleryCommentBean, View v);

        /**
         * 回复他人的评论
         */
        void reply(IGalleryCommentBean mIGalleryCommentBean);
    }
}
