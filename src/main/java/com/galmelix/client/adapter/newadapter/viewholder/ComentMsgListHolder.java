/*
 * Binds one comment notification to a row: the commenter's avatar, nick and relative time, the
 * comment text with an optional quoted parent comment, and the topic text. When a second-level
 * comment exists, the first comment is quoted in the hint area, with the nick coloured through
 * HTML, and the second becomes the main text. Otherwise the hint is hidden and the first comment
 * becomes the main text. Tapping the title area opens the commenter's profile, and tapping the row
 * opens a detail screen chosen by the type string "1" to "7".
 */
package com.galmelix.client.adapter.newadapter.viewholder;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.art.view.ui.ArtBaseDetailActivity;
import com.galmelix.client.bean.newbean.CommentMeMsgBean;
import com.galmelix.client.channeluser.utils.DateUtils;
import com.galmelix.client.community.ui.ExhibitionDetailActivity;
import com.galmelix.client.ui.communitySubUi.IGalleryCommunityTopicActivity;
import com.galmelix.client.ui.findSubUi.SpecialNewActivity;
import com.galmelix.client.ui.homeSubUi.ArtGalleryDetailsActivity;
import com.galmelix.client.ui.user.UserDetailInfoActivity;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;

public class ComentMsgListHolder extends RecyclerView.ViewHolder {
  ImageView igvShow;
  TextView tvName;
  TextView tvTime;

  TextView tvContent;
  View layoutHint;
  TextView tvHint;

  TextView tvTitle;
  private View itemView;
  private LinearLayout titleLl;

  private void initView(View itemView) {
    igvShow =itemView.findViewById(R.id.iv_user_photo);
    tvName = itemView.findViewById(R.id.tvName);
    tvTime = itemView.findViewById(R.id.tvTime);
    tvContent = itemView.findViewById(R.id.tvContent);
    layoutHint = itemView.findViewById(R.id.layoutHint);
    tvHint = itemView.findViewById(R.id.tvHint);
    tvTitle = itemView.findViewById(R.id.tvTitle);
    titleLl = itemView.findViewById(R.id.titleLl);
  }

  public ComentMsgListHolder(View itemView) {
    super(itemView);
    this.itemView = itemView;
    initView(itemView);
  }

  public void setData(Context context, CommentMeMsgBean comentMsgListBean) {
    if (comentMsgListBean != null) {
      CommonImageLoader.getLoader(context).placeholder(R.mipmap.default_user_img).load(comentMsgListBean.getCommentUImg())
          .displayCircleImage(igvShow);

      tvName.setText(comentMsgListBean.getCommentNick());
      tvTime.setText(DateUtils.getCommentTime(comentMsgListBean.getCommentDate()));

      // A non-empty second comment marks this as a reply, so the parent comment is shown above it
      // in the hint area.
      if(!TextUtils.isEmpty(comentMsgListBean.getSecondCommentContent())) {
        layoutHint.setVisibility(View.VISIBLE);
        if(!TextUtils.isEmpty(comentMsgListBean.getFirstCommentNick())) {
          // user text is escaped so only the nick colouring is rendered as markup
          String html = "<font color='#1299b6'>"+ TextUtils.htmlEncode(comentMsgListBean.getFirstCommentNick())+ "</font>"+"："
              +TextUtils.htmlEncode(String.valueOf(comentMsgListBean.getFirstCommentContent()));
          // Html.fromHtml renders only the font tag. For example, a nick containing "<b>" arrives
          // as "&lt;b&gt;" and is displayed literally, not as bold.
          tvHint.setText(Html.fromHtml(html));
        }else {
          // With no nick, the first comment is set as plain text with no colouring.
          tvHint.setText(comentMsgListBean.getFirstCommentContent());
        }

        tvContent.setText(comentMsgListBean.getSecondCommentContent());
      }else {
        layoutHint.setVisibility(View.GONE);
        // Without a first comment, tvContent is cleared.
        if(!TextUtils.isEmpty(comentMsgListBean.getFirstCommentContent())) {
          tvContent.setText(comentMsgListBean.getFirstCommentContent());
        }else {
          tvContent.setText("");
        }
      }

      tvTitle.setText(comentMsgListBean.getTopicContent());

      titleLl.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Opens the profile for the commenter's user id from the bean, passing -1 and an empty
          // string as the remaining arguments.
          UserDetailInfoActivity.launch(context,comentMsgListBean.getCommentUId(),-1,"");
        }
      });

      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Every branch passes the topic id. Types 1, 5 and 7 all open ArtBaseDetailActivity, as
          // a single product, drawing or video respectively. Types 2, 3 and 6 cast the context to
          // Activity, so they need an Activity context. A type outside "1" to "7" makes the tap do
          // nothing.
          if("1".equals(comentMsgListBean.getType())) {
            ArtBaseDetailActivity.launchSingleProduct(context,comentMsgListBean.getTopicId());
          }else if("2".equals(comentMsgListBean.getType())) {
            //跳转动态
            IGalleryCommunityTopicActivity.launch((Activity) context,comentMsgListBean.getTopicId(),
                 "","");
          }else if("3".equals(comentMsgListBean.getType())) {
            //跳转专题
            SpecialNewActivity.startActivity((Activity) context,comentMsgListBean.getTopicId());
          }else if("4".equals(comentMsgListBean.getType())) {
            //跳转展览
            ExhibitionDetailActivity.launch(context,comentMsgListBean.getTopicId());
          }else if("5".equals(comentMsgListBean.getType())) {
            ArtBaseDetailActivity.launchSingleDraw(context,comentMsgListBean.getTopicId());
          }else if("6".equals(comentMsgListBean.getType())) {
            ArtGalleryDetailsActivity.launch((Activity) context,comentMsgListBean.getTopicId());
          }else if("7".equals(comentMsgListBean.getType())) {
            //跳转到动态视频
            ArtBaseDetailActivity.launchSingleVideo(context,comentMsgListBean.getTopicId());
          }
        }
      });

    }
  }
}
