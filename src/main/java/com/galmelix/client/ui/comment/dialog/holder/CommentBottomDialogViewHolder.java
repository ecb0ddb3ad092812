/*
 * Binds one comment bean into a list row and turns taps on it into listener calls. The constructor
 * looks up the views and registers the holder as click handler for the avatar, the like area, the
 * menu icon and the whole row. setData stores the bean and fills the views, and onClick reads that
 * stored bean to pick the callback. A reply to another user gets a spannable body whose clickable
 * parts send either the mentioned user's id or a reply request. One shared timestamp throttles all
 * taps in the row.
 */
package com.galmelix.client.ui.comment.dialog.holder;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galmelix.client.R;
import com.galmelix.client.ui.comment.model.IGalleryCommentBean;
import com.galmelix.client.util.CommonUtils;
import com.galmelix.client.util.NumberTransformUtil;
import com.galmelix.client.view.easyrecyclerview.adapter.BaseViewHolder;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;
import com.task.force.commonacc.sdk.log.Logger;

import java.util.List;

/**
 * 描述：评论dialog的评论列表的评论条目的holder
 */

public class CommentBottomDialogViewHolder extends BaseViewHolder<IGalleryCommentBean> implements View.OnClickListener {

    //复选框局部刷新的payload标志
    public static final int PAYLOADS_CHECKBOX = 0;

    private Context context;
    private List<Object> payloads;
    /**
     * Bean from the last setData call; onClick and both span callbacks read it, so taps before the
     * first bind do nothing.
     */
    private IGalleryCommentBean data;
    private OnCommentBottomDialogItemClickListener listener;

    private ImageView ivCommentAvatar;
    private TextView tvCommentName;
    private TextView tvCommentTime;
    private RelativeLayout rlLike;
    private ImageView ivLikeIcon;
    private TextView tvLikeNum;
    private ImageView ivCommentMenu;
    private TextView tvCommentContent;

    /**
     * Time in milliseconds of the last accepted tap, shared by every clickable view of this row.
     */
    private long lastClickTime = 0;

    /**
     * 评论dialog的评论列表的评论条目的自定义点击事件回调接口
     */
    public interface OnCommentBottomDialogItemClickListener {

        /**
         * 点击头像、昵称触发的方法
         *
         * @param infoId   头像、昵称对应的id
         * @param authType 认证类型
         */
        void onUserInfoClick(String infoId, String authType);

        /**
         * 点击点赞按钮
         *
         * @param data 评论的item数据源
         */
        void onLikeButtonClick(IGalleryCommentBean data);

        /**
         * 点击评论item的菜单按钮
         *
         * @param data 评论的item数据源
         */
        void onCommentMenuClick(IGalleryCommentBean data);

        /**
         * Reply
         * @param data 评论的item数据源
         */
        void onReply(IGalleryCommentBean data);
    }

    /**
     * 构造函数
     * @param parent                父布局
     * @param context               上下文对象
     * @param listener              监听事件接口
     */
    public CommentBottomDialogViewHolder(ViewGroup parent, Context context, OnCommentBottomDialogItemClickListener listener) {
        super(parent, R.layout.item_comment_bottom_dialog_layout);
        this.context = context;
        this.listener = listener;

        ivCommentAvatar = $(R.id.iv_comment_avatar);
        tvCommentName = $(R.id.tv_comment_name);
        tvCommentTime = $(R.id.tv_comment_time);
        rlLike = $(R.id.rl_like);
        ivLikeIcon = $(R.id.iv_like);
        tvLikeNum = $(R.id.tv_like_num);
        ivCommentMenu = $(R.id.iv_comment_menu);
        tvCommentContent = $(R.id.tv_comment_content);

        ivCommentAvatar.setOnClickListener(this);
        rlLike.setOnClickListener(this);
        ivCommentMenu.setOnClickListener(this);
        // Tapping the row outside the other three views counts as a reply.
        itemView.setOnClickListener(this);
    }

    /**
     * 设置item数据源
     * @param data      单条item的数据源
     */
    @Override
    public void setData(IGalleryCommentBean data) {
        this.data = data;
        setView(data);
    }

    /**
     * 根据数据源设置item视图
     * @param data 单条item的数据源
     */
    private void setView(IGalleryCommentBean data) {
        // A null bean leaves whatever the previous bind showed in place.
        if (data != null) {
            CommonImageLoader.getLoader(context)
                    .placeholder(R.mipmap.default_user_img)
                    .centerCrop()
                    .load(data.getCommentUserAvater())
                    .displayCircleImage(ivCommentAvatar);
            // Only the string "1" shows the liked icon; any other non-empty value shows the
            // unliked one, and an empty value leaves the icon untouched.
            if (CommonUtils.notEmpty(data.getIsILike())) {
                ivLikeIcon.setImageResource("1".equals(data.getIsILike()) ? R.mipmap.ic_home_comment_like : R.mipmap.ic_home_comment_dislike);
            }
            if (CommonUtils.notEmpty(data.getLikeNum())) {
                // Starts at 0 so an unparsable count such as "1.2k" shows 0, because the finally
                // block writes the text whether or not parsing failed.
                int likeNum = 0;
                try {
                    likeNum = Integer.parseInt(data.getLikeNum());
                }catch (NumberFormatException e){
                    Logger.YMM().e(Log.getStackTraceString(e));
                } finally {
                    tvLikeNum.setText(NumberTransformUtil.convertIntToReadableStr(likeNum));
                }
            }
            tvCommentName.setText(CommonUtils.notEmpty(data.getCommentUserNick()) ? data.getCommentUserNick() : "");
            tvCommentTime.setText(CommonUtils.notEmpty(data.getDateCreated()) ? data.getDateCreated() : "");
            // Plain comments drop the movement method, while replies need LinkMovementMethod so
            // the ClickableSpans receive touches.
            if (TextUtils.isEmpty(data.getParentCommentUserNick())) {
                tvCommentContent.setMovementMethod(null);
                tvCommentContent.setText(data.getContent());
            } else {
                tvCommentContent.setMovementMethod(LinkMovementMethod.getInstance());
                // BufferType.SPANNABLE keeps the spans attached to the text held by the TextView.
                tvCommentContent.setText(buildCommentContentString(context, data.getParentCommentUserNick(), data.getContent(), data.getParentCommentUserId()), TextView.BufferType.SPANNABLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A throttled tap is dropped before any callback is reached.
        if(!isFastDoubleClick()) {
            if (listener != null && data != null) {
                if (v == ivCommentAvatar) {
                    //点击评论item的用户头像
                    listener.onUserInfoClick(data.getCommentUserId(), data.getCommentUserType());
                } else if (v == rlLike) {
                    //点击评论点赞按钮
                    listener.onLikeButtonClick(data);
                } else if (v == ivCommentMenu) {
                    //点击评论item的菜单按钮
                    listener.onCommentMenuClick(data);
                } else if (v == itemView) {
                    listener.onReply(this.data);
                }
            }
        }
    }

    /**
     * 构建"回复@昵称：内容"的可点击文本
     *
     * @param context        上下文对象
     * @param sourceUserNick 被回复用户的昵称
     * @param content        回复内容
     * @param id 展示的是@昵称，id是@的人的id
     * @return 拼接好的文本
     */
    private SpannableStringBuilder buildCommentContentString(Context context, String sourceUserNick, String content, String id) {
        // Text is built as prefix, nick, suffix, content; with a prefix of length 3 and nick "Ann"
        // the mention span covers 3 to 6 and the reply span runs from 6 to the end, over the
        // suffix and content.
        SpannableString prefix = new SpannableString(context.getString(R.string.home_comments_bottom_dialog_reply_prefix));
        SpannableStringBuilder text = new SpannableStringBuilder(prefix);
        // 添加跟帖@用户
        text.append(sourceUserNick);
        // A string's indexOf itself is 0, so start equals the prefix length, the offset where the
        // appended nick begins.
        int start = prefix.length() + sourceUserNick.indexOf(sourceUserNick);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if(listener!=null && data!=null){
                    // A mention tap sends the parent user's id with an empty auth type.
                    listener.onUserInfoClick(id, "");
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.color_btn_primary));
                ds.setUnderlineText(false);
            }
        },start,start+sourceUserNick.length(),0);
        // 添加回复信息
        text.append(context.getString(R.string.home_comments_bottom_dialog_reply_surfix)).append(content);
        // 添加信息点击事件
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if(listener!=null && data!=null){
                    listener.onReply(data);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {

            }
        },start+sourceUserNick.length(),text.length(),0);
        return text;
    }
    /**
     * 防止短时间内多次点击
     *
     * @return true 短时间内多次点击
     */
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A tap under 500 ms after the last accepted one is rejected and does not move
        // lastClickTime; with a tap accepted at 1000, a tap at 1300 is rejected and one at 1600 is
        // accepted. A zero or negative gap counts as accepted.
        if (0 < timeD && timeD < 500) {
            Logger.LPY().e("双击66666666666666666");
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
