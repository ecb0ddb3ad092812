package com.galmelix.client.adapter.newadapter.viewholder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.MySysMsglistBean;
import com.galmelix.client.ui.authentication.MessageInfoActivity;

/**
 * @ClassName SysMsgListHolder
 * @Description 系统消息数据
 */
public class SysMsgListHolder extends RecyclerView.ViewHolder {

    private ImageView igalleryStatusDescIv;
    //系统消息标题
    private TextView tv_message_show;
    private TextView igalleryStatusDescTv;
    //未读提示
    private TextView tv_personalmsg_count;


    /**
     * Passed to startActivityForResult so the host activity can tell this result apart in
     * onActivityResult.
     */
    private final int REQUESTCODE_SYS_MESS =  1;

    private View itemView;

    public SysMsgListHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        initView(itemView);
    }

    private void initView(View itemView) {
        igalleryStatusDescIv = itemView.findViewById(R.id.igallery_status_desc_iv);
        tv_message_show = itemView.findViewById(R.id.tv_message_show);
        igalleryStatusDescTv = itemView.findViewById(R.id.igallery_status_desc_tv);
        tv_personalmsg_count = itemView.findViewById(R.id.tv_personalmsg_count);
    }

    /**
     *
     * @Description 设置消息数据
     * @param item
     * @return void
     */
    public void setData(Context mContext, MySysMsglistBean item) {
        if (item != null) {
            tv_message_show.setText(item.getTitle());

            // isRead "0" shows the unread marker and any other non-empty value hides it. An empty
            // or null value leaves the visibility as it was.
            if (!TextUtils.isEmpty(item.getIsRead())) {
                if ("0".equals(item.getIsRead())) {
                    tv_personalmsg_count.setVisibility(View.VISIBLE);
                } else {
                    tv_personalmsg_count.setVisibility(View.GONE);
                }
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The context must be an Activity here, or the cast throws when the row is
                    // tapped.
                    MessageInfoActivity.startActivityForResult((Activity) mContext,item.getId(),REQUESTCODE_SYS_MESS);
                }
            });
        }
    }
}
