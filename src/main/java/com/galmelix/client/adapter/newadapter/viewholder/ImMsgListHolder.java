/*
 * Binds one chat conversation to a row: the sender's avatar and nick, the time, a preview of the
 * last message and an unread-count badge, plus a checkbox shown only in edit mode. Tapping the row
 * hides the badge and opens ChatActivity with the sender's id and nick, which requires an Activity
 * context because of the cast.
 */
package com.galmelix.client.adapter.newadapter.viewholder;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.ImMsgBean;
import com.galmelix.client.thirdparty.utils.TimeUtil;
import com.galmelix.client.ui.works.chat.ChatActivity;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;

public class ImMsgListHolder extends RecyclerView.ViewHolder {
  public View itemView;
  public CheckBox cb;
  private ImageView igvHead;
  private TextView tvTitle;
  private TextView tvContent;
  private TextView tvTime;
  private TextView tvCount;

  private void initView(View itemView) {
    igvHead = itemView.findViewById(R.id.item_igv);
    tvTitle = itemView.findViewById(R.id.tv_title);
    tvContent = itemView.findViewById(R.id.tv_content);
    tvTime = itemView.findViewById(R.id.tv_time);
    tvCount = itemView.findViewById(R.id.tv_mess_count);
  }

  public ImMsgListHolder(View itemView) {
    super(itemView);
    this.itemView = itemView;
    cb =  itemView.findViewById(R.id.item_cb);
    igvHead = itemView.findViewById(R.id.item_igv);
    initView(itemView);
  }

  public void setData(Context context,boolean editStatus,ImMsgBean data) {
    if (data != null) {

      CommonImageLoader.getLoader(context).placeholder(R.mipmap.default_user_img).load(data.getSenderImg())
          .displayCircleImage(igvHead);

      if(data.getCreateAt()!=null) {
        tvTime.setText(TimeUtil.getChatFormatDate(data.getCreateAt()));
      }

      // The checkbox state is reloaded from the bean's isSelect flag on every bind, so a reused
      // holder does not keep the previous row's tick.
      if(editStatus) {
        cb.setVisibility(View.VISIBLE);
        cb.setChecked(data.isSelect());
      }else {
        cb.setVisibility(View.GONE);
      }

      tvTitle.setText(data.getSenderNick());

      // Type "1" and any unknown type show the message text. Types "2" and "3" show fixed
      // placeholder strings in place of the content.
      if("1".equals(data.getType())) {
        tvContent.setText(data.getContent());
      }else if("2".equals(data.getType())) {
        tvContent.setText(R.string.im_img_tips);
      }else if("3".equals(data.getType())) {
        tvContent.setText(R.string.im_goods_tips);
      }else {
        tvContent.setText(data.getContent());
      }

      // A count of "0" hides the badge, and counts above 99 show an ellipsis: "120" gives "···",
      // while "42" is shown as is. A count that fails to parse, including null, is caught below
      // and also hides the badge.
      if("0".equals(data.getCount())) {
        tvCount.setVisibility(View.GONE);
      }else {
        tvCount.setVisibility(View.VISIBLE);
        try {
          if(Integer.parseInt(data.getCount())>99) {
            tvCount.setText("···");
          }else {
            tvCount.setText(data.getCount());
          }
        } catch (Exception e) {
          tvCount.setVisibility(View.GONE);
        }
      }

      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Only the view is hidden here; the bean's count is not changed.
          tvCount.setVisibility(View.GONE);
          ChatActivity.startActivity((Activity) context,data.getSenderId(),data.getSenderNick());
        }
      });

    }
  }
}
