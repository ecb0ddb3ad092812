package com.galmelix.client.message.holder;

import android.content.Context;
import android.view.View;

import com.galmelix.client.adapter.newadapter.viewholder.SysMsgListHolder;
import com.galmelix.client.bean.newbean.MySysMsglistBean;
import com.galmelix.client.view.easyrecyclerview.adapter.BaseViewHolder;

/**
 * Row of the system message list (item_message_center): the title and the unread mark; a tap opens
 * the message. The row is drawn as SysMsgListHolder draws it.
 */
public class SysMsgHolder extends BaseViewHolder<MySysMsglistBean> {
    private final Context context;
    private final SysMsgListHolder row;

    public SysMsgHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        this.row = new SysMsgListHolder(itemView);
    }

    @Override
    public void setData(MySysMsglistBean data) {
        row.setData(context, data);
    }
}
